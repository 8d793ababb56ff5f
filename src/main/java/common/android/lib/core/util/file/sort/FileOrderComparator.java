package common.android.lib.core.util.file.sort;

import java.io.File;
import java.text.Collator;
import java.util.Comparator;

/**
 * Folders before files, then by name in the default locale's order.
 */
public class FileOrderComparator implements Comparator<File> {

    private final Collator collator = Collator.getInstance();

    @Override
    public int compare(File f1, File f2) {
        boolean dir1 = f1.isDirectory();
        boolean dir2 = f2.isDirectory();
        if (dir1 != dir2) {
            return dir1 ? -1 : 1;
        }
        return collator.compare(f1.getName(), f2.getName());
    }
}
