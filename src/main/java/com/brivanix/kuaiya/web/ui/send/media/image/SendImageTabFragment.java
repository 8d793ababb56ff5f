package com.brivanix.kuaiya.web.ui.send.media.image;

import com.brivanix.kuaiya.web.ui.send.media.image.folder.SendImageFolderFragment;
import com.brivanix.kuaiya.ws.component.fragment.BaseFragment;
import com.brivanix.kuaiya.ws.component.fragment.titletab.PreviewTitleTabFragment;

/**
 * Supplies the all-images, camera and folder tabs. Each call returns a new fragment instance.
 */
public class SendImageTabFragment extends PreviewTitleTabFragment {
    @Override
    protected BaseFragment createLeftFragment() {
        return new SendImageAllFragment();
    }

    @Override
    protected BaseFragment createMiddleFragment() {
        return new SendImageCameraFragment();
    }

    @Override
    protected BaseFragment createRightFragment() {
        return new SendImageFolderFragment();
    }
}
