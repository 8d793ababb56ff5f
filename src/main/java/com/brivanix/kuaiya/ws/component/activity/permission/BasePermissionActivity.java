/*
 * Offers two permission flows. requestPermission covers the settings-page permissions, write
 * settings and overlay. On Marshmallow and later it opens the matching system settings page,
 * optionally behind a confirm dialog, and reports the result in onActivityResult.
 * requestPermissions and requestSinglePermission use the runtime dialog and report through
 * onRequestPermissionsResult. Each flow keeps its pending callback in a field and clears it after
 * reporting, so one request of each kind is tracked at a time.
 */
package com.brivanix.kuaiya.ws.component.activity.permission;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;

import app.core.AppStrings;
import lib.ws.common.base.ui.permission.OverlayPermissionHelper;
import app.core.FileOpener;
import app.layout.AndroidGoUtil;

import com.brivanix.kuaiya.ws.base.app.AppInfo;
import com.brivanix.kuaiya.ws.component.activity.DmBaseActivity;
import com.brivanix.kuaiya.ws.component.dialog.base.DialogButtonStyle;
import com.brivanix.kuaiya.ws.component.dialog.message.MessageDialog;

import java.util.ArrayList;
import java.util.List;

public class BasePermissionActivity extends DmBaseActivity {
    /**
     * The two request codes must differ so each result handler reacts only to its own flow.
     */
    private static final int REQUEST_SETTINGS = 1;
    private static final int REQUEST_RUNTIME_PERMISSIONS = 0;

    /**
     * Callback of the pending runtime request. Each requestRuntimePermissions call replaces it,
     * and onRequestPermissionsResult clears it.
     */
    private PermissionCallback requestCallback;
    /**
     * Set by openSettingsForResult and re-checked in onActivityResult when the settings page
     * returns.
     */
    private String pendingSettingsPermission;
    private PermissionCallback settingsCallback;
    /**
     * Rationale text of the latest requestPermissions call. It is shown again if the user denies
     * and the system will no longer ask.
     */
    private String rationaleMessage;

    /**
     * Uses endsWith, so any suffix of the full SYSTEM_ALERT_WINDOW name counts, not only the exact
     * name.
     */
    private boolean isOverlayPermission(String permission) {
        return Manifest.permission.SYSTEM_ALERT_WINDOW.endsWith(permission);
    }

    private boolean isWriteSettingsPermission(String permission) {
        return Manifest.permission.WRITE_SETTINGS.equals(permission);
    }


