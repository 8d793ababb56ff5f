package app.base.storage;

/**
 * One storage root: the built-in storage or a removable sdcard.
 */
public class StorageVolume {

    public final String path;

    StorageVolume(String path) {
        this.path = path;
    }
}
