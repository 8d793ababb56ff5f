package app.core.media;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import app.base.file.FileUtils;
import app.core.webshare.AppContextHolder;
import common.lib.app.core.ui.media.MediaItem;

import java.io.File;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The installed apps, read from the package manager.
 */
public class MediaRepository {

    private static MediaRepository instance;

    public static MediaRepository getInstance() {
        if (instance == null) {
            synchronized (MediaRepository.class) {
                if (instance == null) {
                    instance = new MediaRepository();
                }
            }
        }
        return instance;
    }

    // userOnly leaves out system apps; sorted orders by label
    public ArrayList<MediaItem> queryItems(boolean userOnly, boolean sorted) {
        ArrayList<MediaItem> items = new ArrayList<>();
        Context context = AppContextHolder.getInstance().getContext();
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> packages = pm.getInstalledPackages(0);
        for (PackageInfo info : packages) {
            ApplicationInfo app = info.applicationInfo;
            if (app == null || app.sourceDir == null) {
                continue;
            }
            if (userOnly && (app.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                continue;
            }
            MediaItem item = new MediaItem();
            item.packageName = info.packageName;
            CharSequence label = app.loadLabel(pm);
            item.name = label != null ? label.toString() : info.packageName;
            item.version = info.versionName;
            item.path = app.sourceDir;
            item.size = new File(app.sourceDir).length();
            item.sizeText = FileUtils.formatSize(item.size);
            items.add(item);
        }
        if (sorted) {
            final Collator collator = Collator.getInstance();
            Collections.sort(items, new Comparator<MediaItem>() {
                @Override
                public int compare(MediaItem a, MediaItem b) {
                    return collator.compare(a.name, b.name);
                }
            });
        }
        return items;
    }
}
