package app.archive.callback;

/**
 * Result of a zip or unzip task: code 0 success, 1 failure, 2 cancelled, with the output path.
 */
public interface ExtractProgressListener {
    void onResult(int code, String path);
}
