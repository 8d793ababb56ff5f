/*
 * Turns an integer sort type into a new audio comparator, so each call hands back its own
 * comparator instance.
 */
package com.brivanix.kuaiya.ws.component.file.media.audio.sort;

import com.brivanix.kuaiya.ws.component.file.media.audio.DmAudio;

import java.util.Comparator;

final public class AudioComparators {

    // 0: title, 1: artist, 2: album; anything else falls back to title
    public static Comparator<DmAudio> create(int type) {
        if (type == 0) {
            return new TitleComparator();
        } else if (type == 1) {
            return new ArtistComparator();
        } else if (type == 2) {
            return new AlbumComparator();
        }
        // Any type outside 0 to 2, such as -1, lands here.
        return new TitleComparator();
    }
}
