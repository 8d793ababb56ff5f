/*
 * Shows screen-recording files in a three-column grid on top of DiscoverEnterFragment, routing
 * clicks, long clicks, per-file menu actions and edit-mode actions to a ScreenRecordViewModel.
 * mViewModel is set in initViewModel and must exist before handleIntent or any action runs; list
 * data arrives through ScreenRecordListObserver watching the view model's LiveData. Deletes go
 * through a confirmation dialog whose red button runs a delete listener, and its callback updates
 * the adapter and view states afterwards. The floating button is shown directly only while
 * ControlViewManager reports no attached control view, and the listener registered there is
 * cleared in onDestroy.
 */
package com.brivanix.kuaiya.web.ui.screenRecord

import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.view.View
import com.brivanix.kuaiya.filez.R
import com.brivanix.kuaiya.web.ui.base.fragment.DiscoverEnterFragment
import com.brivanix.kuaiya.web.ui.screenRecord.controlview.ControlViewManager
import com.brivanix.kuaiya.web.ui.send.anim.SendEffectLauncher
import com.brivanix.kuaiya.web.ui.send.anim.SendListParams
import com.brivanix.kuaiya.ws.component.activity.BaseActivity
import com.brivanix.kuaiya.ws.component.viewmodel.ViewModelInfo
import com.brivanix.kuaiya.ws.component.dialog.base.DialogButtonStyle
import com.brivanix.kuaiya.ws.component.dialog.message.MessageDialog
import com.brivanix.kuaiya.ws.component.view.actionView.ActionItemView
import com.brivanix.kuaiya.ws.component.view.textfooterview.FooterTextUtil
import app.filter.MultiSelectAdapter
import core.sdk.lib.kit.util.res.ResourcesUtil
import app.core.base.lib.module.share.ShareRequest
import app.drawable.DrawableTintUtil
import app.core.v.StateListEntry
import java.io.File
import java.util.ArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ScreenRecordFragment : DiscoverEnterFragment<File>() {

    /**
     * lateinit: reading it before initViewModel throws UninitializedPropertyAccessException.
     */
    internal lateinit var mViewModel: ScreenRecordViewModel

    /**
     * Lazy, so ControlViewManager and requestOverlayPermission both receive this same instance.
     */
    private val mControlViewListener by lazy { ScreenRecordControlViewListener(this) }

    /**
     * The intent itself is ignored; any intent just triggers a refresh.
     */
    fun handleIntent(intent: Intent?) {
        mViewModel.refresh();
    }

    override fun createAdapter(): MultiSelectAdapter<File> {
        // context!! throws if the fragment is not attached; gridSpan follows getSpanCount, so the
        // adapter lays out 3 columns.
        return ScreenRecordAdapter(context!!).apply {
            gridSpan = this@ScreenRecordFragment.getSpanCount()
            setOnItemClickListener(ScreenRecordPlayClickListener(this@ScreenRecordFragment))
            setOnItemLongClickListener(ScreenRecordSelectListener(this@ScreenRecordFragment))
        }
    }

    override fun hasActionView(): Boolean {
        return true
    }

    override fun hasEditView(): Boolean {
        return true
    }

    override fun onActionViewInflated() {
        actionView!!.apply {
            // Four items are added, but only items 1 to 3 get a tinted icon below; item 4 gets
            // none from this method.
            addItemView(1, 1)
            addItemView(2, 2)
            addItemView(3, 3)
            addItemView(4, 7)
            getItemView(1).let {
                setActionItemIcon(it, R.drawable.g_)
            }
            getItemView(2).let {
                setActionItemIcon(it, R.drawable.fj)
            }
            getItemView(3).let {
                setActionItemIcon(it, R.drawable.gi)
            }
        }
    }

    private fun setActionItemIcon(itemView: ActionItemView, icon: Int) {
        itemView.apply {
            // A state list uses its first matching entry: the first one matches when state_enabled
            // is absent (disabled), and the empty state set matches everything else, so swapping
            // the two would make the disabled tint never apply.
            setImageView(
                DrawableTintUtil.stateList(
                    arrayOf(
                        StateListEntry(
                            icon, R.color.b6, intArrayOf(-android.R.attr.state_enabled)
                        ), StateListEntry(
                            icon, R.color.bb, intArrayOf()
                        )
                    )
                )
            )
            setTextColorStateList(R.color.a2)
        }
    }

    override fun shouldShowEmptyView(): Boolean {
        return true
    }

    override fun onEmptyViewInflated() {
        emptyView!!.apply {
            setImage(
                DrawableTintUtil.getTintedDrawable(R.drawable.ga, R.color.e8),
                getEmptyIconWidth(),
                getEmptyIconHeight()
            )
            // The title is one string resource inserted into the format of another.
            setTitle(String.format(getString(R.string.em), getString(R.string.i1)))
            setDesc(R.string.tz)
        }
    }

    override fun hasFab(): Boolean {
        return true
    }

    override fun getRecEnterViewColorId(): Int {
        return R.color.b_
    }

    override fun inflateFab() {
        super.inflateFab()
        if (hasFab()) {
            fab!!.apply {
                setIcon(DrawableTintUtil.getTintedDrawable(R.drawable.ga, R.color.kp))
                setFabDefaultPosition()
                visibility = View.VISIBLE
                // When the control view is attached, visibility is left to mControlViewListener;
                // otherwise the button is shown after a 250 ms delay on the main thread.
                if (ControlViewManager.isControlViewAttached()) {
                    ControlViewManager.setVisibilityListener(mControlViewListener)
                } else {
                    GlobalScope.launch(Dispatchers.Main) {
                        delay(250L)
                        showFab()
                    }
                }
            }
        }
    }

    override fun getSpanCount(): Int {
        return 3
    }

    override fun isLinearLayout(): Boolean {
        return false
    }

    override fun onDestroy() {
        super.onDestroy()
        if (hasFab()) {
            // Drops the listener set in inflateFab, so ControlViewManager stops holding
            // mControlViewListener and, through it, this fragment.
            ControlViewManager.clearVisibilityListener()
        }
    }

    override fun isScrollUpdateEnabled(): Boolean {
        return true
    }

    override fun getFooterText(): String {
        // The footer text is built from the current adapter item count.
        return FooterTextUtil.getText(4, dataAdapter.itemCount)
    }

    /**
     * Empty: this fragment does nothing on reload; handleIntent is where it asks the view model to
     * refresh.
     */
    override fun reload() {}

    override fun isPreviewShowing(): Boolean {
        return false;
    }

    override fun findTitleView() {
        super.findTitleView()
        titleView!!.apply {
            setLeftButtonText(R.string.ce)
            setTitle(R.string.screen_record_title)
        }
    }

    override fun onEdit() {
        super.onEdit()
        // The button is hidden during edit mode and, on cancel, restored under the same
        // control-view check as inflateFab.
        hideFab()
    }

    override fun onCancelEdit() {
        super.onCancelEdit()
        if (!ControlViewManager.isControlViewAttached()) {
            showFab()
        }
    }

    override fun onDataCleared() {
        // When data is cleared, overlay permission is requested with the same shared listener that
        // ControlViewManager uses.
        mViewModel.requestOverlayPermission(activity as BaseActivity, mControlViewListener)
    }

    override fun onBluetoothSend(data: File) {
        mViewModel.shareBluetooth(context!!, data)
    }

    override fun onDetail(data: File) {
        mViewModel.openDetail(activity!!, data)
    }

    override fun onShare(data: File) {
        mViewModel.shareFile(data)
    }

    override fun onDelete(data: File) {
        // The cast throws ClassCastException if the host activity is not a BaseActivity.
        val activity = activity as BaseActivity
        MessageDialog.MessageDialogBuilder(activity).apply {
            setTitleRes(R.string.cx)
            message(
                java.lang.String.format(
                    ResourcesUtil.getString(R.string.h8), data.name
                )
            )
            setLeftButton(R.string.cm, null)
            setRightButton(R.string.h7, DialogButtonStyle.RED, ScreenRecordDeleteFileClick(
                data, activity
            ) {
                // This runs on the main thread after deletion: the edit count and action view are
                // refreshed only in edit mode, and removing the last item switches to the
                // empty-view state.
                dataAdapter.removeItem(data)
                if (dataAdapter.isEditMode()) {
                    refreshEditNum()
                    updateActionView()
                }
                if (dataAdapter.isEmpty) {
                    updateViewStates(false, true)
                }
                updateScrollState()
            })
            show()
        }
    }

    override fun onQrShare(data: File) {
        mViewModel.shareQrCode(activity as BaseActivity, data)
    }

    override fun onSend(data: File) {
        // The send animation starts only when sendFile returns true, using the file's current
        // adapter position.
        if (mViewModel.sendFile(activity as BaseActivity, data)) {
            SendEffectLauncher.launch(
                SendListParams(
                    activity!!, recyclerView, getHeaderCount(), R.id.df, dataAdapter.getPosition(data)
                )
            )
        }
    }

    /**
     * The same fixed menu is returned for every file.
     */
    override fun getMenuItems(file: File): ArrayList<String> {
        val menuItems: ArrayList<String> = ArrayList()
        menuItems.add("qr_share");
        menuItems.add("blue_tooth_send");
        menuItems.add("share");
        menuItems.add("delete");
        menuItems.add("detail");
        return menuItems
    }

    override fun onMenuAction0() {
        val activity = activity as BaseActivity
        // Edit mode is left only on a successful send, so a failed send keeps the selection.
        if (mViewModel.sendFiles(activity, dataAdapter.selectedItems)) {
            SendEffectLauncher.launch(
                SendListParams(
                    activity!!, recyclerView, getHeaderCount(), R.id.df, dataAdapter.selectedPositions
                )
            )
            editView!!.doCancelEdit()
        }
    }

    override fun onMenuAction1() {
        val activity = activity as BaseActivity
        // Unlike the Bluetooth action, the QR share leaves edit mode active.
        mViewModel.shareQrCode(activity, dataAdapter.selectedItems)
    }

    override fun onMenuAction2() {
        mViewModel.shareBluetooth(context!!, dataAdapter.selectedItems)
        editView!!.doCancelEdit()
    }

    override fun onMenuAction3() {
        val request = ShareRequest()
        request.type = 1
        // The request gets its own copy of the selection rather than the adapter's list.
        request.files = ArrayList(dataAdapter.selectedItems)
        mViewModel.shareBase(request, EditShareListener(this))
    }

    override fun onMenuAction7() {
        val activity1 = activity as BaseActivity
        // Whatever selectedItems returns is handed on, and ScreenRecordDeleteListClick copies it
        // before deleting.
        val list = dataAdapter.selectedItems
        MessageDialog.MessageDialogBuilder(activity1).apply {
            setTitleRes(R.string.cx)
            message(String.format(ResourcesUtil.getString(R.string.h_), ResourcesUtil.getString(R.string.i1)))
            setLeftButton(R.string.cm, null)
            setRightButton(R.string.h7, DialogButtonStyle.RED, ScreenRecordDeleteListClick(
                activity1, list
            ) {
                // Removes the selected items from the adapter first, then leaves edit mode and
                // shows the empty view if nothing remains.
                dataAdapter.removeSelected()
                editView!!.doCancelEdit()
                if (dataAdapter.isEmpty) {
                    updateViewStates(false, true)
                }
                updateScrollState()
            })
            show()
        }
    }

    override fun initViewModel() {
        // ViewModelProviders.of(this) scopes the view model to this fragment, so it survives
        // configuration changes; the factory receives the application through ViewModelInfo.
        mViewModel = ViewModelProviders.of(
            this, ScreenRecordViewModelFactory(ViewModelInfo().apply {
                app = activity!!.application
            })
        ).get(ScreenRecordViewModel::class.java)
        // Observing with this fragment as lifecycle owner delivers list updates only while it is
        // active and removes the observer on destroy.
        mViewModel.getLiveData().observe(this@ScreenRecordFragment, ScreenRecordListObserver(this))
    }

}
