package common.lib.base.app.logic.transfer.record.store;

/**
 * The record category of a send from the inbox.
 */
public class InboxSendSource {

    /**
     * The FileUtils type code of the inbox position (1 image, 2 audio, 3 video, 4 document gives
     * 6, 5 zip, 6 apk gives 4, else 0). The unzip browser, which includes hidden entries, holds
     * files of any kind, so its sends are recorded as 0.
     */
    public static int create(int position, boolean includeHidden) {
        if (includeHidden) {
            return 0;
        }
        switch (position) {
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            case 4:
                return 6;
            case 5:
                return 5;
            case 6:
                return 4;
            default:
                return 0;
        }
    }
}