    /**
     * An empty permission does nothing and never calls back. On M and later a held permission
     * calls onGranted at once. Otherwise the settings page opens, behind a dialog when rationale
     * is non-empty. Dismissing that dialog with cancel leaves the callback uncalled.
     */
    public void requestPermission(final String permission, String rationale, final PermissionCallback callback) {
        if (TextUtils.isEmpty(permission)) {
            return;
        }
        if (AndroidGoUtil.isAtLeastM()) {
            if (!hasPermission(permission)) {
                if (!TextUtils.isEmpty(rationale)) {
                    showRationaleDialog(rationale, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openSettingsForResult(permission, callback);
                        }
                    });
                } else {
                    openSettingsForResult(permission, callback);
                }
            } else {
                if (callback != null) {
                    callback.onGranted(permission);
                }
            }
        } else {
            // Below M only the overlay permission is checked. If it is missing, the helper starts
            // its request and the callback is not called.
            if (Manifest.permission.SYSTEM_ALERT_WINDOW.equals(permission)) {
                if (!OverlayPermissionHelper.hasOverlayPermission(this)) {
                    OverlayPermissionHelper.requestOverlayPermission(this);
                    return;
                }
            }
            if (callback != null) {
                callback.onGranted(permission);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs however the user left the settings page. The permission is re-checked, and
        // resultCode is not used.
        if (requestCode == REQUEST_SETTINGS) {
            if (hasPermission(this.pendingSettingsPermission)) {
                if (settingsCallback != null) {
                    if (pendingSettingsPermission != null) {
                        settingsCallback.onGranted(pendingSettingsPermission);
                    } else {
                        settingsCallback.onDenied("");
                    }
                }

            } else {
                if (settingsCallback != null) {
                    settingsCallback.onDenied(pendingSettingsPermission);
                }
            }
            // Cleared so a later settings result cannot report to the same callback twice.
            // pendingSettingsPermission keeps its value.
            settingsCallback = null;
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Counts as granted unless some entry is PERMISSION_DENIED. If the request is interrupted,
        // both arrays are empty: granted stays true, and with no permissions the callback gets
        // onDenied with an empty string.
        boolean granted = true;
        for (int result : grantResults) {
            if (result == PackageManager.PERMISSION_DENIED) {
                granted = false;
                break;
            }
        }
        // Only the first requested permission decides whether the rationale dialog is shown.
        String permission = permissions.length > 0 ? permissions[0] : "";
        if (requestCode == REQUEST_RUNTIME_PERMISSIONS) {
            if (granted) {
                if (requestCallback != null) {
                    if (permissions != null && permissions.length > 0) {
                        requestCallback.onGranted(permissions);
                    } else {
                        requestCallback.onDenied("");
                    }
                }
            } else {
                if (!TextUtils.isEmpty(rationaleMessage)) {
                    // After a denial, a false result means the user chose not to be asked again.
                    // The dialog then sends the user to the app's settings screen.
                    boolean deniedWithNoRequest = !ActivityCompat.shouldShowRequestPermissionRationale(this, permission);
                    if (deniedWithNoRequest) {
                        showRationaleDialog(rationaleMessage, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                FileOpener.openSettings(BasePermissionActivity.this);
                            }
                        });
                    }
                }
                if (requestCallback != null) {
                    requestCallback.onDenied(permissions);
                }
            }
        }
        // Cleared for every request code, so a runtime callback is called at most once.
        requestCallback = null;
    }


    public void requestSinglePermission(String permission, String rationaleMessage, PermissionCallback callback) {
        requestPermissions(new String[]{permission}, rationaleMessage, callback);
    }


    /**
     * An empty array returns without calling back. If every permission is already held, onGranted
     * gets the full array at once with no dialog. Otherwise the full array, including held
     * permissions, goes to the system dialog.
     */
    public void requestPermissions(String[] permissions, String rationaleMessage, PermissionCallback callback) {
        if (permissions.length == 0) {
            return;
        }
        this.rationaleMessage = rationaleMessage;
        List<String> permissionsToRequest = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                permissionsToRequest.add(permission);
            }
        }
        if (permissionsToRequest.isEmpty()) {
            if (callback != null) {
                callback.onGranted(permissions);
            }
            return;
        }

        ActivityCompat.shouldShowRequestPermissionRationale(this, permissionsToRequest.get(0));
        requestRuntimePermissions(permissions, callback);


    }


    /**
     * The callback is stored before asking so onRequestPermissionsResult can find it. A second
     * request made before the result arrives replaces the first callback.
     */
    private void requestRuntimePermissions(String[] permissions, PermissionCallback callback) {
        this.requestCallback = callback;
        ActivityCompat.requestPermissions(this, permissions, REQUEST_RUNTIME_PERMISSIONS);
    }

    /**
     * The left button has no listener, so it only closes the dialog. The right button runs the
     * given listener.
     */
    private void showRationaleDialog(final String message, final View.OnClickListener listener) {
        MessageDialog.MessageDialogBuilder dialogBuilder = new MessageDialog.MessageDialogBuilder(this);
        dialogBuilder.messageRes(AppStrings.comm_auth);
        dialogBuilder.message(message);
        dialogBuilder.setLeftButton(AppStrings.comm_cancel, null);
        dialogBuilder.setRightButton(AppStrings.comm_sure, DialogButtonStyle.BLUE, listener);
        dialogBuilder.setCancelable(true);
        dialogBuilder.show();
    }

    /**
     * On M and later it returns true only for write settings when the app may write system
     * settings, or for overlay when it may draw overlays. Every other permission reports false.
     * Below M, or if a check throws, it returns true.
     */
    public boolean hasPermission(String permission) {
        try {
            if (AndroidGoUtil.isAtLeastM()) {
                return (isWriteSettingsPermission(permission) && Settings.System.canWrite(this)) ||
                        (isOverlayPermission(permission) && Settings.canDrawOverlays(this));
            } else {
                return true;
            }
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Stores the permission and callback before starting the page so onActivityResult can report
     * on them. Only write settings and overlay map to a settings page. For any other permission
     * the fields are stored but no activity starts.
     */
    private void openSettingsForResult(String permission, PermissionCallback callback) {
        try {
            if (!AndroidGoUtil.isAtLeastM()) {
                return;
            }
            pendingSettingsPermission = permission;
            settingsCallback = callback;
            // The package: URI opens the settings page for this app rather than the general list.
            Uri uri = Uri.parse("package:" + AppInfo.getPackageName());
            Intent intent = null;
            if (isWriteSettingsPermission(permission)) {
                intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, uri);
            } else if (isOverlayPermission(permission)) {
                intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, uri);
            }

            if (intent != null) {
                startActivityForResult(intent, REQUEST_SETTINGS);
            }
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
    }
}
