/*
 * Inbox detail screen for received files other than images, shown as a list whose behaviour
 * depends on the inherited category `position`. It adds a search view with a sort popup. Row taps
 * go through ItemClickListener2 and sort choices through SortMenuListener, and both write to or
 * call back into this fragment. APK files go through a version check that may offer reinstall or
 * open. Zip files are extracted through the view model, and UnzipCallback hands a successful
 * result to gotoUnzipFolder.
 */
package com.brivanix.kuaiya.web.ui.inbox.detail.media;

import android.content.Intent;

import com.brivanix.kuaiya.filez.R;
import com.brivanix.kuaiya.web.ui.inbox.detail.InboxDetailActivity;
import com.brivanix.kuaiya.web.ui.inbox.detail.base.InboxBaseFragment;
import com.brivanix.kuaiya.ws.base.app.AppInfo;
import com.brivanix.kuaiya.ws.component.dialog.base.DialogButtonStyle;
import com.brivanix.kuaiya.ws.component.dialog.message.MessageDialog;
import com.brivanix.kuaiya.ws.component.install.InstallHelper;
import com.brivanix.kuaiya.ws.component.popupwindow.DmPopupItem;
import com.brivanix.kuaiya.ws.component.view.searchview.DmSearchView;
import app.common.fragment.FragmentStateChecker;
import app.base.executor.BackgroundExecutor;
import app.base.file.FileUtils;
import app.core.FileOpener;
import core.sdk.lib.kit.util.res.ResourcesUtil;
import app.base.task.AsyncLoadTask;
import app.sdk.common.lib.core.config.AppFileConfig;
import app.filter.MultiSelectAdapter;
import common.framework.app.core.business.stats.EventTracker;

import java.io.File;
import java.util.ArrayList;

public class InboxMediaFragment extends InboxBaseFragment {
    // path of a file just renamed, shared or unzipped, which the list highlights
    public String pendingPath;

    @Override
    protected MultiSelectAdapter<File> createAdapter() {
        // The adapter is given the fragment's position, and its row child clicks go to
        // ItemClickListener2.
        MediaFileAdapter adapter = new MediaFileAdapter(getActivity(), position);
        adapter.setOnItemChildClickListener(new ItemClickListener2(this));
        return adapter;
    }

    @Override
    protected void onActionViewInflated() {
        super.onActionViewInflated();

        // ids of the actions offered in the action view's "more" list
        ArrayList<Integer> defaultActionList = new ArrayList<>();
        defaultActionList.add(Integer.valueOf(2));
        defaultActionList.add(Integer.valueOf(3));
        actionView.setMoreActionList(defaultActionList);
    }

    @Override
    protected int getListItemHeight() {
        // Position 3 uses a fixed row height of 74; every other position keeps the base height.
        if (position == 3) {
            return 74;
        }
        return super.getListItemHeight();
    }

    protected String getUnzipDestFolderPath() {
        return AppFileConfig.getInstance().getUnzipPath();
    }

    @Override
    protected ArrayList getMenuItems(Object itemData) {
        final File file = (File) itemData;
        return getFileActions(file);
    }

    /**
     * Puts at most one type-specific action first: APK is checked before zip, and open is offered
     * only for non-directories. A null file gets just the seven common actions. Example: a zip
     * file yields unzip, then send through detail, eight entries in all.
     */
    protected ArrayList<String> getFileActions(File file) {
        ArrayList<String> actions = new ArrayList<>();
        if (file != null) {
            if (FileUtils.isApk(file)) {
                actions.add("install");
            } else if (FileUtils.isZip(file)) {
                actions.add("unzip");
            } else if (!file.isDirectory()) {
                actions.add("open");
            }
        }
        actions.add("send");
        actions.add("qr_share");
        actions.add("blue_tooth_send");
        actions.add("share");
        actions.add("rename");
        actions.add("delete");
        actions.add("detail");
        return actions;
    }

    protected void onItemAction(int action, File file) {

    }

    /**
     * Install goes through onFileOpen, so the version check runs before anything is installed.
     */
    @Override
    protected void onInstall(Object item) {
        onFileOpen((File) item);
    }

    @Override
    protected void onOpen(Object item) {
        openFileDefault((File) item);
    }

    @Override
    protected void onUnzip(Object item) {
        unzipFile((File) item);
    }

    /**
     * For a file AppInfo recognises as a package, its version code is compared with the installed
     * one. A strictly newer file installs at once (7 over 6). An equal or older file (6 over 6)
     * raises a choice dialog. Any other file goes straight to the installer.
     */
    protected void onFileOpen(File file) {
        if (AppInfo.isPackage(file)) {
            String pkg = AppInfo.getPackageName(file);
            long adPkgVer = AppInfo.getInstalledVersion(pkg);
            long inPkgVer = AppInfo.getVersionCode(file);
            if (inPkgVer > adPkgVer) {
                InstallHelper.installApk(file, getActivity());
            } else {
                // not newer than the installed one: let the user choose between reinstalling and opening
                String inPkgName = AppInfo.getAppLabel(pkg);
                String pkgName = AppInfo.getAppLabel(file);
                MessageDialog.MessageDialogBuilder builder = new MessageDialog.MessageDialogBuilder(getActivity());
                builder.setTitleRes(R.string.hb);
                // The message gets the installed app's label first and the file's label second.
                builder.message(String.format(ResourcesUtil.getString(R.string.bw), inPkgName, pkgName));
                // The left button has no listener; the middle button reinstalls the file and the
                // right button opens the installed app.
                builder.setLeftButton(R.string.cm, null);
                builder.setMiddleButton(R.string.bt, DialogButtonStyle.BLUE, new InstallClickListener(this, file));
                builder.setRightButton(R.string.en, DialogButtonStyle.BLUE, new OpenClickListener(this, file));
                builder.show();
            }
        } else {
            InstallHelper.installApk(file, getActivity());
        }
    }

