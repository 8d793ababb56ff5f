package send;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * The phone's media library for the tests: real files under the (temporary) external storage and
 * their rows in a "media" content provider that Robolectric serves from an in-memory database.
 */
public class MediaFixture extends ContentProvider {

    static MediaFixture provider;

    private SQLiteDatabase db;

    /** Registers the provider; call once per test. */
    public static MediaFixture install() {
        provider = Robolectric.setupContentProvider(MediaFixture.class, "media");
        return provider;
    }

    public static File root() {
        return Environment.getExternalStorageDirectory();
    }

    /** Writes a file of the given size under the storage root. */
    public static File file(String relativePath, int size, long modified) throws IOException {
        File file = new File(root(), relativePath);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        file.setLastModified(modified);
        return file;
    }

    /** Writes a file of the given size in folder. */
    public static File file(File folder, String name, int size, long modified) throws IOException {
        File file = new File(folder, name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        file.setLastModified(modified);
        return file;
    }

    /** A library row for file: mediaType 0 file, 1 image, 2 audio, 3 video. */
    public MediaFixture add(File file, int mediaType) {
        return add(file, mediaType, file.getName(), "", 0, "", 0);
    }

    /** A row whose library size differs from the file's (the big-file filter reads the row). */
    public MediaFixture addSized(File file, long size) {
        add(file, 0);
        ContentValues values = new ContentValues();
        values.put("_size", size);
        db.update("files", values, "_data=?", new String[]{file.getAbsolutePath()});
        return this;
    }

    public MediaFixture add(File file, int mediaType, String title, String artist, long artistId,
                            String album, long albumId) {
        ContentValues values = new ContentValues();
        values.put("_data", file.getAbsolutePath());
        values.put("media_type", mediaType);
        values.put("title", title);
        values.put("artist", artist);
        values.put("artist_id", artistId);
        values.put("album", album);
        values.put("album_id", albumId);
        values.put("duration", 1000);
        values.put("_size", file.length());
        values.put("date_modified", file.lastModified() / 1000);
        values.put("date_added", file.lastModified() / 1000);
        db.insert("files", null, values);
        return this;
    }

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY, _data TEXT, media_type INTEGER,"
                + " title TEXT, artist TEXT, artist_id INTEGER, album TEXT, album_id INTEGER,"
                + " duration INTEGER, _size INTEGER, date_modified INTEGER, date_added INTEGER)");
        db.execSQL("CREATE VIEW images AS SELECT * FROM files WHERE media_type=1");
        db.execSQL("CREATE VIEW audio AS SELECT * FROM files WHERE media_type=2");
        db.execSQL("CREATE VIEW video AS SELECT * FROM files WHERE media_type=3");
        db.execSQL("CREATE VIEW albums AS SELECT DISTINCT album_id AS _id, album, NULL AS album_art"
                + " FROM files WHERE media_type=2");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return db.query(table(uri), projection, selection, selectionArgs, null, null, sortOrder);
    }

    // content://media/external/{file | images/media | audio/media | video/media | audio/albums}
    private static String table(Uri uri) {
        List<String> segments = uri.getPathSegments();
        String kind = segments.size() > 1 ? segments.get(1) : "file";
        String sub = segments.size() > 2 ? segments.get(2) : "";
        switch (kind) {
            case "images":
                return "images";
            case "video":
                return "video";
            case "audio":
                return "albums".equals(sub) ? "albums" : "audio";
            default:
                return "files";
        }
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
