/*
 * Completion handler for GIF generation: it logs which flow produced the GIF and reports the new
 * file. It then either opens the GIF list or finishes with RESULT_OK.
 */
package com.brivanix.kuaiya.web.ui.gif.createGif;

import android.app.Activity;
import android.content.Intent;

import com.brivanix.kuaiya.web.ui.gif.GifActivity;
import com.brivanix.kuaiya.web.ui.send.SendFileChangeReport;
import com.brivanix.kuaiya.ws.component.gif_generator.generator.OnGenerateListener;
import common.app.shared.core.base.activity.ActivityUtils;
import common.framework.app.core.business.stats.EventTracker;

class GifGenerateCallback implements OnGenerateListener {
    final CreateGifFragment fragment;

    GifGenerateCallback(CreateGifFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFinish() {
        // The event name depends on whether the view model marks the content as coming from
        // another app.
        EventTracker.track(fragment.viewModel.isFromOtherApp() ? "creategif_fromothreapp" : "creategif_generategif");
        SendFileChangeReport.INSTANCE.notifyFileChanged();
        Activity activity = fragment.getActivity();
        // Skipped when the activity is destroyed, so nothing is started or finished on it.
        if (!ActivityUtils.isDestroyed(activity)) {
            // For content from another app, this screen stays open and shows the GIF list with
            // creation disabled by the extra. It also resets the view model and flags a refresh.
            if (fragment.viewModel.isFromOtherApp()) {
                Intent intent = new Intent(fragment.getActivity(), GifActivity.class);
                intent.putExtra("intent_data_enable_create_gif", false);
                fragment.startActivityWithAnim(intent, 12);
                fragment.viewModel.reset();
                fragment.needRefresh = true;
            } else {
                // Otherwise the caller gets RESULT_OK and this screen closes.
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            }
        }
    }

    @Override
    public void onCancel() {

    }
}
