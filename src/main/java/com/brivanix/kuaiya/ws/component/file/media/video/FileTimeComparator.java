/*
 * Orders media directories with a camera directory first, then newest first by the modification
 * time of a file found inside each, with collated names breaking ties.
 */
package com.brivanix.kuaiya.ws.component.file.media.video;

import app.layout.AndroidGoUtil;
import app.base.file.FileUtils;
import com.brivanix.kuaiya.ws.component.file.media.MediaDirectories;

import java.io.File;
import java.text.Collator;
import java.util.Comparator;

public class FileTimeComparator implements Comparator<File> {

    private Collator collator = Collator.getInstance();

    @Override
    public int compare(File f1, File f2) {
        if (MediaDirectories.isCameraDir(f1))
            return -1;
        if (MediaDirectories.isCameraDir(f2))
            return 1;
        File sub1 = FileUtils.getFirstFile(f1, 3, 1);
        File sub2 = FileUtils.getFirstFile(f2, 3, 1);
        // When no file is found the time is 0, which places that directory after any with a dated
        // file; for example t = 200 and t2 = 100 returns -1, so f1 comes first.
        long t = sub1 == null ? 0 : sub1.lastModified();
        long t2 = sub2 == null ? 0 : sub2.lastModified();
        if (t == t2) {
            return collator.compare(f1.getName(), f2.getName());
        }
        if (AndroidGoUtil.isAndroidGo()) {
            return t2 < t ? -1 : (t2 == t ? 0 : 1);
        }
        return t > t2 ? -1 : (t < t2 ? 1 : 0);
    }
}
