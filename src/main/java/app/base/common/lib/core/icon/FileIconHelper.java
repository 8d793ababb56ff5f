package app.base.common.lib.core.icon;

import android.graphics.drawable.Drawable;

import java.io.File;

import app.base.file.FileUtils;
import app.drawable.DrawableTintUtil;
import com.brivanix.kuaiya.web.filetype.FileTypes;

/**
 * Icons of the file-type codes, taken from FileTypes.
 */
public class FileIconHelper {

    public static Drawable getIcon(int fileType) {
        return DrawableTintUtil.getDrawable(FileTypes.getTypeIcon(fileType));
    }

    public static Drawable getIcon(File file) {
        return getIcon(FileUtils.getFileType(file));
    }
}
