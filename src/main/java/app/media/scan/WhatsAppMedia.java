/*
 * Collects files from WhatsApp's media folders (images, video, documents, audio and animated GIFs)
 * on external storage into one newest-first list through a single shared instance. getInstance
 * recomputes the paths each call. getFiles caches its first non-empty result and returns copies of
 * it afterwards, so files added later appear only while that cache is still empty.
 */
package app.media.scan;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.TreeSet;

public class WhatsAppMedia implements MediaSource {

    public static WhatsAppMedia getInstance() {
        if (instance == null) {
            synchronized (WhatsAppMedia.class) {
                if (instance == null) {
                    instance = new WhatsAppMedia();
                }
            }
        }
        instance.refreshPaths();
        return instance;
    }

    private WhatsAppMedia() {
    }

    private static WhatsAppMedia instance;

    private String imagesPath = "";
    private String videoPath = "";
    private String audioPath = "";
    private String extraPath = "";
    private String documentsPath = "";
    private String animatedGifsPath = "";
    private TreeSet<File> files;


    public void refreshPaths() {
        String storagePath = Environment.getExternalStorageDirectory().getAbsolutePath();
        // All five folders sit under WhatsApp/Media in the external storage root.
        String whatsappDir = storagePath + File.separator + "WhatsApp/Media";
        audioPath = whatsappDir + File.separator + "WhatsApp Audio";
        documentsPath = whatsappDir + File.separator + "WhatsApp Documents";
        animatedGifsPath = whatsappDir + File.separator + "WhatsApp Animated Gifs";
        imagesPath = whatsappDir + File.separator + "WhatsApp Images";
        videoPath = whatsappDir + File.separator + "WhatsApp Video";
    }

    /**
     * After one non-empty scan this returns true from the cache without touching storage.
     */
    public boolean hasFiles() {
        return (getFiles().size() > 0);
    }

    public ArrayList<File> getFiles() {
        // Once files is non-empty, later calls return a copy without rescanning. An empty result
        // is not reused, so a scan that finds nothing is retried on the next call.
        if (files != null && files.size() > 0) {
            return new ArrayList<File>(files);
        }
        TreeSet<File> tree = FileScanner.listFiles(imagesPath);
        tree.addAll(FileScanner.listFiles(videoPath));
        tree.addAll(FileScanner.listFiles(documentsPath));
        tree.addAll(FileScanner.listFiles(audioPath));
        tree.addAll(FileScanner.listFiles(animatedGifsPath));
        tree.addAll(FileScanner.listFiles(extraPath));
        // Caches the merged newest-first set, and each caller receives its own ArrayList copy.
        files = tree;
        return new ArrayList<File>(files);

    }

}
