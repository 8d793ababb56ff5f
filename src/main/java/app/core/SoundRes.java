package app.core;

import com.brivanix.kuaiya.filez.R;

/**
 * Sound resources, as R.raw.
 */
public final class SoundRes {
    public static final int dragthrow = R.raw.dragthrow;
}
