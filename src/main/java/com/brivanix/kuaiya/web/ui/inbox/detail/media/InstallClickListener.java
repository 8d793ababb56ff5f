/*
 * Dialog button handler that installs the APK file it was built with, using the fragment's
 * activity at click time. onFileOpen attaches it when the file is not newer than the installed
 * app.
 */
package com.brivanix.kuaiya.web.ui.inbox.detail.media;

import android.view.View;

import com.brivanix.kuaiya.ws.component.install.InstallHelper;

import java.io.File;

class InstallClickListener implements View.OnClickListener {

    final InboxMediaFragment fragment;
    final File file;

    InstallClickListener(InboxMediaFragment fragment, File file) {
        this.fragment = fragment;
        this.file = file;
    }

    @Override
    public void onClick(View v) {
        InstallHelper.installApk(file, fragment.getActivity());
    }
}
