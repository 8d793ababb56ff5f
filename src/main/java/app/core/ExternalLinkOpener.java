package app.core;

import android.app.SearchManager;
import android.content.Intent;
import android.net.Uri;
import android.webkit.URLUtil;

import app.AppContext;

/**
 * Opens a web address in the browser (or whatever app handles it); other text opens a web search
 * for it.
 */
public class ExternalLinkOpener {

    public static void openUrl(String url) {
        try {
            Intent intent = URLUtil.isNetworkUrl(url) ? new Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    : new Intent(Intent.ACTION_WEB_SEARCH).putExtra(SearchManager.QUERY, url);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AppContext.getInstance().getContext().startActivity(intent);
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
    }
}
