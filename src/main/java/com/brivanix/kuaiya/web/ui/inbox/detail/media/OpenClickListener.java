/*
 * Dialog button handler from onFileOpen that launches the installed app matching the given APK
 * file instead of reinstalling it.
 */
package com.brivanix.kuaiya.web.ui.inbox.detail.media;

import android.view.View;

import com.brivanix.kuaiya.ws.base.app.AppInfo;

import java.io.File;

class OpenClickListener implements View.OnClickListener {

    final InboxMediaFragment fragment;
    final File file;

    OpenClickListener(InboxMediaFragment fragment, File file) {
        this.fragment = fragment;
        this.file = file;
    }

    @Override
    public void onClick(View v) {
        AppInfo.openApp(file);
    }
}
