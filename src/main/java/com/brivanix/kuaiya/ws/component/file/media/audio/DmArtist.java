package com.brivanix.kuaiya.ws.component.file.media.audio;

import java.io.File;
import java.util.ArrayList;

/**
 * One artist of the audio library with its songs.
 */
public class DmArtist {
    public long mArtistId;
    public String name;
    public int albumCount;
    public int trackCount;
    public ArrayList<File> files = new ArrayList<>();
}
