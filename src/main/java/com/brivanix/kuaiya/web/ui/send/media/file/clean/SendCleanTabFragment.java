/*
 * Hosts two tabs, an unused-APK list on the left and a big-file list on the right, and builds two
 * storage-size banners that those tabs can fetch. A background SdcardSizeTask reads total and free
 * space for each storage volume and formats one line per volume. It hands the lines back to the
 * fragment, which writes the same text into both banners, or hides them when no line came back.
 * CountdownRefreshTask starts the load from the refresh handler, while download events make
 * SdcardSizeListener post a tab refresh one second later. initViews must run before the banner
 * getters, since the layout lists are null until then.
 */
package com.brivanix.kuaiya.web.ui.send.media.file.clean;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.events.download.DownloadSource;

import app.base.file.FileUtils;
import core.app.shared.module.base.handler.refresh.RefreshHandler;
import core.sdk.lib.kit.util.res.ResourcesUtil;
import app.common.fragment.FragmentStateChecker;
import app.base.storage.StorageManager;
import app.base.executor.BackgroundExecutor;
import app.base.task.AsyncLoadTask;
import app.base.storage.StorageVolume;

import com.brivanix.kuaiya.filez.R;
import com.brivanix.kuaiya.web.ui.send.media.file.apk.SendUnusedApkFragment;
import com.brivanix.kuaiya.web.ui.send.media.file.big.SendCleanBigFragment;
import com.brivanix.kuaiya.ws.component.fragment.BaseFragment;
import com.brivanix.kuaiya.ws.component.fragment.titletab.PreviewTitleTabFragment;

import java.util.ArrayList;

public class SendCleanTabFragment extends PreviewTitleTabFragment {

    private ArrayList<FrameLayout> frameLayouts;
    private ArrayList<TextView> textViews;

    /**
     * Holds the fragment through AsyncLoadTask and checks it in doInBackground; the result map is
     * keyed by volume index.
     */
    private static class SdcardSizeTask extends AsyncLoadTask<SendCleanTabFragment, Void, Void, SparseArray<String>> {

        private SdcardSizeTask(SendCleanTabFragment owner) {
            super(owner);
        }

