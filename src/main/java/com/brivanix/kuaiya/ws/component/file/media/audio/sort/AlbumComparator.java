/*
 * Sorts audio items by album name with the default-locale collator; items whose album strings are
 * exactly equal are ordered by collated title instead.
 */
package com.brivanix.kuaiya.ws.component.file.media.audio.sort;

import com.brivanix.kuaiya.ws.component.file.media.audio.DmAudio;

import java.text.Collator;
import java.util.Comparator;

public class AlbumComparator implements Comparator<DmAudio> {

    private Collator collator = Collator.getInstance();

    @Override
    public int compare(DmAudio lhs, DmAudio rhs) {
        if (lhs.mAlbum.equals(rhs.mAlbum)) {
            return collator.compare(lhs.mTitle, rhs.mTitle);
        }
        return collator.compare(lhs.mAlbum, rhs.mAlbum);
    }
}
