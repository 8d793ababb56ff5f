package common.android.ws.lib.ui;

import com.brivanix.kuaiya.filez.R;

/**
 * Layouts of the photo lists, as resource ids: the recycler layout, which holds the preview
 * container.
 */
public class LayoutResources {
    public static final int fragment_listphoto = R.layout.fragment_base_recyclerview;
}
