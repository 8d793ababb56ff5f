package app.ws.shared.lib.core;

import com.brivanix.kuaiya.filez.R;

/**
 * Dimension resources, as R.dimen.
 */
public final class DimenIds {
    public static final int recommendview_padding_horizontal = R.dimen.recommendview_padding_horizontal;
    public static final int recommendview_padding_vertical = R.dimen.recommendview_padding_vertical;
}
