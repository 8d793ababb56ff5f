package com.brivanix.kuaiya.ws.component.file.media.audio;

import android.database.Cursor;
import android.provider.MediaStore;

import com.brivanix.kuaiya.ws.component.activity.ActivityTracker;

import java.io.File;
import java.util.HashMap;

/**
 * An audio file with the tags MediaStore holds for it; fromFile keeps what it read until release().
 */
public class DmAudio extends File {

    private static final HashMap<String, DmAudio> cache = new HashMap<>();

    public String mPath;
    public String mTitle;
    public String mArtist;
    public String mAlbum;
    public long mAlbumId;
    public long mDuration;
    public long mSize;

    public DmAudio(String path) {
        super(path);
        mPath = path;
        mTitle = getName();
        mArtist = "";
        mAlbum = "";
        mSize = length();
    }

    /**
     * Reads the file's row from MediaStore; without one the title is the file name.
     */
    public static DmAudio fromFile(File file) {
        String path = file.getAbsolutePath();
        synchronized (cache) {
            DmAudio cached = cache.get(path);
            if (cached != null) {
                return cached;
            }
        }
        DmAudio audio = new DmAudio(path);
        String[] projection = {MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST,
                MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.ALBUM_ID,
                MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.SIZE};
        Cursor cursor = null;
        try {
            cursor = ActivityTracker.getApplication().getContentResolver().query(
                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection,
                    MediaStore.Audio.Media.DATA + "=?", new String[]{path}, null);
            if (cursor != null && cursor.moveToFirst()) {
                String title = cursor.getString(0);
                if (title != null && !title.isEmpty()) {
                    audio.mTitle = title;
                }
                audio.mArtist = cursor.getString(1) == null ? "" : cursor.getString(1);
                audio.mAlbum = cursor.getString(2) == null ? "" : cursor.getString(2);
                audio.mAlbumId = cursor.getLong(3);
                audio.mDuration = cursor.getLong(4);
                if (cursor.getLong(5) > 0) {
                    audio.mSize = cursor.getLong(5);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        synchronized (cache) {
            cache.put(path, audio);
        }
        return audio;
    }

    public static void release() {
        synchronized (cache) {
            cache.clear();
        }
    }

    /**
     * "artist - album", or whichever of them is known.
     */
    public String getDescText() {
        if (mArtist.isEmpty()) {
            return mAlbum;
        }
        if (mAlbum.isEmpty()) {
            return mArtist;
        }
        return mArtist + " - " + mAlbum;
    }
}
