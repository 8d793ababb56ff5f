/*
 * Background job that finishes a Feedback before upload. It attaches the stored user info, the
 * current time, device and OS details, app version and channel, then sends it through
 * FeedbackManager.uploadFeedback on the executor's thread.
 */
package com.brivanix.kuaiya.web.ui.feedback;

import android.os.Build;

import app.channel.ChannelUtil;

import com.brivanix.kuaiya.web.ui.feedback.model.Feedback;
import com.brivanix.kuaiya.ws.base.app.AppInfo;

final class SubmitFeedbackTask implements Runnable {
    final Feedback feedback;

    SubmitFeedbackTask(Feedback feedback) {
        this.feedback = feedback;
    }

    @Override
    public void run() {
        // User info is read when the task runs, not when the feedback was queued.
        this.feedback.mUserInfo = FeedbackManager.getUserInfo();
        this.feedback.mTime = System.currentTimeMillis();
        this.feedback.mPhoneModel = Build.MODEL;
        // No separator is added, so a release of "13" gives "Android13".
        this.feedback.mPhoneOs = "Android" + Build.VERSION.RELEASE;
        this.feedback.mAppVersionName = AppInfo.getVersionName();
        this.feedback.mAppChannel = ChannelUtil.getChannel();
        FeedbackManager.uploadFeedback(this.feedback);

    }
}
