/*
 * Sorts audio items by title alone, using the default-locale collator so ordering follows language
 * rules rather than raw character codes.
 */
package com.brivanix.kuaiya.ws.component.file.media.audio.sort;

import com.brivanix.kuaiya.ws.component.file.media.audio.DmAudio;

import java.text.Collator;
import java.util.Comparator;

public class TitleComparator implements Comparator<DmAudio> {

    private Collator collator = Collator.getInstance();

    @Override
    public int compare(DmAudio lhs, DmAudio rhs) {
        return collator.compare(lhs.mTitle, rhs.mTitle);
    }
}
