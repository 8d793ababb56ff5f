package common.android.ws.lib.base.file.filter;

import java.io.File;
import java.io.FilenameFilter;

import app.base.file.FileUtils;

/**
 * Name filters by FileUtils type code (1 image, 2 audio, 3 video, 4 apk, 5 zip, 6 document).
 */
public class FileNameFilters {

    public static FilenameFilter forType(int type) {
        return new TypeFilter(type);
    }

    private static final class TypeFilter implements FilenameFilter {
        private final int type;

        TypeFilter(int type) {
            this.type = type;
        }

        @Override
        public boolean accept(File dir, String name) {
            return FileUtils.getFileType(name) == type;
        }
    }
}
