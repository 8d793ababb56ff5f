package app.base.io;

import java.io.Closeable;

/**
 * Closes streams without letting a failure to close escape.
 */
public class IoHelper {
    public static final IoHelper instance = new IoHelper();

    public void close(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
