/*
 * Hosts one inbox detail fragment, picked by the intent_data_inbox_pos extra: 1 gives the image
 * fragment, 5 the zip tab fragment, and any other value the media fragment. The chosen type is
 * also logged as a readable name under a tracking event.
 */
package com.brivanix.kuaiya.web.ui.inbox.detail;

import common.framework.app.core.business.stats.EventTracker;

import com.brivanix.kuaiya.web.ui.inbox.detail.image.InboxImageFragment;
import com.brivanix.kuaiya.web.ui.inbox.detail.media.InboxMediaFragment;
import com.brivanix.kuaiya.web.ui.inbox.detail.media.zip.InboxZipTabFragment;
import com.brivanix.kuaiya.ws.component.activity.wrapper.FragmentWrapperActivity;
import com.brivanix.kuaiya.ws.component.fragment.BaseFragment;

public class InboxDetailActivity extends FragmentWrapperActivity {
    /**
     * Zero until initPreViews reads the extra; the tag and fragment choices both depend on it.
     */
    private int type;

    @Override
    protected String getFragmentTag() {
        // The tags mirror the branches of createFragment and must stay in step with them.
        if (type == 1) {
            return "InboxImageFragment";
        } else if (type == 5) {
            return "InboxZipTabFragment";
        } else {
            return "InboxMediaFragment";
        }
    }

    @Override
    public void initPreViews() {
        // A missing extra defaults to 0, which selects the media fragment and logs "all".
        type = getIntent().getIntExtra("intent_data_inbox_pos", 0);
        EventTracker.track("inbox_goto_detail_type", getTypeName(type));
    }

    @Override
    protected BaseFragment createFragment() {
        if (type == 1) {
            return new InboxImageFragment();
        } else if (type == 5) {
            return new InboxZipTabFragment();
        } else {
            return new InboxMediaFragment();
        }
    }

    /**
     * Maps the type to the tracked name; default shares the branch of case 0, so an unlisted value
     * such as 9 is logged as "all". Types 2, 3, 4, 6 and 7 get their own names here but all use
     * the media fragment.
     */
    private String getTypeName(int type) {
        switch (type) {
            default:
            case 0:
                return "all";
            case 1:
                return "image";
            case 2:
                return "audio";
            case 3:
                return "video";
            case 4:
                return "document";
            case 5:
                return "zip";
            case 6:
                return "apk";
            case 7:
                return "other";
        }
    }
}
