/*
 * Wraps MediaQuery, picking category or size arguments for common file lists and counts, and adds
 * APK helpers that parse found files into DmApk objects. Categories 4 and 5 go through
 * MediaQuery's media suffix table, which throws for categories outside 2 to 5. The document
 * methods pass their type to the document suffix table.
 */
package app.file.scan;

import app.file.storage.MediaQuery;

import com.brivanix.kuaiya.ws.base.app.DmApk;

import java.io.File;
import java.util.ArrayList;

public class FileScanner {

    /**
     * 获取所有的安装包的文件列表
     */
    public static ArrayList<File> getApkFiles() {
        // Category 4 selects paths ending in .apk.
        return MediaQuery.getMediaFilesByType(4);
    }

    /**
     * 所有的安装包的个数
     */
    public static int getApkCount() {
        return MediaQuery.countByCategory(4);
    }

    /**
     * The argument is a number of days back from now, not a file type.
     */
    public static ArrayList<File> getFilesByType(int days) {
        return MediaQuery.getFilesModifiedWithin(days);
    }

    /**
     * 获取状态为 0、1 或 4 的安装包
     */
    public static ArrayList<File> getInstalledApkFiles() {
        ArrayList<File> fileList = getApkFiles();
        ArrayList<File> unInstallList = new ArrayList<>();
        for (File file : fileList) {
            // Each found APK is parsed in turn, so the run time grows with the number of APKs on
            // the device.
            DmApk apk = DmApk.fromPath(file.getAbsolutePath());
            if (apk.mApkState != 0
                    && apk.mApkState != 1
                    && apk.mApkState != 4) {
                continue;
            }

            unInstallList.add(file);
        }
        return unInstallList;
    }

    public static ArrayList<File> getZipFiles() {
        // Category 5 matches archive suffixes such as .zip, .rar and .7z.
        return MediaQuery.getMediaFilesByType(5);
    }

    public static int getZipCount() {
        return MediaQuery.countByCategory(5);
    }

    /**
     * 解析安装包文件列表
     */
    public static ArrayList<DmApk> toApks(ArrayList<File> files) {
        // Null or empty input returns a new empty list rather than null.
        if (files == null || files.size() == 0) {
            return new ArrayList<DmApk>();
        }

        ArrayList<DmApk> apks = new ArrayList<>(files.size());

        for (File file : files) {
            DmApk apk = DmApk.fromFile(file);
            // Files that do not parse to a DmApk are dropped, so the result can be shorter than
            // the input.
            if (apk != null) {
                apks.add(apk);
            }
        }
        return apks;
    }

    public static int countDocuments(int type) {
        return MediaQuery.countFilesOfType(type);
    }

    public static ArrayList<File> getLargeFiles() {
        // 50 * 1024 * 1024 = 52,428,800 bytes, and the results come back largest first.
        return MediaQuery.getFilesLargerThan(50 * 1024 * 1024);
    }

    public static ArrayList<File> getFilesByCategory(int minSize) {
        // The argument is passed through as a minimum size in bytes.
        return MediaQuery.getFilesLargerThan(minSize);
    }

    public static ArrayList<File> getDocumentFiles(int type) {
        return MediaQuery.getFilesOfType(type);
    }

}
