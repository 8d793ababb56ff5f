/*
 * Lists APK files for sending, using SendFileFragment. initViewModel builds an ApkItem and gets a
 * SendApkViewModel scoped to this fragment rather than the activity, so each fragment instance has
 * its own. SendApkListObserver feeds the model's lists to setData. The other overrides supply the
 * title, the empty view text, the send position and the footer type.
 */
package com.brivanix.kuaiya.web.ui.send.media.file.apk;

import android.arch.lifecycle.ViewModelProviders;

import com.brivanix.kuaiya.filez.R;
import com.brivanix.kuaiya.web.ui.send.media.file.SendFileFragment;

public class SendApkFragment extends SendFileFragment {
    @Override
    protected String getBottomDeleteTip() {
        return getString(R.string.br);
    }

    @Override
    protected void initViewModel() {
        ApkItem item = new ApkItem();
        item.maxCacheSize = 500;
        item.selectedIndex = sortType;
        item.selectedPaths = recordMediaList;
        // selected is true only when the runtime class is exactly SendUnusedApkFragment, since
        // getClass() equality excludes any further subclass.
        item.selected = getClass() == SendUnusedApkFragment.class;
        viewModel = ViewModelProviders.of(this, new SendApkViewModelFactory(this, item)).get(SendApkViewModel.class);
        SendApkViewModel viewModel = (SendApkViewModel) this.viewModel;
        viewModel.getLiveData().observe(this, new SendApkListObserver(this));
    }

    @Override
    protected void onEmptyViewInflated() {
        setEmptyView(
                R.drawable.gx,
                String.format(getString(R.string.em), getString(R.string.br)),
                String.format(getString(R.string.uj), getString(R.string.br)));
    }

    @Override
    protected int getSendPosForSend() {
        return 6;
    }

    @Override
    protected int getListFooterType() {
        return 5;
    }

    @Override
    protected String getTitle() {
        return getString(R.string.br);
    }
}
