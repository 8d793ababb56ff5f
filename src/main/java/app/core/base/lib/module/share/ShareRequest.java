package app.core.base.lib.module.share;

import java.io.File;
import java.util.ArrayList;

/**
 * What ShareFileManager shares.
 */
public class ShareRequest {

    public ArrayList<File> files;
    // Share type code: 1 image, 2 audio, 3 video, 4 apk
    public int type;
    // Folder the files come from
    public String dirPath;
    public boolean keepSource;
    public boolean fromInbox;
    // Send info picked by the caller's tab
    public Object info;
}
