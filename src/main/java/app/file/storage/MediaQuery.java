/*
 * Queries the external MediaStore Files table for file paths, by filename suffix patterns, by
 * minimum size or by modification age, and returns the matching files or their count. Suffix lists
 * come from two tables: mediaSuffixes for categories 2 to 5, and typeSuffixes for document types 0
 * to 5 plus a catch-all. buildLikeClause turns a list into one OR'd LIKE condition with a
 * placeholder per pattern, and the same list is bound as the arguments. queryFiles and countFiles
 * keep only rows whose path is an existing regular file.
 */
package app.file.storage;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import app.AppContext;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class MediaQuery {
    /**
     * Only the path column is projected, because queryFiles and countFiles read nothing else.
     */
    private static String[] dataColumns() {
        return new String[]{
                MediaStore.Files.FileColumns.DATA
        };
    }

    private static Uri contentUri() {
        return MediaStore.Files.getContentUri("external");
    }

    private static String buildLikeClause(String[] fields) {
        StringBuilder sb = new StringBuilder();
        // One placeholder is emitted per pattern, so the caller must bind exactly fields.length
        // arguments in the same order. For two patterns the result is "_data like ?  or _data like
        // ? ".
        for (int i = 0; i < fields.length; i++) {
            if (i != 0) {
                sb.append(" or ");
            }
            sb.append(MediaStore.Files.FileColumns.DATA);
            sb.append(" like ? ");
        }
        return sb.toString();
    }

    /**
     * Any type outside 2 to 5 returns null. Both public media methods call buildMediaWhere, which
     * throws first, so neither ever uses a null list.
     */
    private static String[] mediaSuffixes(int type) {
        switch (type) {
            case 5:
                return new String[]{"%.zip", "%.jar", "%.rar", "%.tar", "%.gz", "%.cab", "%.esi", "%.7z", "%.iso"};
            case 4:
                return new String[]{"%.apk"};
            case 3:
                return new String[]{"%.rmvb", "%.rm", "%.flv", "%.mp4", "%.avi"};
            case 2:
                return new String[]{"%.mp3"};
            default:
                return null;
        }
    }

    private static String[] typeSuffixes(int type) {
        switch (type) {
            case 0:
                return new String[]{"%.doc", "%.docx"};

            case 1:
                return new String[]{"%.ppt"};

            case 2:
                return new String[]{"%.xls", "%.xlsx"};

            case 3:
                return new String[]{"%.pdf"};

            case 4:
                return new String[]{"%.txt"};

            case 5:
                return new String[]{"%.wps", "%.umd", "%.ebk", "%.chm", "%.html"};
        }

        // Any type other than 0 to 5 falls through to the union of all twelve document patterns.
        // For example, type -1 matches every listed document suffix.
        String[] otherSuffixes = {
                "%.doc", "%.docx", "%.ppt", "%.xls", "%.xlsx", "%.pdf", "%.txt",
                "%.wps", "%.umd", "%.ebk", "%.chm", "%.html"};
        return otherSuffixes;
    }

    private static String buildDocLikeClause(int type) {
        return buildLikeClause(typeSuffixes(type));
    }

    /**
     * Types other than 2 to 5 throw IllegalArgumentException. This happens before any query and
     * outside the try blocks, so the caller receives it.
     */
    private static String buildMediaWhere(int type) {
        switch (type) {
            case 3:
            case 2:
            case 5:
            case 4: {
                String[] fields = mediaSuffixes(type);
                return buildLikeClause(fields);
            }

            default:
                throw new IllegalArgumentException("type must in FileType");
        }
    }

    private static String sizeClause() {
        StringBuilder builder = new StringBuilder();
        builder.delete(0, builder.length());
        // Produces "_size >= ?", with the threshold bound as a string argument.
        builder.append(MediaStore.Files.FileColumns.SIZE).append(" >= ?");
        return builder.toString();
    }

    /**
     * Counting builds the same filtered list as queryFiles, so rows whose path is missing or not a
     * regular file are not counted. The count can therefore be lower than the provider's row
     * count.
     */
    private static int countFiles(String selection, String[] selectionArgs) {
        ArrayList<File> oldList = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = AppContext.getInstance().getContext().getContentResolver().query(contentUri(), dataColumns(), selection, selectionArgs, null);
            if (cursor != null) {
                int fileIndex = cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA);
                while (cursor.moveToNext()) {
                    String dataString = cursor.getString(fileIndex);
                    File f = new File(dataString);
                    if (f.exists() && f.isFile()) {
                        oldList.add(f);
                    }
                }
            }
        } catch (Exception | Error e) {
            // Any failure is printed, and the count gathered up to that point is returned.
            e.printStackTrace();
        } finally {
            // The cursor is closed on every path, including after a failure partway through the
            // rows.
            if (cursor != null) {
                cursor.close();
            }
        }
        return oldList.size();
    }

    public static ArrayList<File> queryFiles(String where, String[] selectionArgs, String sortOrder) {
        ArrayList<File> oldList = new ArrayList<>();
        Cursor cursor = null;
        try {
            // sortOrder is passed straight to the provider; null leaves the order to it.
            cursor = AppContext.getInstance().getContext().getContentResolver().query(contentUri(), dataColumns(), where, selectionArgs, sortOrder);
            if (cursor != null) {
                int fileIndex = cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA);
                while (cursor.moveToNext()) {
                    String dataString = cursor.getString(fileIndex);
                    File f = new File(dataString);
                    if (f.exists() && f.isFile()) {
                        oldList.add(f);
                    }
                }
            }
        } catch (Exception | Error e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return oldList;
    }

    public static ArrayList<File> getFilesOfType(int category) {
        String[] columnsToSelectFileBy = typeSuffixes(category);
        String selectionClause = buildDocLikeClause(category);
        return queryFiles(selectionClause, columnsToSelectFileBy, null);
    }

    /**
     * Reads every row of the Files table with no selection, then filters in Java by each file's
     * own lastModified time rather than the stored column.
     */
    public static ArrayList<File> getFilesModifiedWithin(int highestAge) {
        ArrayList<File> ret = new ArrayList<>();
        String[] projection = {
                MediaStore.Files.FileColumns.DATA,
                MediaStore.Files.FileColumns.DATE_MODIFIED
        };

        Calendar limit = Calendar.getInstance();
        // Subtracting from the day of year relies on the lenient Calendar to roll into earlier
        // years. For example, day 3 minus 7 lands in late December of the previous year. The time
        // of day is kept, so the limit is exactly highestAge days before now.
        limit.set(Calendar.DAY_OF_YEAR, limit.get(Calendar.DAY_OF_YEAR) - highestAge);
        Date limitDate = limit.getTime();

        Cursor cursor = null;
        try {
            ContentResolver cr = AppContext.getInstance().getContext().getContentResolver();
            String sfile;
            String sortOrder = null;
            String selection = null;

            cursor = cr.query(contentUri(), projection, selection, null, sortOrder);
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    if (cursor.moveToFirst()) {
                        do {
                            sfile = cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA));
                            if (!TextUtils.isEmpty(sfile)) {
                                File file2 = new File(sfile);
                                Date temp = new Date(file2.lastModified());

                                // Date.compareTo returns -1, 0 or 1, so != 1 keeps files modified
                                // at or after the limit. Directories are dropped. A missing path
                                // reports lastModified 0, which falls before any recent limit.
                                if (limitDate.compareTo(temp) != 1
                                        && !file2.isDirectory()) {
                                    ret.add(file2);
                                }
                            }
                        } while (cursor.moveToNext());
                    }
                }
            }
        } catch (Exception e) {
            // Only Exception is caught here; an Error still propagates after the cursor is closed.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return ret;
    }

    public static int countByCategory(int category) {
        // The category must be 2 to 5, or buildMediaWhere throws.
        return countFiles(buildMediaWhere(category), mediaSuffixes(category));
    }

    public static int countFilesOfType(int category) {
        String[] columnsToSelectFileBy = typeSuffixes(category);
        // The clause and the arguments come from the same pattern list, so the placeholder count
        // and the bound values stay aligned.
        String selectionClause = buildDocLikeClause(category);
        return countFiles(selectionClause, columnsToSelectFileBy);
    }

    public static ArrayList<File> getMediaFilesByType(int category) {
        String[] columnsToSelectFileBy = mediaSuffixes(category);
        String selectionClause = buildMediaWhere(category);
        return queryFiles(selectionClause, columnsToSelectFileBy, null);
    }

    public static ArrayList<File> getGifFiles() {
        String[] columnsToSelectFileBy = new String[]{"%.gif"};
        String selectionClause = buildLikeClause(columnsToSelectFileBy);
        return queryFiles(selectionClause, columnsToSelectFileBy, null);
    }

    public static ArrayList<File> getFilesLargerThan(int size) {
        String[] columnsToSelectNumberBy = new String[]{String.valueOf(size)};
        String selectionClause = sizeClause();
        // _size is the MediaStore size column, so the largest files come first.
        String sortOrder = "_size DESC";
        return queryFiles(selectionClause, columnsToSelectNumberBy, sortOrder);
    }
}
