/*
 * Hosts GifFragment in the fragment wrapper. It also gives a static count of GIF files in the
 * app's configured GIF folder.
 */
package com.brivanix.kuaiya.web.ui.gif;

import com.brivanix.kuaiya.ws.component.activity.wrapper.FragmentWrapperActivity;
import com.brivanix.kuaiya.ws.component.fragment.BaseFragment;

import java.io.File;

import app.sdk.common.lib.core.config.AppFileConfig;

public class GifActivity extends FragmentWrapperActivity {
    @Override
    protected BaseFragment createFragment() {
        return new GifFragment();
    }

    @Override
    protected String getFragmentTag() {
        return "GifFragment";
    }

    public static int getGifCount() {
        File file = new File(AppFileConfig.getInstance().getGifPath());
        File[] files = file.listFiles(new GifFileFilter());
        // listFiles returns null when the path is not a readable directory, which counts as 0.
        // Otherwise the count is the number of names GifFileFilter accepts.
        return files != null ? files.length : 0;
    }
}
