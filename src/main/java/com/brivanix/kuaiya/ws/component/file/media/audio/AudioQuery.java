package com.brivanix.kuaiya.ws.component.file.media.audio;

import android.database.Cursor;
import android.provider.MediaStore;
import android.text.TextUtils;

import app.AppContext;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;

/**
 * The songs of the media library whose files still exist, and the artists and albums they make.
 */
public class AudioQuery {

    private static final String[] PROJECTION = {MediaStore.Audio.Media.DATA,
            MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST,
            MediaStore.Audio.Media.ARTIST_ID, MediaStore.Audio.Media.ALBUM,
            MediaStore.Audio.Media.ALBUM_ID, MediaStore.Audio.Media.DURATION,
            MediaStore.Audio.Media.SIZE};

    public static int getCount() {
        return getAudios(-1, -1).size();
    }

    /**
     * The songs of one artist and/or one album; -1 leaves that filter out.
     */
    public static ArrayList<DmAudio> getAudios(long artistId, long albumId) {
        ArrayList<String> args = new ArrayList<>();
        StringBuilder selection = new StringBuilder();
        if (artistId != -1) {
            selection.append(MediaStore.Audio.Media.ARTIST_ID).append("=?");
            args.add(String.valueOf(artistId));
        }
        if (albumId != -1) {
            if (selection.length() > 0) {
                selection.append(" AND ");
            }
            selection.append(MediaStore.Audio.Media.ALBUM_ID).append("=?");
            args.add(String.valueOf(albumId));
        }
        ArrayList<DmAudio> audios = new ArrayList<>();
        for (Row row : query(selection.length() == 0 ? null : selection.toString(),
                args.isEmpty() ? null : args.toArray(new String[0]))) {
            audios.add(row.audio);
        }
        return audios;
    }

    /**
     * One entry per artist id, in the order of their first song.
     */
    public static ArrayList<DmArtist> getArtists() {
        LinkedHashMap<Long, DmArtist> artists = new LinkedHashMap<>();
        LinkedHashMap<Long, HashSet<Long>> albums = new LinkedHashMap<>();
        for (Row row : query(null, null)) {
            DmArtist artist = artists.get(row.artistId);
            if (artist == null) {
                artist = new DmArtist();
                artist.mArtistId = row.artistId;
                artist.name = row.audio.mArtist;
                artists.put(row.artistId, artist);
                albums.put(row.artistId, new HashSet<Long>());
            }
            artist.files.add(row.audio);
            artist.trackCount++;
            albums.get(row.artistId).add(row.audio.mAlbumId);
        }
        ArrayList<DmArtist> list = new ArrayList<>(artists.values());
        for (DmArtist artist : list) {
            artist.albumCount = albums.get(artist.mArtistId).size();
        }
        return list;
    }

    /**
     * One entry per album id, in the order of their first song; desc is the album's artist.
     */
    public static ArrayList<AudioAlbum> getAlbums() {
        LinkedHashMap<Long, AudioAlbum> albums = new LinkedHashMap<>();
        for (Row row : query(null, null)) {
            AudioAlbum album = albums.get(row.audio.mAlbumId);
            if (album == null) {
                album = new AudioAlbum();
                album.albumId = row.audio.mAlbumId;
                album.title = row.audio.mAlbum;
                album.desc = row.audio.mArtist;
                album.coverPath = getAlbumArt(album.albumId);
                albums.put(album.albumId, album);
            }
            album.files.add(row.audio);
            album.count++;
        }
        return new ArrayList<>(albums.values());
    }

    private static String getAlbumArt(long albumId) {
        Cursor cursor = null;
        try {
            cursor = AppContext.getInstance().getContext().getContentResolver().query(
                    MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Audio.Albums.ALBUM_ART},
                    MediaStore.Audio.Albums._ID + "=?", new String[]{String.valueOf(albumId)}, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (Exception | Error e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    private static ArrayList<Row> query(String selection, String[] args) {
        ArrayList<Row> rows = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = AppContext.getInstance().getContext().getContentResolver().query(
                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, PROJECTION, selection, args, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String path = cursor.getString(0);
                    if (path == null || !new File(path).isFile()) {
                        continue;
                    }
                    DmAudio audio = new DmAudio(path);
                    String title = cursor.getString(1);
                    if (!TextUtils.isEmpty(title)) {
                        audio.mTitle = title;
                    }
                    audio.mArtist = cursor.getString(2) == null ? "" : cursor.getString(2);
                    audio.mAlbum = cursor.getString(4) == null ? "" : cursor.getString(4);
                    audio.mAlbumId = cursor.getLong(5);
                    audio.mDuration = cursor.getLong(6);
                    if (cursor.getLong(7) > 0) {
                        audio.mSize = cursor.getLong(7);
                    }
                    rows.add(new Row(audio, cursor.getLong(3)));
                }
            }
        } catch (Exception | Error e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return rows;
    }

    /**
     * All songs, ordered for the web page: 0 by title, 1 newest first, 2 largest first.
     */
    public static ArrayList<DmAudio> queryAudios(int type) {
        ArrayList<DmAudio> audios = getAudios(-1, -1);
        Comparator<DmAudio> order = null;
        if (type == 0) {
            order = new Comparator<DmAudio>() {
                @Override
                public int compare(DmAudio a, DmAudio b) {
                    return a.mTitle.compareToIgnoreCase(b.mTitle);
                }
            };
        } else if (type == 1) {
            order = new Comparator<DmAudio>() {
                @Override
                public int compare(DmAudio a, DmAudio b) {
                    return Long.compare(b.lastModified(), a.lastModified());
                }
            };
        } else if (type == 2) {
            order = new Comparator<DmAudio>() {
                @Override
                public int compare(DmAudio a, DmAudio b) {
                    return Long.compare(b.mSize, a.mSize);
                }
            };
        }
        if (order != null) {
            Collections.sort(audios, order);
        }
        return audios;
    }

    private static final class Row {
        final DmAudio audio;
        final long artistId;

        Row(DmAudio audio, long artistId) {
            this.audio = audio;
            this.artistId = artistId;
        }
    }
}
