/*
 * Gathers files from a Facebook subfolder in each of six public external-storage directories
 * (DCIM, Pictures, Movies, Music, Documents, Downloads) into one newest-first list. getInstance
 * keeps one shared instance and recomputes the six paths on every call, so getFiles scans current
 * locations. Every getFiles call rescans all six folders, and hasFiles runs such a full scan too.
 */
package app.media.scan;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.TreeSet;

public class FacebookMedia implements MediaSource {

    public static FacebookMedia getInstance() {
        if (instance == null) {
            synchronized (FacebookMedia.class) {
                if (instance == null) {
                    instance = new FacebookMedia();
                }
            }
        }
        // Paths are refreshed on each call, not only at creation, so the locations reported by
        // Environment are re-read every time.
        instance.refreshPaths();
        return instance;
    }

    private FacebookMedia() {
    }

    private static FacebookMedia instance;
    private TreeSet<File> files;

    private String dcimPath;
    private String picturesPath;
    private String moviesPath;
    private String musicPath;
    private String documentsPath;
    private String downloadsPath;


    public ArrayList<File> getFiles() {
        // Each tree from listFiles uses the age comparator, so the merged set stays newest first,
        // and a file reached twice by the same absolute path is kept once.
        TreeSet<File> tree = FileScanner.listFiles(dcimPath);
        tree.addAll(FileScanner.listFiles(picturesPath));
        tree.addAll(FileScanner.listFiles(moviesPath));
        tree.addAll(FileScanner.listFiles(musicPath));
        tree.addAll(FileScanner.listFiles(documentsPath));
        tree.addAll(FileScanner.listFiles(downloadsPath));
        // The merged set is stored in files but never read back, since the next call scans again.
        files = tree;
        return new ArrayList<File>(files);
    }

    public void refreshPaths() {
        dcimPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + File.separator + "Facebook";
        picturesPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() + File.separator + "Facebook";
        moviesPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES).getAbsolutePath() + File.separator + "Facebook";
        musicPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC).getAbsolutePath() + File.separator + "Facebook";
        documentsPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath() + File.separator + "Facebook";
        downloadsPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + File.separator + "Facebook";
    }

    /**
     * Runs a complete scan of all six folders just to test for emptiness.
     */
    public boolean hasFiles() {
        return (getFiles().size() > 0);
    }

}
