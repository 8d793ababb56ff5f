/*
 * Sorts audio items by artist name with the default-locale collator; items whose artist strings
 * are exactly equal are ordered by collated title instead.
 */
package com.brivanix.kuaiya.ws.component.file.media.audio.sort;

import com.brivanix.kuaiya.ws.component.file.media.audio.DmAudio;

import java.text.Collator;
import java.util.Comparator;

public class ArtistComparator implements Comparator<DmAudio> {

    private Collator collator = Collator.getInstance();

    @Override
    public int compare(DmAudio lhs, DmAudio rhs) {
        if (lhs.mArtist.equals(rhs.mArtist)) {
            return collator.compare(lhs.mTitle, rhs.mTitle);
        }
        return collator.compare(lhs.mArtist, rhs.mArtist);
    }
}
