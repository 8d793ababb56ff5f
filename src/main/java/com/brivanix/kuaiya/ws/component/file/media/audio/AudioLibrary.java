package com.brivanix.kuaiya.ws.component.file.media.audio;

import android.database.Cursor;
import android.provider.MediaStore;

import app.AppContext;

import java.io.File;
import java.util.ArrayList;

/**
 * The songs MediaStore knows, with their tags.
 */
public class AudioLibrary {

    // 0: title, 1: modification time, 2: size; any other type keeps the provider's order
    public static ArrayList<DmAudio> queryAudios(int type) {
        ArrayList<DmAudio> list = new ArrayList<>();
        String[] projection = {MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.ALBUM,
                MediaStore.Audio.Media.ALBUM_ID, MediaStore.Audio.Media.DURATION,
                MediaStore.Audio.Media.SIZE};
        Cursor cursor = null;
        try {
            cursor = AppContext.getInstance().getApplication().getContentResolver().query(
                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection, null, null, sortOrder(type));
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String path = cursor.getString(0);
                    if (path == null || !new File(path).exists()) {
                        continue;
                    }
                    DmAudio audio = new DmAudio(path);
                    if (cursor.getString(1) != null && !cursor.getString(1).isEmpty()) {
                        audio.mTitle = cursor.getString(1);
                    }
                    audio.mArtist = cursor.getString(2) == null ? "" : cursor.getString(2);
                    audio.mAlbum = cursor.getString(3) == null ? "" : cursor.getString(3);
                    audio.mAlbumId = cursor.getLong(4);
                    audio.mDuration = cursor.getLong(5);
                    if (cursor.getLong(6) > 0) {
                        audio.mSize = cursor.getLong(6);
                    }
                    list.add(audio);
                }
            }
        } catch (Exception | Error e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    private static String sortOrder(int type) {
        switch (type) {
            case 0:
                return MediaStore.Audio.Media.TITLE + " ASC";
            case 1:
                return MediaStore.Audio.Media.DATE_MODIFIED + " DESC";
            case 2:
                return MediaStore.Audio.Media.SIZE + " DESC";
            default:
                return null;
        }
    }
}
