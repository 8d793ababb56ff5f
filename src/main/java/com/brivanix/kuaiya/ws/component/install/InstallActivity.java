/*
 * Installs one APK whose path arrives in the intent extra install_apk_file_path. onCreate stores
 * the file and asks for the install-packages permission. If it is granted,
 * onRequestPermissionsResult installs and finishes; otherwise the system's unknown-sources screen
 * for this package is opened. onActivityResult then installs only if canRequestPackageInstalls is
 * true, and finishes either way.
 */
package com.brivanix.kuaiya.ws.component.install;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.widget.Toast;

import app.core.AppStrings;

import com.brivanix.kuaiya.ws.base.app.AppInfo;
import com.brivanix.kuaiya.ws.component.activity.BaseActivity;

import java.io.File;

@SuppressLint("NewApi")
public class InstallActivity extends BaseActivity {
    /**
     * Stays null when the extra is missing or empty. It is set only in onCreate and read by both
     * result callbacks.
     */
    private File apkFile;

    private void openUnknownSourcesSettings() {
        Uri packageURI = Uri.parse("package:" + getPackageName());
        // Request code 32 ties the return from this settings screen to the check in
        // onActivityResult.
        startActivityForResult(new Intent("android.settings.MANAGE_UNKNOWN_APP_SOURCES", packageURI), 32);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The result code is ignored. The permission is read again from PackageManager, so the
        // decision follows the setting's current state rather than what the settings screen
        // returned.
        if (requestCode == 32) {
            boolean canRequestInstall = getPackageManager().canRequestPackageInstalls();
            if (canRequestInstall) {
                AppInfo.installPackage(apkFile);
                finish();
            } else {
                Toast.makeText(this, AppStrings.install_app_fail, Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("install_apk_file_path")) {
            // install package
            String apkFilePath = intent.getStringExtra("install_apk_file_path");
            if (!TextUtils.isEmpty(apkFilePath)) {
                apkFile = new File(apkFilePath);
            }
        }

        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.REQUEST_INSTALL_PACKAGES}, 34);
    }

    @Override
    public int getLayoutId() {
        return -1;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the request made in onCreate with code 34 is handled here.
        if (requestCode != 34) {
            return;
        }

        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            AppInfo.installPackage(apkFile);
            finish();
        } else {
            // requires install permission if it is not granted
            openUnknownSourcesSettings();
        }
    }
}
