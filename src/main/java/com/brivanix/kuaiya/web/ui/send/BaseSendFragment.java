/*
 * Base for a send screen that shows media categories in a four-column grid and opens the send
 * media screen for the tapped category. Subclasses supply the RecyclerView and receive onLoaded
 * with whether the clipboard store has pending messages. A DelayedReloadHandler drives updates:
 * its message 0 runs that background check, while its periodic onRefresh redraws the adapter.
 * Clipboard, download, file-change and media events are turned into handler messages, delayed
 * posts or refresh() calls by small listener classes holding this fragment.
 */
package com.brivanix.kuaiya.web.ui.send;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;

import app.base.executor.BackgroundExecutor;
import core.app.shared.module.base.handler.refresh.RefreshHandler;
import core.sdk.lib.kit.util.res.ResourcesUtil;
import app.common.fragment.FragmentStateChecker;
import app.ws.shared.lib.core.media.MediaEventSource;
import app.events.download.DownloadSource;

import com.brivanix.kuaiya.filez.R;
import com.brivanix.kuaiya.web.ui.message.clipboard.ClipboardNotifier;
import com.brivanix.kuaiya.web.ui.send.media.SendMediaActivity;
import com.brivanix.kuaiya.ws.component.activity.BaseActivity;
import com.brivanix.kuaiya.ws.component.fragment.BaseFragment;
import com.brivanix.kuaiya.ws.component.fragment.recycler.layoutManager.WsGridLayoutManager;

public abstract class BaseSendFragment extends BaseFragment {

    /**
     * Created only in setupRecycler, which onFragmentReady calls, so methods that use it assume
     * the fragment is ready.
     */
    private SendAdapter adapter;

    private RecyclerView recyclerView;

    /**
     * Checks ClipboardMessageStore on the shared background executor and hands the Boolean to
     * onLoaded on the main thread through LoadedConsumer. Exceptions and Errors thrown while
     * building the chain are printed, not rethrown.
     */
    private void loadMediaItems() {
        try {
            io.reactivex.Observable.create(new MediaSubscriber(this))
                    .subscribeOn(io.reactivex.schedulers.Schedulers.from(BackgroundExecutor.getInstance().getExecutor()))
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new LoadedConsumer(this));
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void registerEventListeners() {
        super.registerEventListeners();
        // Each listener keeps a reference to this fragment, so events are routed back to refresh,
        // the handler or onFileAdded.
        getEventListenerProxy()
                .register(ClipboardNotifier.getInstance(), new MessageListener(this));
        getEventListenerProxy()
                .register(DownloadSource.getInstance(), new FileAddListener(this));
        getEventListenerProxy()
                .register(SendFileChangeReport.INSTANCE, new DelayedReloadListener(this));
        getEventListenerProxy()
                .register(MediaEventSource.getInstance(), new MediaChangeListener(this));
    }

    protected void setupRecycler() {
        recyclerView = getRecyclerView();
        recyclerView.setLayoutManager(
                new WsGridLayoutManager(getContext(), 4)
        );
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);

        adapter = new SendAdapter(getActivity());
        // Stable ids let RecyclerView keep item views across notifyChanged redraws; the adapter
        // must return a unique getItemId for each item.
        adapter.setHasStableIds(true);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new ItemClickListener(this));
    }

    /**
     * Called on the main thread after each message-0 reload, with true when clipboard messages are
     * pending.
     */
    protected abstract void onLoaded(boolean hasPendingMessage);

    protected abstract RecyclerView getRecyclerView();

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Relies on setupRecycler having created the adapter, since adapter is not null-checked
        // here.
        adapter.reset();
    }

    @Override
    public void onFragmentReady() {
        setupRecycler();
    }

    @Override
    public void initRefreshHandler() {
        // The handler is built with a period value of 1000, pendingRefresh is cleared, and message
        // 0 is queued so the pending-message state loads once right away.
        refreshHandler = new DelayedReloadHandler(this, 1000);
        pendingRefresh = false;
        refreshHandler.sendEmptyMessage(0);
    }

    /**
     * Any type other than 5 always goes through requestSinglePermission, even when already
     * granted. hasPermission records the state before the request, so the callback refreshes only
     * on a fresh grant. For example, type 2 with permission already held passes true, and
     * onGranted just opens the screen.
     */
    final void openMediaWithPermission(int itemType) {
        // Item type 5 opens without asking for storage permission
        if (itemType != 5) {
            boolean hasPermission = ContextCompat.checkSelfPermission(
                    getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED;
            String permissionContent = ResourcesUtil.getString(R.string.rf);
            ((BaseActivity) getActivity()).requestSinglePermission(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    permissionContent,
                    new StoragePermissionCallback(this, hasPermission, itemType)
            );
        } else {
            openSendMedia(itemType);
        }
    }

    /**
     * Receives the item type from openMediaWithPermission and sends it as "intent_data_send_pos"
     * with enter animation 11.
     */
    final void openSendMedia(int position) {
        Intent intent = new Intent(getActivity(), SendMediaActivity.class);
        intent.putExtra("intent_data_send_pos", position);
        startActivityWithAnim(intent, 11);
    }

    /**
     * Hook for subclasses, called right after refresh when a download finishes; it is empty by
     * default.
     */
    protected void onFileAdded(String file, boolean folder) {

    }

    /**
     * Static nested handler that reaches the fragment only through getTarget.
     */
    private static class DelayedReloadHandler extends RefreshHandler<BaseSendFragment> {
        DelayedReloadHandler(BaseSendFragment fragment, int periodic) {
            super(fragment, periodic);
        }

        /**
         * A null target or one flagged destroyed counts as invalid.
         */
        private boolean isInvalid(BaseSendFragment f) {
            return f == null || f.destroyed;
        }

        @Override
        public void onRefresh() {
            BaseSendFragment f = getTarget();
            if (isInvalid((BaseSendFragment) f)) {
                return;
            }
            ((BaseSendFragment) f).adapter.notifyChanged();
        }

        @Override
        public void handleMessage(Message msg) {
            BaseSendFragment f = getTarget();
            // Messages are dropped when FragmentStateChecker rejects the target. Codes other than
            // 0 fall through to RefreshHandler's own handling.
            if (FragmentStateChecker.isInvalid(f)) {
                return;
            }
            // Message 0 reloads the items
            if (msg.what == 0) {
                ((BaseSendFragment) f).loadMediaItems();
            } else {
                super.handleMessage(msg);
            }
        }
    }
}
