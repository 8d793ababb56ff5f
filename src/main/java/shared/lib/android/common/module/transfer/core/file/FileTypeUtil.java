package shared.lib.android.common.module.transfer.core.file;

import java.io.File;

import app.base.file.FileUtils;

/**
 * Type codes of the received-file record: 1 image, 2 audio, 3 video, 4 document, 5 zip, 6 apk.
 * FileUtils has them too, with apk at 4 and document at 6.
 */
public class FileTypeUtil {

    public static int getFileType(File file) {
        int type = FileUtils.getFileType(file);
        return type == 4 ? 6 : type == 6 ? 4 : type;
    }
}
