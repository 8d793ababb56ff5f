/*
 * Inbox detail screen for received images, shown as a grid with an action view and an overlay
 * preview. The photo adapter sends checks, previews and long presses back here. Making a GIF goes
 * in a chain: onMenuAction4 opens the speed dialog, ImageSpeedListener calls generateGif, and
 * ImageGenerateCallback leaves edit mode and opens the result.
 */
package com.brivanix.kuaiya.web.ui.inbox.detail.image;

import com.brivanix.kuaiya.filez.R;
import com.brivanix.kuaiya.web.ui.inbox.detail.base.InboxBaseFragment;
import com.brivanix.kuaiya.ws.component.gif_generator.generator.GifGenerator;
import com.brivanix.kuaiya.ws.component.gif_generator.speed.GifSpeedDialogLauncher;
import app.toast.ToastUtil;
import app.sdk.common.lib.core.config.AppFileConfig;
import app.filter.MultiSelectAdapter;

import java.io.File;
import java.util.ArrayList;

public class InboxImageFragment extends InboxBaseFragment {
    @Override
    protected MultiSelectAdapter<File> createAdapter() {
        return new ImagePhotoAdapter(this, getActivity());
    }

    @Override
    protected void onActionViewInflated() {
        super.onActionViewInflated();

        // ids of the actions offered in the action view's "more" list
        ArrayList<Integer> defaultActionList = new ArrayList<>();
        defaultActionList.add(Integer.valueOf(2));
        defaultActionList.add(Integer.valueOf(3));
        defaultActionList.add(Integer.valueOf(4));
        actionView.setMoreActionList(defaultActionList);
    }

    @Override
    protected ArrayList getMenuItems(Object itemData) {
        final File file = (File) itemData;
        return getFileActions(file);
    }

    /**
     * Every file gets the same seven actions; the file argument does not change the list.
     */
    protected ArrayList<String> getFileActions(File file) {
        ArrayList<String> actions = new ArrayList<>();
        actions.add("send");
        actions.add("qr_share");
        actions.add("blue_tooth_send");
        actions.add("share");
        actions.add("rename");
        actions.add("delete");
        actions.add("detail");
        return actions;
    }

    @Override
    protected boolean hasActionView() {
        return true;
    }

    @Override
    protected boolean isLinearLayout() {
        return false;
    }

    @Override
    protected int getSendEffectAnimViewId() {
        return R.id.cx;
    }

    @Override
    protected void onMenuAction4() {
        // a GIF needs at least two selected images
        if (dataAdapter.getSelectedCount() <= 1) {
            ToastUtil.show(R.string.e9);
            return;
        }
        // The dialog receives the selection at this moment, but generateGif reads the adapter's
        // selection again when a speed is picked.
        GifSpeedDialogLauncher.show(getActivity(), dataAdapter.getSelectedItems(), new ImageSpeedListener(this));
    }

    void generateGif(int speed) {
        // The GIF is written to the app's configured GIF directory, and ImageGenerateCallback
        // handles the result.
        final String destDir = AppFileConfig.getInstance().getGifPath();
        GifGenerator.generate(getActivity(), dataAdapter.getSelectedItems(), speed,
                destDir, new ImageGenerateCallback(this));
    }

    @Override
    protected boolean isPreviewOverlay() {
        return true;
    }
}
