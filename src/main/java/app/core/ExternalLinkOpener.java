package app.core;

import android.content.Intent;
import android.net.Uri;

import app.AppContext;

/**
 * Opens a web link outside the app, in the browser the system picks.
 */
public class ExternalLinkOpener {

    public static void open(String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AppContext.getInstance().getContext().startActivity(intent);
        } catch (Exception e) {
            // no app can open the link
            e.printStackTrace();
        }
    }
}
