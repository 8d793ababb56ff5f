/*
 * Shows stored DmMessage entries in a bottom-anchored, multi-selectable list with a text input bar
 * for sending new ones. Messages come from an activity-scoped MessageViewModel whose LiveData
 * feeds MessageListObserver, and every send, share, copy, delete, search and keyword filter is
 * delegated to that view model. Multi-select menu actions work on the adapter's current selection
 * and then leave edit mode through editView. Text shared in by another app is captured in
 * initPreViews into sharedText, and it only reaches the input box if that runs before
 * inflateBottomLayout. Slow work runs in GlobalScope coroutines that show a progress dialog on the
 * main thread around the background call.
 */
package com.brivanix.kuaiya.web.ui.message

import android.animation.ObjectAnimator
import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import common.framework.app.core.business.stats.EventTracker
import app.drawable.DrawableTintUtil
import app.filter.MultiSelectAdapter
import app.layout.LayoutUtils
import com.brivanix.kuaiya.filez.R
import com.brivanix.kuaiya.web.R as WebR
import com.brivanix.kuaiya.web.ui.message.clipboard.ClipboardMessageStore
import com.brivanix.kuaiya.web.ui.message.model.DmMessage
import com.brivanix.kuaiya.web.ui.send.anim.SendEffectLauncher
import com.brivanix.kuaiya.ws.component.activity.BaseActivity
import com.brivanix.kuaiya.ws.component.viewmodel.ViewModelInfo
import com.brivanix.kuaiya.ws.component.dialog.base.DialogButtonStyle
import com.brivanix.kuaiya.ws.component.dialog.message.MessageDialog
import com.brivanix.kuaiya.ws.component.fragment.menu.MenuRecyclerFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MessageFragment : MenuRecyclerFragment<DmMessage>() {

    companion object {
        /**
         * Static, so one flag is shared by every instance; it is consumed exactly once by the next
         * onRefreshStateChanged, which scrolls to the last item and clears it.
         */
        @JvmField
        var scrollPending: Boolean = false
    }

    /**
     * Assigned in initViewModel; reading it earlier throws UninitializedPropertyAccessException.
     */
    internal lateinit var messageViewModel: MessageViewModel
    /**
     * Set when the host activity's intent has any non-empty action; it decides whether the cursor
     * is moved to the end of the prefilled text.
     */
    private var fromExternalIntent = false

    // Keeps the last message above the input bar
    internal val scrollPadding: Int
        get() = bottomLayout.height

    internal val messageList: RecyclerView
        get() = recyclerView
    /**
     * Stays empty unless handleSingleSend or handleMultipleSend fills it from the launching
     * intent.
     */
    private var sharedText: String = ""

    /**
     * Needs a non-null activity; child-view clicks inside rows are routed to
     * MessageActionCallback.
     */
    override fun createAdapter(): MultiSelectAdapter<DmMessage> {
        val refs = MessageAdapter.propertyRefs
        return MessageAdapter(activity!!).apply {
            setOnItemChildClickListener(MessageActionCallback(this@MessageFragment))
        }
    }

    override fun onActionViewInflated() {
        super.onActionViewInflated()
        val view = actionView!!
        view.addItemView(1, 0)
        view.addItemView(2, 6)
        view.addItemView(3, 3)
        view.addItemView(4, 7)
    }

    /**
     * If launchLinkIfNeeded returns true, nothing is sent. Otherwise the selection is resent on
     * the IO dispatcher, and the sound and event fire only when resendMessages reports true.
     */
    override fun onMenuAction0() {
        val baseActivity = activity as BaseActivity
        if (ClipboardMessageStore.launchLinkIfNeeded(baseActivity)) {
            return
        }
        GlobalScope.launch(Dispatchers.Main) {
            this@MessageFragment.showProgressDialog(R.string.gk, true)
            val result = withContext(Dispatchers.IO) {
                messageViewModel.resendMessages(dataAdapter.selectedItems)
            }
            // Edit mode is left and the dialog dismissed whatever the result, so a failed resend
            // still clears the selection.
            editView!!.doCancelEdit()
            this@MessageFragment.dismissProgressDialog()
            if (result) {
                SendEffectLauncher.playSound(activity)
                EventTracker.track("clipboard_multisend")
            }
        }
    }

    /**
     * Runs on the main thread with no progress dialog, unlike resend and delete.
     */
    override fun onMenuAction3() {
        messageViewModel.shareMessages(dataAdapter.selectedItems)
        editView!!.doCancelEdit()
        EventTracker.track("clipboard_multishare")
    }

    override fun onMenuAction6() {
        messageViewModel.copyMessages(dataAdapter.selectedItems)
        editView!!.doCancelEdit()
        EventTracker.track("clipboard_multicopy")
    }

    override fun onMenuAction7() {
        // Copies the selection so the delete listener keeps its own list even if the adapter's
        // selection changes while the dialog is open; an empty selection shows no dialog.
        val selectedItems = ArrayList<DmMessage>(dataAdapter.selectedItems)
        if (selectedItems.isNotEmpty()) {
            val builder = MessageDialog.MessageDialogBuilder(activity)
            builder.setTitleRes(R.string.cx)
            builder.message(String.format(getString(R.string.h_), getString(R.string.ee)))
            builder.setLeftButton(R.string.cm, null)
            builder.setRightButton(R.string.h7, DialogButtonStyle.RED, MultiDeleteClickListener(this, selectedItems))
            builder.show()
        }
    }

    /**
     * Passes isResend false, so the tracked event is clipboard_send.
     */
    override fun onSend(item: DmMessage) {
        sendMessage(item, false)
    }

    override fun onShare(item: DmMessage) {
        messageViewModel.shareMessage(item)
        EventTracker.track("clipboard_share")
    }

    override fun onCopy(item: DmMessage) {
        messageViewModel.copyMessage(item)
        EventTracker.track("clipboard_copy")
    }

    /**
     * Confirms before deleting; the left button has no listener and only closes the dialog, and
     * the red right button hands the item to DeleteClickListener.
     */
    override fun onDelete(item: DmMessage) {
        val builder = MessageDialog.MessageDialogBuilder(activity)
        builder.setTitleRes(R.string.cx)
        builder.messageRes(R.string.qs)
        builder.setLeftButton(R.string.cm, null)
        builder.setRightButton(R.string.h7, DialogButtonStyle.RED, DeleteClickListener(this, item))
        builder.show()
    }

    override fun onSearch(item: DmMessage) {
        val baseActivity = activity as BaseActivity
        messageViewModel.shareToActivity(baseActivity, item)
        EventTracker.track("clipboard_search")
    }

    /**
     * The bar is inflated into bottomLayout and prefilled with sharedText; the cursor moves to the
     * end only for text that came from another app, e.g. 12 characters puts it at index 12.
     */
    override fun inflateBottomLayout() {
        super.inflateBottomLayout()
        setBottomLayoutVisible(true)
        LayoutInflater.from(context).inflate(R.layout.cy, bottomLayout, true)
        val editText: EditText = view!!.findViewById(WebR.id.edittext_send)
        editText.setText(sharedText)
        if (fromExternalIntent) {
            editText.setSelection(sharedText.length)
        }
        val imageView: ImageView = view!!.findViewById(WebR.id.imageview_send)
        imageView.setImageDrawable(DrawableTintUtil.getTintedDrawable(R.drawable.hw, R.color.kp))
        // The tinted send icon hands clicks to SendClickListener.
        imageView.setOnClickListener(SendClickListener(this))
    }

    override fun onEmptyViewInflated() {
        val view = emptyView!!
        view.setImage(DrawableTintUtil.getTintedDrawable(R.drawable.i7, R.color.e8), emptyIconWidth, emptyIconHeight)
        view.setTitle(R.string.qp)
    }

    /**
     * The state argument is ignored; the method only serves the pending-scroll flag. With 5 items
     * it scrolls to position 4, and any exception or error is printed and swallowed.
     */
    public override fun onRefreshStateChanged(state: Boolean) {
        try {
            if (scrollPending) {
                scrollPending = false
                recyclerView.scrollToPosition(dataAdapter.itemCount - 1)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } catch (e: Error) {
            e.printStackTrace()
        }

    }

    /**
     * Edit mode and normal mode use different divider drawables, swapped on each transition.
     */
    override fun onCancelEdit() {
        super.onCancelEdit()
        setItemDecoration(R.drawable.cj)
    }

    override fun onEdit() {
        super.onEdit()
        setItemDecoration(R.drawable.ch)
    }

    /**
     * Hides the soft keyboard, then runs ScrollPaddingRunnable 200 ms later through rootLayout
     * instead of at once.
     */
    override fun onCancel() {
        super.onCancel()
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        rootLayout.postDelayed(ScrollPaddingRunnable(this), 200)
    }

    /**
     * Stacking from the end keeps the newest, last item at the bottom next to the input bar; the
     * cast fails if the base class uses another layout manager.
     */
    override fun initRecyclerView() {
        super.initRecyclerView()
        (recyclerView.layoutManager as LinearLayoutManager).setStackFromEnd(true)
    }

    /**
     * Scoped to the activity, so the view model and its cache of up to 300 entries outlive this
     * fragment and are shared with anything else using the same activity.
     */
    override fun initViewModel() {
        val params = ViewModelInfo()
        params.maxCacheSize = 300
        val viewModelFactory = MessageViewModelFactory(params)
        messageViewModel = ViewModelProviders.of(activity!!, viewModelFactory).get(MessageViewModel::class.java)
        messageViewModel.getLiveData().observe(this, MessageListObserver(this))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Leaving the screen marks all messages as read in the shared store.
        ClipboardMessageStore.getInstance().setHasUnreadMessage(false)
    }

    /**
     * When search input starts, the send bar is hidden and the list padding cleared so results use
     * the full height.
     */
    override fun onStartInput() {
        super.onStartInput()
        setBottomLayoutVisible(false)
        recyclerView.setPadding(0, 0, 0, 0)
        EventTracker.track("clipboard_left_search")
    }

    override fun findTitleView() {
        super.findTitleView()
        val view = titleView!!
        view.setTitle(R.string.ed)
        view.setLeftButtonText(R.string.ce)
        view.setLeftArrowShown(false)
    }

    /**
     * A null keyword becomes an empty string before it reaches the view model.
     */
    override fun onSearch(keyword: String?) {
        messageViewModel.setKeyword(keyword ?: "")
    }

    /**
     * Any non-empty action counts as external and is tracked, but only ACTION_SEND and
     * ACTION_SEND_MULTIPLE extract text; failures are printed and ignored, leaving sharedText
     * empty.
     */
    override fun initPreViews() {
        try {
            val intent = activity?.intent
            if (intent != null) {
                val action = intent.action
                if (!TextUtils.isEmpty(action)) {
                    EventTracker.track("clipboaredit_fromothreapp")
                    fromExternalIntent = true
                    when (action) {
                        Intent.ACTION_SEND -> {
                            handleSingleSend(intent)
                        }
                        Intent.ACTION_SEND_MULTIPLE -> {
                            handleMultipleSend(intent)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } catch (e: Error) {
            e.printStackTrace()
        }
    }

    private fun handleSingleSend(intent: Intent) {
        try {
            var text = intent.getStringExtra(Intent.EXTRA_TEXT)
            // A null or empty EXTRA_TEXT becomes an empty string, so sharedText is never null.
            text = if (TextUtils.isEmpty(text)) "" else text
            sharedText = text
        } catch (e: Exception) {
            e.printStackTrace()
        } catch (e: Error) {
            e.printStackTrace()
        }

    }

    // A long-pressed message's menu: send, copy, share, search and delete
    internal fun deleteMessageAt(position: Int) {
        // Item indices follow getMenuItems.
        showMenu(position)
    }

    /**
     * Deletion runs on the Default dispatcher while a progress dialog blocks input; the list
     * updates through the LiveData observer.
     */
    internal fun deleteMessageAsync(message: DmMessage) {
        GlobalScope.launch(Dispatchers.Main) {
            this@MessageFragment.showProgressDialog(R.string.cy, true)
            withContext(Dispatchers.Default) {
                messageViewModel.deleteMessage(message)
            }
            this@MessageFragment.dismissProgressDialog()
        }
    }

    /**
     * After a batch delete, edit mode is left so the now-missing selection is cleared.
     */
    internal fun deleteSelectedAsync(items: ArrayList<DmMessage>) {
        GlobalScope.launch(Dispatchers.Main) {
            this@MessageFragment.showProgressDialog(R.string.cy, true)
            withContext(Dispatchers.Default) {
                messageViewModel.deleteMessages(items)
            }
            editView!!.doCancelEdit()
            this@MessageFragment.dismissProgressDialog()
        }
    }

    /**
     * A null message does nothing after the link check. The sound and event follow only a true
     * result from resendMessage, and isResend picks clipboard_re_send over clipboard_send.
     */
    internal fun sendMessage(message: DmMessage?, isResend: Boolean) {
        val baseActivity = activity as BaseActivity
        if (ClipboardMessageStore.launchLinkIfNeeded(baseActivity)) {
            return
        }
        if (message != null && messageViewModel.resendMessage(message)) {
            SendEffectLauncher.playSound(context)
            val id = if (isResend) "clipboard_re_send" else "clipboard_send"
            EventTracker.track(id)
        }
    }

    /**
     * A String array extra wins over a string ArrayList; each piece is followed by a blank line,
     * so ["a","b"] gives "a\n\nb\n\n". Neither present or both empty yields "".
     */
    private fun handleMultipleSend(intent: Intent) {
        val texts = intent.getStringArrayExtra(Intent.EXTRA_TEXT)
        val textList = intent.getStringArrayListExtra(Intent.EXTRA_TEXT)
        sharedText = when {
            !(texts == null || texts.isEmpty()) -> {
                val sb = StringBuilder()
                for (text in texts) {
                    sb.append(text).append("\n\n")
                }
                sb.toString()
            }
            !(textList == null || textList.isEmpty()) -> {
                val sb = StringBuilder()
                for (text in textList) {
                    sb.append(text).append("\n\n")
                }
                sb.toString()
            }
            else -> ""
        }
    }

    /**
     * Slides the input box out by its own width over 250 ms, leftward in right-to-left layouts,
     * and SendAnimationListener handles what follows.
     */
    internal fun animateSendText() {
        val editText: EditText = view!!.findViewById(WebR.id.edittext_send)
        val animator: ObjectAnimator
        animator = if (LayoutUtils.isRtl()) { //不通屏方向移动View
            ObjectAnimator.ofFloat(editText, "translationX", 0f, -1 * editText.width.toFloat())
        } else {
            ObjectAnimator.ofFloat(editText, "translationX", 0f, editText.width.toFloat())
        }
        animator.duration = 250
        animator.start()
        animator.addListener(SendAnimationListener(this))
    }

    /**
     * These switches turn on the base class's tip, edit, action, search, empty and bottom-bar
     * features for this screen.
     */
    override fun shouldShowTip(): Boolean {
        return true
    }

    override fun hasEditView(): Boolean {
        return true
    }

    override fun hasActionView(): Boolean {
        return true
    }

    override fun hasSearchView(): Boolean {
        return true
    }

    override fun shouldShowEmptyView(): Boolean {
        return true
    }

    override fun hasBottomLayout(): Boolean {
        return true
    }

    override fun getItemDecorationDrawableId(): Int {
        return R.drawable.ci
    }

    /**
     * Bottom padding is off here; scrollPadding and onStartInput manage the list's spacing
     * instead.
     */
    override fun isBottomPaddingEnabled(): Boolean {
        return false
    }

    override fun getListItemHeight(): Int {
        return 87
    }

    /**
     * Every message gets the same five entries in this order, whatever its content; the data
     * argument is unused.
     */
    override fun getMenuItems(data: DmMessage): ArrayList<String> {
        val items = ArrayList<String>()
        items.add("send")
        items.add("copy")
        items.add("share")
        items.add("search")
        items.add("delete")
        return items
    }
}
