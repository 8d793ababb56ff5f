package app.core;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.AppContext;
import app.base.file.FileUtils;
import com.brivanix.kuaiya.ws.base.fileprovider.FileProviderUtils;

/**
 * Hands files and text to other apps through intents.
 */
public class FileOpener {

    private static Context context() {
        return AppContext.getInstance().getContext();
    }

    private static void start(Intent intent) {
        try {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    // Mime type of a share type code: 1 image, 2 audio, 3 video, 4 apk
    private static String mimeType(int type) {
        switch (type) {
            case 1:
                return "image/*";
            case 2:
                return "audio/*";
            case 3:
                return "video/*";
            case 4:
                return "application/vnd.android.package-archive";
            default:
                return "*/*";
        }
    }

    /**
     * Opens the file in the app the system picks for its type.
     */
    public static void open(File file) {
        Context context = context();
        Uri uri = FileProviderUtils.Companion.getUri(context, file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, FileUtils.getMimeType(file));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        start(intent);
    }

    public static void open(String path) {
        open(new File(path));
    }

    // The app's page in the system settings
    public static void openSettings(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    // Leaves the app for the home screen; the task stays as it is
    public static void dismiss(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    public static void share(int type, File file) {
        Uri uri = FileProviderUtils.Companion.getUri(context(), file);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(mimeType(type));
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        start(Intent.createChooser(intent, null));
    }

    public static void share(int type, List<File> files) {
        if (files.size() == 1) {
            share(type, files.get(0));
            return;
        }
        ArrayList<Uri> uris = new ArrayList<>();
        for (File file : files) {
            uris.add(FileProviderUtils.Companion.getUri(context(), file));
        }
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        intent.setType(mimeType(type));
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        start(Intent.createChooser(intent, null));
    }

    public static void shareText(String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        start(Intent.createChooser(intent, null));
    }

    public static void sendEmail(Activity activity, String email, String subject) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", email, null));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    // True when the intent's action is one of the given actions
    public static boolean isAction(Intent intent, String... actions) {
        if (intent == null || intent.getAction() == null) {
            return false;
        }
        for (String action : actions) {
            if (intent.getAction().equals(action)) {
                return true;
            }
        }
        return false;
    }
}
