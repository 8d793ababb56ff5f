package lib.ws.common.base.ui.permission;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.provider.Settings;

import java.lang.reflect.Method;

/**
 * The draw-over-other-apps permission. From M it is a settings switch; on KitKat to L some ROMs
 * keep it as the app op OP_SYSTEM_ALERT_WINDOW (24).
 */
public class OverlayPermissionHelper {
    private static final int OP_SYSTEM_ALERT_WINDOW = 24;

    public static boolean hasOverlayPermission(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Settings.canDrawOverlays(context);
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return true;
        }
        try {
            AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            Method checkOp = AppOpsManager.class.getMethod("checkOp", int.class, int.class, String.class);
            int mode = (Integer) checkOp.invoke(manager, OP_SYSTEM_ALERT_WINDOW, Binder.getCallingUid(), context.getPackageName());
            return mode == AppOpsManager.MODE_ALLOWED;
        } catch (Exception | Error e) {
            e.printStackTrace();
            return true;
        }
    }

    // opens the page where the user grants it: the overlay page from M, the app's page before
    public static void requestOverlayPermission(Activity activity) {
        Uri uri = Uri.parse("package:" + activity.getPackageName());
        Intent intent = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                ? new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, uri)
                : new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
