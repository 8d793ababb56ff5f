package app.core.base.lib.util.share;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import com.brivanix.kuaiya.ws.base.fileprovider.FileProviderUtils;

/**
 * Sends files through the system Bluetooth app.
 */
public class FileShareHelper {

    private static final String BLUETOOTH_PACKAGE = "com.android.bluetooth";

    public static void sendByBluetooth(Context context, File file) {
        ArrayList<File> files = new ArrayList<>();
        files.add(file);
        sendByBluetooth(context, files);
    }

    public static void sendByBluetooth(Context context, String path) {
        sendByBluetooth(context, new File(path));
    }

    public static void sendByBluetooth(Context context, List<File> files) {
        if (files == null || files.isEmpty()) {
            return;
        }
        Intent intent;
        if (files.size() == 1) {
            intent = new Intent(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_STREAM, FileProviderUtils.Companion.getUri(context, files.get(0)));
        } else {
            ArrayList<Uri> uris = new ArrayList<>();
            for (File file : files) {
                uris.add(FileProviderUtils.Companion.getUri(context, file));
            }
            intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        }
        intent.setType("*/*");
        intent.setPackage(BLUETOOTH_PACKAGE);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
