package app.core;

import android.content.Intent;
import android.net.Uri;

import app.AppContext;

/**
 * Opens a web address in the browser (or whatever app handles it).
 */
public class ExternalLinkOpener {

    public static void openUrl(String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AppContext.getInstance().getContext().startActivity(intent);
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
    }
}