    /**
     * File type 1 opens in the in-app preview at the file's index, which is looked up off the UI
     * thread. Other types go to FileOpener. The open event is tracked in both cases.
     */
    protected void openFileDefault(File file) {
        if (FileUtils.getFileType(file) == 1) {
            loadPreviewIndex(file);
        } else {
            FileOpener.open(file);
        }
        EventTracker.track("inboxdetail_menu_open");
    }


    @Override
    protected boolean hasActionView() {
        return true;
    }

    @Override
    protected void inflateSearchView() {
        super.inflateSearchView();
        searchView.showRightImageButton(true);
        searchView.setRightImageButton(DmSearchView.getSortDrawable());
        // Choices go to SortMenuListener, which uses the chosen entry's index directly as the new
        // sortMode.
        searchView.initPopupWindow(R.string.h5, getSortItemList(), 1, new SortMenuListener(this));
    }

    /**
     * The first two entries always appear. The third appears only when hidden files are excluded,
     * and the fourth only at position 6. SortMenuListener works by index, so the order of these
     * adds decides which mode each entry sets.
     */
    private ArrayList<DmPopupItem> getSortItemList() {
        ArrayList<DmPopupItem> popupItems = new ArrayList<>();
        popupItems.add(new DmPopupItem(R.drawable.ia, R.color.e7, R.string.dc));
        popupItems.add(new DmPopupItem(R.drawable.ic, R.color.e7, R.string.h4));
        if (!includeHidden)
            popupItems.add(new DmPopupItem(R.drawable.ib, R.color.e7, R.string.h3));
        if (position == 6) {
            popupItems.add(new DmPopupItem(R.drawable.fd, R.color.e7, R.string.bu));
        }

        return popupItems;
    }

    /**
     * Does nothing until the view model exists. On success, UnzipCallback passes the destination
     * path to gotoUnzipFolder.
     */
    protected void unzipFile(File file) {
        if (viewModel != null) {
            viewModel.zipFile(getActivity(), file, getUnzipDestFolderPath(), new UnzipCallback(this));
        }
    }

    @Override
    protected boolean hasSearchView() {
        return true;
    }

    @Override
    protected boolean isSearchViewVisible() {
        return true;
    }

    @Override
    public void onStartInput() {
        super.onStartInput();
        EventTracker.track("inboxdetail_search");
    }

    @Override
    public void onSearch(String keyword) {
        super.onSearch(keyword);

        // The base class handles the keyword first; the view model then runs the search only if it
        // has been set.
        if (viewModel != null) {
            viewModel.search(keyword);
        }
    }

    public void setAdapterTagPath(String tagPath) {
        // The null check lets this be called before the adapter has been created.
        if (dataAdapter != null) {
            ((MediaFileAdapter) dataAdapter).setFilterText(tagPath);
        }
    }

    @Override
    protected void onFileRenamed(String newPath) {
        // Keeps the renamed path and makes it the adapter's filter text.
        pendingPath = newPath;
        ((MediaFileAdapter)dataAdapter).setFilterText(newPath);
    }

    protected void gotoUnzipFolder(String destPath) {
        // Only at position 0 does a finished unzip open a new InboxDetailActivity, with inbox
        // position 5 and the unzipped path as extras. At any other position the result causes no
        // navigation.
        if (position == 0) {
            Intent intent = new Intent(getActivity(), InboxDetailActivity.class);
            intent.putExtra("intent_data_inbox_pos", 5);
            intent.putExtra("intent_data_goto_unzip", true);
            intent.putExtra("intent_data_unziped_path", destPath);
            startActivityWithAnim(intent, 11);
        }
    }

    @Override
    protected int getSendEffectAnimViewId() {
        return R.id.df;
    }

    protected void onSortModeChanged(int mode) {
        // Mode 3 shows the progress dialog before the view model applies the new sort.
        if (mode == 3) {
            showProgressDialog(R.string.h6, true);
        }

        if (viewModel != null) {
            viewModel.onSortChanged(mode);
        }
    }

    @Override
    protected void onRefreshStateChanged(boolean refreshing) {
        super.onRefreshStateChanged(refreshing);

        // At position 6 with sort mode 3, every change of the refresh state also reloads the list.
        if (position == 6 && sortMode == 3) {
            reload();
        }
    }

    private void loadPreviewIndex(File file) {
        // Any failure while scheduling, Errors included, is only printed, and no preview opens.
        try {
            new PreviewIndexTask(this, file).executeOnExecutor(BackgroundExecutor.getInstance().getExecutor());
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
    }


    /**
     * Looks up the file's place in the preview list off the UI thread, then opens the preview at
     * that index. The fragment is reached through AsyncLoadTask's target.
     */
    private static class PreviewIndexTask extends AsyncLoadTask<InboxMediaFragment, Void, Void, Integer> {

        private final File file;

        private PreviewIndexTask(InboxMediaFragment fragment, File file) {
            super(fragment);
            this.file = file;
        }

        @Override
        protected Integer doInBackground(Void... voids) {
            InboxMediaFragment fragment = getTarget();
            // If the fragment is no longer valid, index 0 is returned without touching its list.
            if (FragmentStateChecker.isInvalid(fragment)) {
                return 0;
            }
            return fragment.getPreviewList().indexOf(file);
        }

        @Override
        protected void onResult(Integer index) {
            getTarget().showPreview(index);
        }
    }
}
