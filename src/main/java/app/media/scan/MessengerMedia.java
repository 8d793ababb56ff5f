/*
 * Gathers files from a Messenger subfolder in each of six public external-storage directories into
 * one newest-first list. A single shared instance comes from getInstance, which recomputes all six
 * paths on each call before any scan. getFiles rescans every folder each time and never reuses
 * earlier results, and hasFiles performs that same full scan.
 */
package app.media.scan;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.TreeSet;

public class MessengerMedia implements MediaSource {

    public static MessengerMedia getInstance() {
        if (instance == null) {
            synchronized (MessengerMedia.class) {
                if (instance == null) {
                    instance = new MessengerMedia();
                }
            }
        }
        // Re-reads the public directory locations on every getInstance call, not just the first.
        instance.refreshPaths();
        return instance;
    }

    private MessengerMedia() {
    }

    private static MessengerMedia instance;
    private TreeSet<File> files;

    private String dcimPath;
    private String picturesPath;
    private String moviesPath;
    private String musicPath;
    private String documentsPath;
    private String downloadsPath;


    public ArrayList<File> getFiles() {
        // Merging into the first tree keeps its age comparator, so the result is newest first,
        // with one entry per absolute path.
        TreeSet<File> tree = FileScanner.listFiles(dcimPath);
        tree.addAll(FileScanner.listFiles(picturesPath));
        tree.addAll(FileScanner.listFiles(moviesPath));
        tree.addAll(FileScanner.listFiles(musicPath));
        tree.addAll(FileScanner.listFiles(documentsPath));
        tree.addAll(FileScanner.listFiles(downloadsPath));
        // Kept in files but not consulted later, because every call rebuilds the set.
        files = tree;
        return new ArrayList<File>(files);
    }

    public void refreshPaths() {
        dcimPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + File.separator + "Messenger";
        picturesPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() + File.separator + "Messenger";
        moviesPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES).getAbsolutePath() + File.separator + "Messenger";
        musicPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC).getAbsolutePath() + File.separator + "Messenger";
        documentsPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath() + File.separator + "Messenger";
        downloadsPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + File.separator + "Messenger";
    }

    /**
     * Scans every folder merely to check whether at least one file exists.
     */
    public boolean hasFiles() {
        return (getFiles().size() > 0);
    }

}
