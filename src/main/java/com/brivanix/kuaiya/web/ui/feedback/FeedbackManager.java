/*
 * Stores the feedback user's info as one string in private shared preferences and uploads feedback
 * to the remote service. getUserInfo reads that string and falls back to a default UserInfo when
 * it can't be parsed. saveUserInfo writes it back. submitFeedbackAsync queues a SubmitFeedbackTask
 * on the shared background executor, and that task fills in device details and calls
 * uploadFeedback.
 */
package com.brivanix.kuaiya.web.ui.feedback;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.base.executor.BackgroundExecutor;

import com.brivanix.kuaiya.web.ui.feedback.model.Feedback;
import com.brivanix.kuaiya.web.ui.feedback.model.UserInfo;
import com.brivanix.kuaiya.web.ui.feedback.retrofit.FeedbackServiceProvider;
import com.brivanix.kuaiya.ws.component.activity.ActivityTracker;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackManager {
    private static SharedPreferences getPreferences() {
        Context application = ActivityTracker.getApplication();

        return application.getSharedPreferences("pref_name_feedback", Context.MODE_PRIVATE);
    }

    /**
     * Blocking network call: execute() runs the request on the calling thread, so this is reached
     * through SubmitFeedbackTask on the background executor.
     */
    static void uploadFeedback(Feedback feedback) {
        // The service takes a list, so the single feedback is wrapped in a list of size one.
        ArrayList<Feedback> feedbackList = new ArrayList<Feedback>(1);
        feedbackList.add(feedback);
        try {
            FeedbackServiceProvider.INSTANCE.createService().submit(feedbackList).execute();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static UserInfo getUserInfo() {
        SharedPreferences preferenceManager = getPreferences();
        // Falls back to an empty string when nothing has been saved yet.
        String str = preferenceManager.getString("pref_key_userinfo", "");
        UserInfo feedback = new UserInfo();
        try {
            JSONObject JsonObject = new JSONObject(str);
            feedback = UserInfo.Companion.fromJsonObject(JsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return feedback;
    }

    /**
     * Returns without saving when the name is empty. Otherwise it saves the stored user info with
     * the given email.
     */
    public static void updateUserInfo(UserInfo user) {
        if (TextUtils.isEmpty(user.mName)) {
            return;
        }
        // Only the email is copied onto the stored info; the incoming name and other fields are
        // not saved.
        UserInfo feedback = getUserInfo();
        feedback.mEmail = user.mEmail;
        saveUserInfo(feedback);
    }

    public static void submitFeedbackAsync(Feedback feedback) {
        BackgroundExecutor.getInstance().execute(new SubmitFeedbackTask(feedback));
    }

    public static void saveUserInfo(UserInfo user) {
        SharedPreferences sharedPreferences = getPreferences();
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("pref_key_userinfo", user.toString());
        // apply() writes to disk in the background, so a getUserInfo call right after still sees
        // the new value in memory.
        editor.apply();
    }
}
