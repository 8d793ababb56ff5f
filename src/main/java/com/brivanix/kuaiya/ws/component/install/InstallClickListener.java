/*
 * Handler for the confirm button that starts InstallActivity with FLAG_ACTIVITY_NEW_TASK. It
 * passes the APK's absolute path under the same extra key that InstallActivity reads.
 */
package com.brivanix.kuaiya.ws.component.install;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import java.io.File;

final class InstallClickListener implements View.OnClickListener {
    final Activity activity;
    final File apkFile;

    InstallClickListener(Activity activity, File apkFile) {
        this.activity = activity;
        this.apkFile = apkFile;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, InstallActivity.class);
        intent.putExtra("install_apk_file_path", apkFile.getAbsolutePath());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        activity.startActivity(intent);
    }
}
