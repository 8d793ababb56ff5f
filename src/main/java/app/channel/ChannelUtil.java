package app.channel;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import app.AppContext;

/**
 * The distribution channel, read once from the manifest meta-data UMENG_CHANNEL.
 */
public class ChannelUtil {

    private static final String GOOGLE_PLAY = "google_play";
    private static final String CAFE_BAZAAR = "cafe_bazaar";
    private static final String WEB = "web";

    private static String channel;

    public static String getChannel() {
        if (channel == null) {
            channel = "";
            try {
                Context context = AppContext.getInstance().getContext();
                ApplicationInfo info = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                if (info.metaData != null) {
                    channel = String.valueOf(info.metaData.get("UMENG_CHANNEL"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return channel;
    }

    public static boolean isGooglePlayChannel() {
        return GOOGLE_PLAY.equals(getChannel());
    }

    public static boolean isCafeBazaarChannel() {
        return CAFE_BAZAAR.equals(getChannel());
    }

    public static boolean isWebChannel() {
        return WEB.equals(getChannel());
    }

    // builds outside the two foreign stores are the Chinese ones
    public static boolean isChina() {
        return !isGooglePlayChannel() && !isCafeBazaarChannel();
    }

    // ads are served outside China only
    public static boolean isSupported() {
        return !isChina();
    }
}
