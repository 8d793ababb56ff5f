package com.brivanix.kuaiya.web.ui.send.media.file.video;

import java.io.File;
import java.util.ArrayList;

/**
 * The one "other videos" row of the video folder list: it gathers the small folders that get no
 * row of their own and is opened by the show-other flag, never by its path.
 */
public class OtherVideoFolder extends File {

    private final ArrayList<File> childFiles;

    public OtherVideoFolder(String path, ArrayList<File> childFiles) {
        super(path);
        this.childFiles = childFiles;
    }

    public ArrayList<File> childFiles() {
        return childFiles;
    }
}
