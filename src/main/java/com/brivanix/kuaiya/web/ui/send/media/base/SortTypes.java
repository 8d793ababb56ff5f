/*
 * Maps a sort type number to the text key used in sort events. Values outside 0 to 3 give an empty
 * string.
 */
package com.brivanix.kuaiya.web.ui.send.media.base;

public class SortTypes {
    public static String keyOf(int sortType) {
        if (sortType == 0) {
            return "name";
        } else if (sortType == 1) {
            return "time";
        } else if (sortType == 2) {
            return "size";
        } else if (sortType == 3) {
            return "apkstate";
        }
        return "";
    }
}
