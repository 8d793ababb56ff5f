/*
 * Builds and shows a GifSpeedDialog for the given frames and listener in one call. Any Exception
 * or Error while building or showing is printed and null is returned, so callers must handle null.
 */
package com.brivanix.kuaiya.ws.component.gif_generator.speed;

import android.app.Activity;

import java.io.File;
import java.util.ArrayList;

public class GifSpeedDialogLauncher {
    public static GifSpeedDialog show(Activity activity,ArrayList<File> files, GifSpeedDialog.OnSpeedSelectedListener listener) {
        GifSpeedDialog dialog = null;
        try {
            GifSpeedDialog.Builder builder = new GifSpeedDialog.Builder(activity);
            builder.setFiles(files);
            builder.setListener(listener);
            dialog = builder.show();
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
        return dialog;
    }
}
