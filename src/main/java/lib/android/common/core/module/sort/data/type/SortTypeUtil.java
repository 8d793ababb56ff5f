package lib.android.common.core.module.sort.data.type;

/**
 * Event labels of the sort modes of the sort popup.
 */
public class SortTypeUtil {

    public static String getName(int sortMode) {
        switch (sortMode) {
            case 0:
                return "name";
            case 1:
                return "type";
            case 2:
                return "time";
            case 3:
                return "size";
            default:
                return "other";
        }
    }
}
