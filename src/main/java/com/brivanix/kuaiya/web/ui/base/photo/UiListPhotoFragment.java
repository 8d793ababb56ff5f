/*
 * Base for photo list screens that returns a UiPreviewFragment, with its action bar, whenever the
 * parent asks hideActionView for a preview fragment.
 */
package com.brivanix.kuaiya.web.ui.base.photo;

import com.brivanix.kuaiya.web.ui.base.preview.UiPreviewFragment;
import com.brivanix.kuaiya.ws.component.fragment.photo.ListPhotoFragment;
import com.brivanix.kuaiya.ws.component.fragment.preview.PreviewFragment;

public abstract class UiListPhotoFragment<T> extends ListPhotoFragment<T> {

    @Override
    protected PreviewFragment hideActionView() {
        return new UiPreviewFragment();
    }
}
