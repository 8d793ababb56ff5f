package app.core;

import com.brivanix.kuaiya.filez.R;

/**
 * Style resources, as R.style.
 */
public final class DialogStyleResources {
    public static final int Theme_BaseDialog = R.style.Theme_BaseDialog;
    public static final int menudialog_anim = R.style.menudialog_anim;
}
