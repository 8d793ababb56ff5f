/*
 * Unpacks zip, jar, rar and other archives into a destination folder on a background thread and
 * reports the outcome through a listener. startExtract picks or creates the target folder and
 * starts an ExtractThread, whose run method chooses an extractor by the file name's ending. The
 * zip and rar loops poll the thread's cancelled flag between entries, check every entry path with
 * isWithinDirectory before writing, and write either to a plain file stream or, for document-file
 * paths, to a content-resolver stream. onResult receives 0 for success, 1 for failure and 2 for
 * cancellation.
 */
package app.archive;

import android.net.Uri;

import app.archive.callback.ExtractProgressListener;

import app.AppContext;
import app.base.file.FileUtils;

import com.brivanix.kuaiya.ws.base.documentfile.DmTreeDocumentFile;
import com.brivanix.kuaiya.ws.base.documentfile.DocumentFileFactory;
import com.brivanix.kuaiya.ws.base.documentfile.DocumentFileSupport;
import com.hzy.lib7z.Z7Extractor;

import de.innosystec.unrar.Archive;
import de.innosystec.unrar.rarfile.FileHeader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ArchiveExtractor {

	/**
	 * With sub set the archive goes into a new child folder of destPath, otherwise straight into
	 * destPath. Returns the started thread, or null when creating or starting it throws, in which
	 * case the listener is told 1 at once.
	 */
	public static ExtractThread startExtract( File compressFile, String destPath, boolean sub ,ExtractProgressListener extractProgressListener ){
		ExtractThread extractThread = null;

		File destFile = null;
		if( sub ){
			// Extract into a sub folder named after the archive, adding a suffix until the name is free.
			String fileName = FileUtils.getBaseName(compressFile);
			int i = 0;
			do {
				// The first pass, with destFile still null, tries the bare base name; later passes
				// use the counter, which is already 1 by then, so for base name photos the
				// candidates are photos, photos_1, photos_2 and so on.
				destFile = DocumentFileFactory.fromPath(destPath,  (destFile == null ? fileName : fileName.concat("_").concat(String.valueOf(i)) ) );
				i++;
			}
			while (destFile.exists());
		} else {
			destFile = DocumentFileFactory.fromPath(destPath);
		}
		// Runs in both branches, so a missing destPath is created as well.
		destFile.mkdirs();
		try {
			// The chosen folder's absolute path replaces destPath, so the thread and the failure
			// callback both see the folder actually used.
			destPath = destFile.getAbsolutePath();
			extractThread = new ExtractThread(compressFile, destPath, extractProgressListener);
			extractThread.start();
		} catch (Exception e) {
			e.printStackTrace();
			if (extractProgressListener != null) {
				extractProgressListener.onResult(1, destPath);
			}
		}

		return extractThread;
	}

	/**
	 * Walks the zip's entries in order and stops early once the thread is cancelled; with a null
	 * thread the loop condition fails at once and nothing is extracted.
	 */
	public static void extractZipEntries(File compressFile, String destPath, ExtractThread thread) throws IOException {
		// Decided once from destPath, so every entry uses the same kind of output stream.
		boolean useDocumentFile = FileUtils.isDocumentFilePath(destPath);
		ZipFile file = new ZipFile(compressFile);
		try {
			Enumeration enumerator = file.entries();
			while (enumerator.hasMoreElements() && thread != null && !thread.isCancelled()) {
				ZipEntry zipEntry = (ZipEntry) enumerator.nextElement();
				String outputPath = destPath + File.separator + zipEntry.getName();
				// Entry names are joined to destPath as stored, so with destPath /sdcard/out an
				// entry ../x.txt resolves to /sdcard/x.txt, fails this test and is skipped
				// silently.
				if (!isWithinDirectory(destPath, outputPath)) {
					continue;
				}
				File outputFile = DocumentFileFactory.fromPath(outputPath);
				if (zipEntry.isDirectory()) {
					outputFile.mkdirs();
				} else {
					// Parent folders are created even when the zip holds no directory entry for
					// them.
					File parent = outputFile.getParentFile();
					if (parent != null && !parent.exists()) {
						parent.mkdirs();
					}
					// A document-file destination gets the file created first and is then written
					// through a content URI built from its tree URI; a plain path is opened with
					// FileOutputStream, which creates the file itself.
					if(useDocumentFile){
						outputFile.createNewFile();
					}
					OutputStream outputStream;
					if(useDocumentFile){
						Uri outputFileUri = DmTreeDocumentFile.buildUri(DocumentFileSupport.getTreeUri(outputFile), outputFile);
						outputStream = AppContext.getInstance().getContext().getContentResolver().openOutputStream(outputFileUri);
					} else {
						outputStream = new FileOutputStream(outputFile);
					}
					InputStream inputStream = null;
					try {
						inputStream = file.getInputStream(zipEntry);
						int readLen = 0;
						int inputLength = (int) FileUtils.getBufferSize(outputFile);
						byte buffer[] = new byte[inputLength];

						// Copies until read returns -1 at the end of the entry.
						while ((readLen = inputStream.read(buffer)) > 0) {
							outputStream.write(buffer, 0, readLen);
						}
						outputStream.flush();
					} finally {
						// The nested finally closes the output stream first and still closes the
						// input stream if that close throws.
						try {
							outputStream.close();
						} finally {
							if (inputStream != null) {
								inputStream.close();
							}
						}
					}
				}
			}
		} finally {
			// The zip is closed whether the loop finishes, stops on cancellation or throws.
			file.close();
		}
	}

	/**
	 * Same walk as the zip version, but over rar headers read one at a time with nextFileHeader,
	 * which returns null after the last one. Any Exception or Error is printed and rethrown, so
	 * ExtractThread reports 1.
	 */
	public static void extractRarEntries(File compressFile, String destPath, ExtractThread thread) throws Exception {
		Archive destFile = null;
		OutputStream outputStream = null;
		// A trailing separator is added so entry names can be appended directly, turning
		// /sdcard/out into /sdcard/out/; an empty destPath makes charAt throw here.
		char endChar = destPath.charAt(destPath.length() - 1);
		if (endChar != '/' && endChar != '\\') {
			destPath += File.separator;
		}
		try {
			try {
				destFile = new Archive(compressFile);
			} catch (Exception e) {
				e.printStackTrace();
				throw e;
			} catch (Error e) {
				e.printStackTrace();
				throw e;
			}

			FileHeader entry = destFile.nextFileHeader();
			boolean useDocumentFile = FileUtils.isDocumentFilePath(destPath);
			while (entry != null && thread != null && !thread.isCancelled()) {
				// Unicode names use the wide form; backslashes in stored names become forward
				// slashes, so an entry a\b.txt lands at /sdcard/out/a/b.txt.
				String outputPath = destPath + (entry.isUnicode() ? entry.getFileNameW().trim() : entry.getFileNameString().trim()).replaceAll("\\\\", "/");
				if (!isWithinDirectory(destPath, outputPath)) {
					// The loop advances the header only at its end, so a skipped entry must
					// advance it here or the same header would be tested forever.
					entry = destFile.nextFileHeader();
					continue;
				}
				File outputFile = DocumentFileFactory.fromPath(outputPath);
				if (entry.isDirectory()) {
					outputFile.mkdirs();
				} else {
					File parent = outputFile.getParentFile();
					if (parent != null && !parent.exists()) {
						parent.mkdirs();
					}
					if(useDocumentFile){
						outputFile.createNewFile();
					}
					OutputStream outputStream2;
					if(useDocumentFile){
						Uri outputFileUri = DmTreeDocumentFile.buildUri(DocumentFileSupport.getTreeUri(outputFile), outputFile);
						outputStream2 = AppContext.getInstance().getContext().getContentResolver().openOutputStream(outputFileUri);
					} else {
						outputStream2 = new FileOutputStream(outputFile);
					}
					// Kept in the outer variable so the finally block can close it when
					// extractFile throws.
					outputStream = outputStream2;
					destFile.extractFile(entry, outputStream);
					outputStream.close();
				}
				entry = destFile.nextFileHeader();
			}
			destFile.close();
		} catch (Exception | Error e) {
			e.printStackTrace();
			throw e;
		} finally {
			if (outputStream != null) {
				try {
					outputStream.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (destFile != null) {
				try {
					destFile.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}


	/**
	 * Compares canonical paths, so .. segments and symbolic links are resolved before the test.
	 * The separator is appended so a sibling such as /out2 does not count as inside /out; the base
	 * folder itself does count.
	 */
	private static boolean isWithinDirectory(String basePath, String targetPath) throws IOException {
		String base = new File(basePath).getCanonicalPath();
		String target = new File(targetPath).getCanonicalPath();
		String prefix = base.endsWith(File.separator) ? base : base + File.separator;
		return target.equals(base) || target.startsWith(prefix);
	}

	/**
	 * 7z and every other ending go to the native Z7Extractor, whose callback turns an error report
	 * into an exception. No thread is passed, so cancel() cannot stop this path.
	 */
	public static void extract7zEntries(File path, String destPath) throws Exception {
		Z7Extractor.extractFile(path.getAbsolutePath(), destPath, new ThrowingExtractCallback());
	}

	public static class ExtractThread extends Thread {
		private String destPath;
		private File compressFile;
		private ExtractProgressListener extractProgressListener;

		/**
		 * volatile so a cancel() from another thread is seen by the extraction loop running on
		 * this one.
		 */
		public volatile boolean cancelled;

		public ExtractThread(File path, String destPath, ExtractProgressListener extractProgressListener) {
			this.compressFile = path;
			this.destPath = destPath;
			this.extractProgressListener = extractProgressListener;
		}

		@Override
		public void run() {
			try {
				// The test is on the lower-cased name, so Photos.ZIP takes the zip path; a name
				// ending in zip without a dot, such as backupzip, matches as well.
				String fileEnd = compressFile.getName().toLowerCase(Locale.getDefault());
				if (fileEnd.endsWith("zip") || fileEnd.endsWith("jar")) {
					extractZipEntries(compressFile, destPath, this);
				} else if (fileEnd.endsWith("rar")) {
					extractRarEntries(compressFile, destPath, this);
				} else {
					extract7zEntries(compressFile, destPath);
				}

				// 2 = cancelled, 0 = success
				if (extractProgressListener != null) {
					// Cancellation ends the loops without an exception, so only the flag tells it
					// apart from success here.
					extractProgressListener.onResult(cancelled ? 2 : 0, destPath);
				}

			} catch (Exception | Error e) {
				// Error is caught too, so failures thrown as Error by the rar or 7z code still
				// reach the listener as 1.
				e.printStackTrace();
				if (extractProgressListener != null) {
					extractProgressListener.onResult(1, destPath);
				}
			}
		}

		public boolean isCancelled() {
			return cancelled;
		}

		public String getDestPath() {
			return destPath;
		}

		public void cancel() {
			cancelled = true;
		}
	}

}
