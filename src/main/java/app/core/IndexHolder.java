/*
 * Holds one process-wide int index in a static field, starting at 0.
 */
package app.core;

public class IndexHolder {
    private static int index = 0;

    public IndexHolder() {
    }

    public static void setIndex(int index) {
        IndexHolder.index = index;
    }

    public static int getIndex() {
        return index;
    }
}
