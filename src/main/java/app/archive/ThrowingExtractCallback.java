/*
 * Ignores progress and turns every native 7z error report into an IllegalStateException carrying
 * its message.
 */
package app.archive;

import com.hzy.lib7z.ExtractCallback;

final class ThrowingExtractCallback extends ExtractCallback {
    ThrowingExtractCallback() {
    }

    @Override
    public void onProgress(String s, long l) {
    }

    @Override
    public void onError(int i, String s) {
        throw new IllegalStateException(s);
    }
}
