package common.android.ws.lib.ui;

import com.brivanix.kuaiya.filez.R;

/**
 * Animation timing resources, as R.integer.
 */
public final class AnimResources {
    public static final int activity_anim_normal = R.integer.activity_anim_normal;
}
