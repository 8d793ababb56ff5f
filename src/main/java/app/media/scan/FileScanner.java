/*
 * Lists the entries directly inside one directory into a TreeSet, giving an empty set for an empty
 * path or a missing directory. listFiles keeps visible regular files ordered newest first by
 * FileAgeComparator. listMatchingFiles instead lets FileCollector add supported files during
 * listing, in natural File order.
 */
package app.media.scan;

import android.text.TextUtils;

import java.io.File;
import java.util.Comparator;
import java.util.TreeSet;

public class FileScanner {

    private static Comparator<File> comparator = new FileAgeComparator();

    public static TreeSet<File> listFiles(String parentDir) {
        TreeSet tree = new TreeSet(comparator);
        if (TextUtils.isEmpty(parentDir)) {
            return tree;
        }
        File root = new File(parentDir);
        if (!root.exists()) {
            return tree;
        }
        File[] files = root.listFiles();
        if (files != null && files.length > 0) {
            for (File file : files) {
                // Subdirectories and hidden entries are skipped, and nothing is scanned
                // recursively.
                if (!file.isHidden() && file.isFile()) {
                    tree.add(file);
                }
            }
        }
        return tree;
    }

    public static TreeSet<File> listMatchingFiles(String parentDir) {
        TreeSet tree = new TreeSet();
        if (TextUtils.isEmpty(parentDir)) {
            return tree;
        }
        File root = new File(parentDir);
        if (!root.exists()) {
            return tree;
        }
        // The filter adds matches to tree and rejects every entry, so the array returned here is
        // ignored.
        root.listFiles(new FileCollector(tree));
        return tree;
    }
}
