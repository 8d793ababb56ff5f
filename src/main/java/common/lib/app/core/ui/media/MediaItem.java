package common.lib.app.core.ui.media;

/**
 * One installed app as the app list shows it: label, package, version, APK path and size.
 */
public class MediaItem {
    public String name;
    public String packageName;
    public String version;
    public String path;
    public long size;
    public String sizeText;
}
