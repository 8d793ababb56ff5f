/*
 * Holds one compression job: source files, archive base name without ".zip", output folder and an
 * optional exclusion filter.
 */
package app.archive;

import app.archive.callback.FileMatcher;

import java.io.File;
import java.util.ArrayList;

// Helper class for ZipDialogManager
public class ZipRequest {
    public ArrayList<File> sourceFiles;
    public String zipName;
    public String outputPath;
    public FileMatcher filter;
}
