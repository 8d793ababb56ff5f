/*
 * Tracks which storage volume the user has granted tree access to through the storage access
 * framework. It keeps that volume's uuid in the "DmSettingPref" preferences and caches it in
 * memory. requestAccess opens the tree picker with request code 2, and the activity must forward
 * that result to onAuthResult. onAuthResult accepts only a volume root, persists read and write
 * permission and saves the uuid. needsAuth and anyNeedsAuth then compare a path's volume uuid
 * against the saved one.
 */
package app.file.storage;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.text.TextUtils;

import app.AppContext;
import core.sdk.lib.kit.util.pref.PrefUtils;
import app.base.storage.StorageManager;
import app.system.NetworkChecker;

import com.brivanix.kuaiya.ws.base.documentfile.DocumentFileSupport;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class SdCardAuthorizer {
    /**
     * Created lazily with double-checked locking in getInstance.
     */
    private static SdCardAuthorizer instance;

    /**
     * A weak reference, so getPrefs re-reads the preferences whenever the referent has been
     * cleared.
     */
    private WeakReference<SharedPreferences> prefsRef;
    /**
     * Null means not yet loaded; an empty string is the default when nothing was saved.
     */
    private String sdcardUuid;

    public interface AuthCallback {
        void onSuccess();

        void onCancel();

        void onInvalidPath();
    }

    private SdCardAuthorizer() {
    }

    /**
     * Updates the in-memory cache and the stored preference together, so later reads through
     * getSavedUuid agree.
     */
    private void saveUuid(String uuid) {
        sdcardUuid = uuid;
        PrefUtils.put(getPrefs(), "pref_key_auth_sdcard_uuid", uuid);
    }

    public static SdCardAuthorizer getInstance() {
        if (instance == null) {
            synchronized (SdCardAuthorizer.class) {
                if (instance == null) {
                    instance = new SdCardAuthorizer();
                }
            }
        }
        return instance;
    }

    /**
     * Returns needsAuth for the first reported sd card path. Any exception, such as an empty path
     * list, gives false.
     */
    public static boolean isFirstSdcardAuthorized() {
        try {
            List<?> sdcardList = StorageManager.getInstance().getSdcardPaths();
            File firstSdcard = new File((String) sdcardList.get(0));
            return needsAuth(firstSdcard);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private String getSavedUuid() {
        if (sdcardUuid == null) {
            sdcardUuid = getPrefs().getString("pref_key_auth_sdcard_uuid", "");
        }
        return sdcardUuid;
    }

    private SharedPreferences getPrefs() {
        if (prefsRef == null || prefsRef.get() == null) {
            SharedPreferences prefs = AppContext.getInstance().getContext().getSharedPreferences("DmSettingPref", Context.MODE_PRIVATE);
            prefsRef = new WeakReference<>(prefs);
        }
        return prefsRef.get();
    }

    /**
     * Returns true only when support is enabled, the path resolves to a volume and that volume's
     * uuid differs from the saved one. A null file, an unresolved path or any error gives false.
     */
    public static boolean needsAuth(File f) {
        if (f == null) {
            return false;
        }

        boolean result = false;

        try {
            if (DocumentFileSupport.enabled) {
                DocumentFileSupport x = DocumentFileSupport.fromPath(f.getAbsolutePath());
                if (x != null) {
                    String saved = getInstance().getSavedUuid();
                    result = !x.uuid.equals(saved);
                }
            }
        } catch (Exception | Error e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Reads the saved uuid once and stops at the first file on a volume that differs from it,
     * skipping null entries. A failure, including a null list, is printed and returns false.
     */
    public static boolean anyNeedsAuth(ArrayList<File> files) {
        boolean success = false;
        try {
            if (DocumentFileSupport.enabled) {
                String saved = getInstance().getSavedUuid();
                for (File f : files) {
                    if (f == null) {
                        continue;
                    }
                    DocumentFileSupport x = DocumentFileSupport.fromPath(f.getAbsolutePath());
                    if (x != null && !x.uuid.equals(saved)) {
                        success = true;
                        break;
                    }
                }
            }
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
        return success;
    }

    public static void requestAccess(Activity activity) {
        try {
            PackageManager pm = NetworkChecker.getPackageManager();
            // The intent is started only when some activity can handle it. Request code 2 must
            // match what the activity checks before calling onAuthResult.
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
            List<ResolveInfo> list = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            if (list.size() > 0) {
                activity.startActivityForResult(intent, 2);
            }
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
    }

    /**
     * Saving an empty uuid means any path whose volume uuid is not empty needs access again.
     */
    public static void clearUuid() {
        getInstance().saveUuid("");
    }

    @TargetApi(21)
    public static void onAuthResult(int resultCode, Intent intent, AuthCallback callback) {
        if(resultCode == Activity.RESULT_OK && Build.VERSION.SDK_INT >= 21) {
            Uri resultUri = intent.getData();
            String uuid = DocumentsContract.getTreeDocumentId(resultUri);
            // The tree document id has the form "volume:path". For example, "ABCD-1234:" splits to
            // one element, because String.split drops trailing empty strings, and is accepted if
            // the volume is known. "ABCD-1234:DCIM" has a non-empty second part and is rejected as
            // a subfolder.
            String[] splitId = uuid.split(":");
            // 只接受存储卷的根目录
            if (splitId.length == 0 || (splitId.length > 0 && DocumentFileSupport.fromVolumeId(splitId[0]) == null) || (splitId.length >= 2 && !TextUtils.isEmpty(splitId[1]))) {

                if (callback != null) {
                    callback.onInvalidPath();
                }

            } else {
                int takeFlags = Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION;
                ContentResolver cr = AppContext.getInstance().getContext().getContentResolver();
                // Taking persistable read and write permission keeps the grant across restarts,
                // which the saved uuid depends on.
                cr.takePersistableUriPermission(resultUri, takeFlags);
                getInstance().saveUuid(splitId[0]);

                if (callback != null) {
                    callback.onSuccess();
                }
            }
        } else if (callback != null) {
            // Reached only when the result is not OK or the platform is below API 21.
            callback.onCancel();
        }
    }
}
