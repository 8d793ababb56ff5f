package app.base.file;

import android.content.Context;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.webkit.MimeTypeMap;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Locale;

import app.AppContext;
import app.base.storage.StorageManager;
import app.sdk.common.lib.core.config.AppFileConfig;

/**
 * File helpers. Type codes: 0 other, 1 image, 2 audio, 3 video, 4 apk, 5 zip, 6 document,
 * 7 folder. Listing filters take the same codes, where 0 takes everything and 8 takes everything
 * that is not hidden.
 */
public class FileUtils {

    private static final String[] IMAGE = {"jpg", "jpeg", "png", "gif", "bmp", "webp"};
    private static final String[] AUDIO = {"mp3", "wav", "aac", "m4a", "ogg", "flac", "amr", "wma", "mid", "ape"};
    private static final String[] VIDEO = {"mp4", "3gp", "3gpp", "mkv", "avi", "mov", "wmv", "flv", "rmvb", "rm", "webm", "m4v", "ts", "mpg", "mpeg"};
    private static final String[] ZIP = {"zip", "jar", "rar", "7z"};
    // Same endings as FileTypeResolver
    private static final String[] DOCUMENT = {"doc", "docx", "ppt", "xls", "xlsx", "pdf", "txt"};

    private static final HashSet<String> markedPaths = new HashSet<>();

    // ---- names

    public static String getExtension(String name) {
        if (name == null) {
            return "";
        }
        int slash = name.lastIndexOf(File.separatorChar);
        int dot = name.lastIndexOf('.');
        if (dot <= slash || dot == name.length() - 1) {
            return "";
        }
        return name.substring(dot + 1).toLowerCase(Locale.ENGLISH);
    }

    public static String getExtension(File file) {
        return getExtension(file.getName());
    }

    /**
     * The name without its extension, e.g. "a.tar" for "a.tar.gz".
     */
    public static String getBaseName(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }

    // Label of the type for event reports
    public static String getTypeName(String path) {
        switch (getFileType(path)) {
            case 1:
                return "image";
            case 2:
                return "audio";
            case 3:
                return "video";
            case 4:
                return "apk";
            case 5:
                return "zip";
            case 6:
                return "doc";
            default:
                return "other";
        }
    }

    // ---- types