        @Override
        protected SparseArray<String> doInBackground(Void... params) {
            if (FragmentStateChecker.isInvalid(getTarget()))
                return null;

            ArrayList<StorageVolume> volumes = StorageManager.getInstance().getVolumes();
            int count = volumes.size();

            SparseArray<String> sdcardSizes = new SparseArray<>(count);
            try {
                for (int i = 0; i < count; i++) {
                    StorageVolume volume = volumes.get(i);
                    // Element 0 of the returned array is formatted as the total size and element 1
                    // as the free size.
                    long[] sizes = StorageManager.getStorageSpace(volume.path);
                    String totalSize = FileUtils.formatSize(sizes[0]);
                    String freeSize = FileUtils.formatSize(sizes[1]);
                    String sdcardInfo = "";
                    // Labels are added only when exactly two volumes exist: volume 0 gets one
                    // prefix and volume 1 the other, each followed by two spaces; with one or
                    // three volumes the lines carry no prefix.
                    if (count == 2) {
                        if (i == 0) {
                            sdcardInfo = ResourcesUtil.getString(R.string.g9) + "  ";
                        } else {
                            sdcardInfo = ResourcesUtil.getString(R.string.g_) + "  ";
                        }
                    }
                    sdcardInfo += String.format(ResourcesUtil.getString(R.string.ga), freeSize, totalSize);
                    sdcardSizes.put(i, sdcardInfo);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return sdcardSizes;
        }

        @Override
        protected void onResult(SparseArray<String> result) {
            final SendCleanTabFragment fragment = getTarget();

            // With more than one entry, entries 0 and 1 are joined by a newline and any further
            // volumes are not shown; an empty map hides both banners.
            if (result.size() != 0) {
                fragment.setLayoutsVisible(true);
                fragment.setSdcardSize(result.size() > 1 ? result.get(0) + "\n" + result.get(1) : result.get(0));
            } else {
                fragment.setLayoutsVisible(false);
            }
        }
    }

    /**
     * Runs the task on the shared background executor; a failure to start is printed and leaves
     * the banners as they were.
     */
    private void loadSdcardSizes() {
        try {
            new SdcardSizeTask(this).executeOnExecutor(BackgroundExecutor.getInstance().getExecutor(), new Void[0]);
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void registerEventListeners() {
        // The download listener is added after the base class registrations.
        super.registerEventListeners();
        getEventListenerProxy().register(DownloadSource.getInstance(),
                new SdcardSizeListener(this));
    }

    private void createSdcardLayouts() {
        frameLayouts = new ArrayList<>();
        textViews = new ArrayList<>();

        // Exactly two banners are inflated, with no parent; the getters below hand index 0 to the
        // unused-APK tab and index 1 to the big-file tab.
        for (int i = 0; i < 2; i++) {
            FrameLayout frameLayout = (FrameLayout) LayoutInflater.from(getActivity()).inflate(R.layout.cc, null, false);
            TextView textView = (TextView) frameLayout.findViewById(R.id.ld);
            frameLayouts.add(frameLayout);
            textViews.add(textView);
        }
    }

    private void setSdcardSize(String sdcardSize) {
        // Does nothing before createSdcardLayouts has run; otherwise both banners get the same
        // text.
        if (textViews != null && textViews.size() > 0) {
            for (TextView tv : textViews) {
                tv.setText(sdcardSize);
            }
        }
    }

    @Override
    protected BaseFragment createLeftFragment() {
        return new SendUnusedApkFragment();
    }

    @Override
    protected BaseFragment createRightFragment() {
        return new SendCleanBigFragment();
    }

    @Override
    protected BaseFragment createMiddleFragment() {
        // Only the left and right slots get fragments; the middle slot returns null.
        return null;
    }

    /**
     * Public entry that delegates to refreshTabs, the same call CleanRefreshTask makes.
     */
    public void refreshData() {
        refreshTabs();
    }

    /**
     * Created in initRefreshHandler with a 2000 ms delay. It reloads sizes unless the owner is gone or
     * finished.
     */
    private static class CountdownRefreshTask extends RefreshHandler<SendCleanTabFragment> {

        CountdownRefreshTask(SendCleanTabFragment owner, int delay) {
            super(owner, delay);
        }

        /**
         * Either a null target or the destroyed flag stops the reload.
         */
        private boolean isFragmentInvalid(SendCleanTabFragment fragment) {
            return fragment == null || fragment.destroyed;
        }

        @Override
        public void onRefresh() {
            SendCleanTabFragment fragment = getTarget();
            if (!isFragmentInvalid(fragment)) {
                fragment.loadSdcardSizes();
            }
        }
    }

    /**
     * Throws if called before initViews, because frameLayouts is still null.
     */
    public View getCleanBigSdcardSizeLayout() {
        return frameLayouts.get(1);
    }

    public View getUnusedApkSdcardSizeLayout() {
        return frameLayouts.get(0);
    }

    @Override
    public void onResume() {
        // Set before super.onResume so the flag is already true while the base resume code runs.
        visible = true;
        super.onResume();
    }

    @Override
    public void initViews() {
        createSdcardLayouts();
    }

    @Override
    public void initRefreshHandler() {
        // The 2000 passed here is the delay the refresh handler is built with.
        refreshHandler = new CountdownRefreshTask(SendCleanTabFragment.this, 2000);
    }

    private void setLayoutsVisible(boolean toVisible) {
        // Like setSdcardSize, this does nothing until the banners exist; hidden banners use GONE
        // so they take no space.
        if (frameLayouts != null && frameLayouts.size() > 0) {
            for (FrameLayout frameLayout : frameLayouts) {
                frameLayout.setVisibility(toVisible ? View.VISIBLE : View.GONE);
            }
        }
    }
}
