package com.brivanix.kuaiya.ws.component.file.media.audio;

import java.io.File;
import java.util.ArrayList;

/**
 * One album of the audio library: its songs, their count, the artist line and the cover art path.
 */
public class AudioAlbum {
    public long albumId;
    public String title;
    public String desc;
    public String coverPath;
    public int count;
    public ArrayList<File> files = new ArrayList<>();
}
