/*
 * Maps a file name to a document type code by its lower-cased extension. The codes are 0 for Word,
 * 1 for .ppt, 2 for spreadsheets, 3 for PDF and 4 for text, and anything else gets 5. For example,
 * "Report.PDF" lower-cases to "report.pdf" and gives 3.
 */
package app.file.storage;

import java.io.File;
import java.util.Locale;

public final class FileTypeResolver {

    public static int resolveType(File f) {
        String lowerCase = f.getName().toLowerCase(Locale.getDefault());

        if (lowerCase.endsWith(".doc") || lowerCase.endsWith(".docx")) {
            return 0;

        } else if (lowerCase.endsWith(".ppt")) {
            return 1;

        } else if (lowerCase.endsWith(".xls") || lowerCase.endsWith(".xlsx")) {
            return 2;

        } else if (lowerCase.endsWith(".pdf")) {
            return 3;

        } else if (lowerCase.endsWith(".txt")) {
            return 4;
        }

        return 5;
    }
}
