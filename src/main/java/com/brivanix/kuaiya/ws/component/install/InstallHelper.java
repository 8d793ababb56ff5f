/*
 * Starting point for installing an APK. Below Android O it installs at once, and on O or later it
 * installs at once only when the app may already request package installs. Otherwise it shows a
 * confirm dialog whose sure button hands off to InstallActivity through InstallClickListener.
 */
package com.brivanix.kuaiya.ws.component.install;

import android.app.Activity;
import android.content.pm.PackageManager;

import app.core.AppStrings;
import app.layout.AndroidGoUtil;

import com.brivanix.kuaiya.ws.base.app.AppInfo;
import com.brivanix.kuaiya.ws.component.dialog.message.MessageDialog;

import java.io.File;

public class InstallHelper {

    public static void installApk(File apkFile, Activity activity) {
        // Both checks must pass; if either is false, the install starts without any permission
        // check.
        final boolean checkPermission = AndroidGoUtil.isAtLeastO() && AndroidGoUtil.getSdkVersion() >= 26;
        if (!checkPermission) {
            AppInfo.installPackage(apkFile);
            return;
        }

        PackageManager packageManager = activity.getPackageManager();
        boolean canRequestInstall = packageManager.canRequestPackageInstalls();
        if (canRequestInstall) {
            AppInfo.installPackage(apkFile);
            return;
        }

        // show message dialog
        MessageDialog.MessageDialogBuilder builder = new MessageDialog.MessageDialogBuilder(activity);
        builder.messageRes(AppStrings.install_app_tips);
        builder.setTitleRes(AppStrings.comm_tip);

        builder.setRightButton(AppStrings.comm_sure, new InstallClickListener(activity, apkFile));
        // A null listener means cancel only closes the dialog.
        builder.setLeftButton(AppStrings.comm_cancel, null);
        builder.build().show();
    }
}