    private static boolean hasExtension(String name, String[] extensions) {
        String ext = getExtension(name);
        for (String one : extensions) {
            if (one.equals(ext)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Decided by the name alone; a folder is code 7 only when given as a File.
     */
    public static int getFileType(String name) {
        if (hasExtension(name, IMAGE)) {
            return 1;
        } else if (hasExtension(name, AUDIO)) {
            return 2;
        } else if (hasExtension(name, VIDEO)) {
            return 3;
        } else if ("apk".equals(getExtension(name))) {
            return 4;
        } else if (hasExtension(name, ZIP)) {
            return 5;
        } else if (hasExtension(name, DOCUMENT)) {
            return 6;
        }
        return 0;
    }

    public static int getFileType(File file) {
        if (file.isDirectory()) {
            return 7;
        }
        return getFileType(file.getName());
    }

    public static boolean isImage(String name) {
        return getFileType(name) == 1;
    }

    public static boolean isImage(File file) {
        return getFileType(file) == 1;
    }

    public static boolean isAudio(String name) {
        return getFileType(name) == 2;
    }

    public static boolean isAudio(File file) {
        return getFileType(file) == 2;
    }

    public static boolean isVideo(String name) {
        return getFileType(name) == 3;
    }

    public static boolean isVideo(File file) {
        return getFileType(file) == 3;
    }

    public static boolean isApk(String name) {
        return getFileType(name) == 4;
    }

    public static boolean isApk(File file) {
        return getFileType(file) == 4;
    }

    public static boolean isZip(String name) {
        return getFileType(name) == 5;
    }

    public static boolean isZip(File file) {
        return getFileType(file) == 5;
    }

    public static boolean isDocument(String name) {
        return getFileType(name) == 6;
    }

    public static boolean isGif(String name) {
        return "gif".equals(getExtension(name));
    }

    public static boolean isGif(File file) {
        return file.isFile() && isGif(file.getName());
    }

    // Images and videos open in the app's own preview
    public static boolean isPreviewable(String name) {
        int type = getFileType(name);
        return type == 1 || type == 3;
    }

    public static boolean isPreviewable(File file) {
        return file.isFile() && isPreviewable(file.getName());
    }

    // Images, audio and video, which the media scan collects
    public static boolean isSupportedFile(String name) {
        int type = getFileType(name);
        return type == 1 || type == 2 || type == 3;
    }

    public static String getMimeType(String nameOrExtension) {
        String ext = nameOrExtension.indexOf('.') >= 0 ? getExtension(nameOrExtension) : nameOrExtension.toLowerCase(Locale.ENGLISH);
        if ("json".equals(ext)) {
            return "application/json";
        }
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        return mime == null ? "application/octet-stream" : mime;
    }

    public static String getMimeType(File file) {
        return getMimeType(file.getName());
    }

    // ---- places

    public static boolean isSdcardPath(String path) {
        if (path == null) {
            return false;
        }
        for (String root : StorageManager.getInstance().getSdcardPaths()) {
            if (path.startsWith(root)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isSdcardPath(File file) {
        return isSdcardPath(file.getAbsolutePath());
    }

    // Inside the app's own folder
    public static boolean isAppPath(File file) {
        return file.getAbsolutePath().startsWith(AppFileConfig.getInstance().getRootPath());
    }

    // Outside every storage volume, e.g. under /system
    public static boolean isSystemFile(File file) {
        String path = file.getAbsolutePath();
        if (path.startsWith(StorageManager.getInstance().getInternalPath())) {
            return false;
        }
        return !isSdcardPath(path);
    }

    /**
     * From Android 5 a removable card is written through DocumentFile, not through File.
     */
    public static boolean isDocumentFilePath(String path) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && isSdcardPath(path);
    }

    public static boolean isDocumentFilePath(File file) {
        return isDocumentFilePath(file.getAbsolutePath());
    }

    public static String getPathFromUri(Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = null;
        try {
            Context context = AppContext.getInstance().getContext();
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    public static boolean exists(String path) {
        return path != null && new File(path).exists();
    }

    // ---- listing

    private static boolean matches(File file, int type) {
        if (type == 0) {
            return true;
        } else if (type == 8) {
            return !file.isHidden();
        } else if (type == 7) {
            return file.isDirectory();
        }
        return file.isFile() && getFileType(file.getName()) == type;
    }

    public static boolean isDirEntry(File file) {
        return file.isDirectory() && !file.isHidden();
    }

    public static boolean isFileEntry(File file) {
        return file.isFile() && !file.isHidden();
    }

    /**
     * Children of the folder that match the type; never null.
     */
    public static File[] getFiles(File dir, int type) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return new File[0];
        }
        ArrayList<File> result = new ArrayList<>();
        for (File child : children) {
            if (matches(child, type)) {
                result.add(child);
            }
        }
        return result.toArray(new File[0]);
    }

    public static ArrayList<File> listFiles(File dir, int type) {
        ArrayList<File> list = new ArrayList<>();
        Collections.addAll(list, getFiles(dir, type));
        return list;
    }

    public static ArrayList<File> listFiles(String path, int type) {
        return listFiles(new File(path), type);
    }

    public static ArrayList<File> listFiles(File dir, int type, int sort) {
        return sortBy(listFiles(dir, type), sort);
    }

    public static ArrayList<File> listFiles(String path, int type, int sort) {
        return listFiles(new File(path), type, sort);
    }

    // First entry of listFiles, or null
    public static File getFirstFile(File dir, int type, int sort) {
        ArrayList<File> list = listFiles(dir, type, sort);
        return list.isEmpty() ? null : list.get(0);
    }

    public static int countFiles(File dir, int type) {
        return getFiles(dir, type).length;
    }

    public static int countFiles(String path, int type) {
        return countFiles(new File(path), type);
    }

    public static ArrayList<File> existingDirs(ArrayList<File> dirs) {
        ArrayList<File> result = new ArrayList<>();
        if (dirs == null) {
            return result;
        }
        for (File dir : dirs) {
            if (dir != null && dir.isDirectory()) {
                result.add(dir);
            }
        }
        return result;
    }

    // ---- sorting

    public static ArrayList<File> sort(ArrayList<File> files, Comparator<File> comparator) {
        Collections.sort(files, comparator);
        return files;
    }

    /**
     * 1 newest first, 2 by name, 3 largest first; other values keep the order.
     */
    public static ArrayList<File> sortBy(ArrayList<File> files, int sort) {
        switch (sort) {
            case 1:
                return sort(files, new Comparator<File>() {
                    @Override
                    public int compare(File a, File b) {
                        return Long.compare(b.lastModified(), a.lastModified());
                    }
                });
            case 2:
                return sort(files, new Comparator<File>() {
                    @Override
                    public int compare(File a, File b) {
                        return a.getName().compareToIgnoreCase(b.getName());
                    }
                });
            case 3:
                return sort(files, new Comparator<File>() {
                    @Override
                    public int compare(File a, File b) {
                        return Long.compare(b.length(), a.length());
                    }
                });
            default:
                return files;
        }
    }

    // ---- sizes

    /**
     * Length of a file, or the sum over everything inside a folder.
     */
    public static long getSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getSize(child);
            }
        }
        return size;
    }

    public static long getSize(String path) {
        return getSize(new File(path));
    }

    public static long getTotalSize(ArrayList<File> files) {
        long size = 0;
        for (File file : files) {
            size += getSize(file);
        }
        return size;
    }

    // Size of the folder's children of one type
    public static long getTotalSize(File dir, int type) {
        return getTotalSize(listFiles(dir, type));
    }

    public static long getTotalSize(String path, int type) {
        return getTotalSize(new File(path), type);
    }

    // Size of the buffer that copies into the file (the copies here use 8192 bytes too)
    public static long getBufferSize(File file) {
        return 8192;
    }

    /**
     * E.g. 1536 gives "1.5 KB".
     */
    public static String formatSize(long size) {
        if (size < 1024) {
            return size + " B";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = size;
        int unit = -1;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.ENGLISH, "%.1f %s", value, units[unit]);
    }

    public static String formatSize(File file) {
        return formatSize(getSize(file));
    }

    public static String getDateText(File file) {
        return DateFormat.format("yyyy-MM-dd HH:mm", file.lastModified()).toString();
    }

    // ---- changes

    public static boolean canDelete(File file) {
        File parent = file.getParentFile();
        return file.exists() && parent != null && parent.canWrite();
    }

    /**
     * Deletes a file or a whole folder. With scan set, the media library is told the paths are
     * gone.
     */
    public static boolean delete(File file, boolean scan) {
        if (file == null || !file.exists()) {
            return false;
        }
        ArrayList<String> removed = new ArrayList<>();
        boolean ok = deleteTree(file, removed);
        if (scan && !removed.isEmpty()) {
            MediaScannerConnection.scanFile(AppContext.getInstance().getContext(),
                    removed.toArray(new String[0]), null, null);
        }
        return ok;
    }

    public static boolean delete(String path, boolean scan) {
        return path != null && delete(new File(path), scan);
    }

    private static boolean deleteTree(File file, ArrayList<String> removed) {
        boolean ok = true;
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    ok &= deleteTree(child, removed);
                }
            }
        }
        if (file.delete()) {
            removed.add(file.getAbsolutePath());
        } else {
            ok = false;
        }
        return ok;
    }

    public static boolean rename(File file, String newPath) {
        File dest = new File(newPath);
        if (dest.exists()) {
            return false;
        }
        return file.renameTo(dest);
    }

    // Remembers files the preview replaced
    public static void setMarked(File file, boolean marked) {
        synchronized (markedPaths) {
            if (marked) {
                markedPaths.add(file.getAbsolutePath());
            } else {
                markedPaths.remove(file.getAbsolutePath());
            }
        }
    }

    // ---- copying

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }

    public static boolean copyFile(File src, File dest) {
        FileInputStream in = null;
        FileOutputStream out = null;
        try {
            File parent = dest.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            in = new FileInputStream(src);
            out = new FileOutputStream(dest);
            copy(in, out);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            close(in);
            close(out);
        }
    }

    public static void copyFile(File src, OutputStream out) throws IOException {
        FileInputStream in = new FileInputStream(src);
        try {
            copy(in, out);
        } finally {
            close(in);
        }
    }

    // Writes the file from offset to its end
    public static void copyRange(long offset, File src, OutputStream out) throws IOException {
        RandomAccessFile in = new RandomAccessFile(src, "r");
        try {
            in.seek(offset);
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } finally {
            in.close();
        }
    }

    // Copies the installed apk of this app to destPath
    public static boolean copyApk(Context context, String destPath) {
        return copyFile(new File(context.getApplicationInfo().sourceDir), new File(destPath));
    }

    public static String readString(File file) {
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copy(in, out);
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            close(in);
        }
    }

    public static boolean writeString(File file, String content) {
        FileOutputStream out = null;
        try {
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            out = new FileOutputStream(file);
            out.write(content.getBytes("UTF-8"));
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            close(out);
        }
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
