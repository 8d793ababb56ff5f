/*
 * Wraps CameraFragment in a single-fragment activity under a fixed tag. It also offers a static
 * count of media files in the configured camera folder.
 */
package com.brivanix.kuaiya.web.ui.camera;

import com.brivanix.kuaiya.ws.component.activity.wrapper.FragmentWrapperActivity;
import com.brivanix.kuaiya.ws.component.fragment.BaseFragment;
import app.sdk.common.lib.core.config.AppFileConfig;

import java.io.File;

public class CameraActivity extends FragmentWrapperActivity {

    // Counts the media files received in the remote camera folder
    public static int getRemotePhotoCount() {
        File[] files = new File(AppFileConfig.getInstance().getCameraPath()).listFiles(new MediaFileFilter());
        // listFiles returns null when the path is not a readable directory, and that case is
        // counted as zero.
        return files != null ? files.length : 0;
    }

    @Override
    protected String getFragmentTag() {
        return "CameraFragment";
    }

    @Override
    protected BaseFragment createFragment() {
        return new CameraFragment();
    }
}
