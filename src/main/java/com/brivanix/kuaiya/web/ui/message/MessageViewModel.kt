/*
 * Exposes the messages held by ClipboardMessageStore to the message screen and runs user actions
 * on them. loadData returns the store's list, filtered by a case-insensitive keyword when one is
 * set, and setKeyword triggers a refresh. Copying and sharing go to ClipboardUtil and FileOpener.
 * Sending adds a new message to the store, resending replaces the old entry with a stamped copy,
 * and deleting removes entries.
 */
package com.brivanix.kuaiya.web.ui.message

import app.core.ExternalLinkOpener
import app.channel.ChannelUtil
import app.lib.common.util.base.clipboard.ClipboardUtil
import app.core.FileOpener
import app.base.executor.BackgroundExecutor
import com.brivanix.kuaiya.filez.R
import com.brivanix.kuaiya.web.ui.message.clipboard.ClipboardMessageStore
import com.brivanix.kuaiya.web.ui.message.clipboard.ClipboardNotifier
import com.brivanix.kuaiya.web.ui.message.model.DmMessage
import com.brivanix.kuaiya.ws.component.activity.BaseActivity
import com.brivanix.kuaiya.ws.component.viewmodel.BaseViewModel
import com.brivanix.kuaiya.ws.component.viewmodel.ViewModelInfo
import org.json.JSONArray
import java.util.Locale

class MessageViewModel(baseVMInfo: ViewModelInfo) : BaseViewModel<ViewModelInfo, ArrayList<DmMessage>>(
    baseVMInfo
) {

    private var keyword: String = ""

    /**
     * If the store has not loaded yet, ReloadRunnable gets this model on BackgroundExecutor
     * instead of loadMessages being called at once.
     */
    init {
        super.refreshHandler
        if (!ClipboardMessageStore.getInstance().isLoaded) {
            BackgroundExecutor.getInstance().execute(ReloadRunnable(this))
        } else {
            loadMessages()
        }
    }


    /**
     * Calls loadMessages on the model passed in, which may differ from the receiver; loadMessages
     * is private, so outside code reaches it this way.
     */
    fun reload(messageViewModel: MessageViewModel) {
        messageViewModel.loadMessages()
    }

    /**
     * Refreshes once, then again on each change ClipboardNotifier reports, until the model is
     * cleared.
     */
    private fun loadMessages() {
        refresh()
        cache.register(ClipboardNotifier.getInstance(), ViewModelSendCallback(this))
    }

    /**
     * The message is added even when sending fails, carrying the same result that is returned.
     */
    fun sendText(text: String): Boolean {
        val store = ClipboardMessageStore.getInstance()
        val ar = JSONArray()
        ar.put(text)
        val result = store.sendToDevices(ar)
        val msg = DmMessage(mContent = text, mSendSuccess = result)
        ClipboardMessageStore.getInstance().addMessage(msg)

        return result
    }

    fun setKeyword(s: String) {
        keyword = s
        refresh()
    }

    /**
     * s must already be lowercased; only the message content is lowercased here.
     */
    private fun matchesKeyword(message: DmMessage, s: String): Boolean {
        return message.mContent.lowercase(Locale.getDefault()).contains(s)
    }

    override fun loadData(): ArrayList<DmMessage> {
        var result = ClipboardMessageStore.getInstance().messages
        // An empty keyword returns the store's list unfiltered; otherwise a new list is built.
        // Example: keyword "Hi" matches "say hi there".
        if (keyword.isNotEmpty()) {
            val filtered = ArrayList<DmMessage>()
            val s = keyword.lowercase(Locale.getDefault())
            for (m in result) {
                if (matchesKeyword(m, s)) {
                    filtered.add(m)
                }
            }
            result = filtered
        }
        return result
    }

    fun copyMessage(msg: DmMessage?) = msg?.let {
        ClipboardUtil.copy(it.mContent, R.string.cw)
    }

    fun copyMessages(msgs: List<DmMessage>) {
        ClipboardUtil.copy(joinMessageContents(msgs), R.string.cw)
    }

    /**
     * Example: contents a, b, c give "a\n\nb\n\nc", with no trailing separator; an empty list
     * gives an empty string.
     */
    private fun joinMessageContents(msgs: List<DmMessage>): String {
        return buildString {
            msgs.forEachIndexed { index, msg ->
                append(msg.mContent)
                if (index != msgs.size - 1) {
                    append("\n\n")
                }
            }
        }
    }


    fun shareMessage(msg: DmMessage?) = msg?.let {
        FileOpener.shareText(it.mContent)
    }

    /**
     * An empty list shares nothing, one message shares its content as is, and more share the
     * joined text.
     */
    fun shareMessages(msgs: List<DmMessage>) {
        val messages = ArrayList(msgs)
        if (messages.isNotEmpty()) {
            if (messages.size != 1) {
                FileOpener.shareText(joinMessageContents(messages))
            } else {
                FileOpener.shareText(messages[0].mContent)
            }
        }
    }

    fun deleteMessage(msg: DmMessage?) = msg?.let {
        ClipboardMessageStore.getInstance().removeMessage(it)
    }

    fun deleteMessages(msgs: List<DmMessage>) {
        ClipboardMessageStore.getInstance().removeMessages(msgs)
    }

    fun resendMessage(msg: DmMessage): Boolean {
        val result = ClipboardMessageStore.getInstance().sendMessage(msg)
        val newMessage = msg.copy(mFrom = 2, mTime = System.currentTimeMillis(), mSendSuccess = result)
        ClipboardMessageStore.getInstance().replaceMessage(msg, newMessage)
        return result
    }

    /**
     * One sendToDevices call carries all contents, so every replaced copy gets the same success
     * flag, mFrom 2 and its own current time.
     */
    fun resendMessages(msgs: List<DmMessage>): Boolean {
        val messages = ArrayList(msgs)
        val store = ClipboardMessageStore.getInstance()
        val ar = JSONArray()
        for (m in messages) {
            ar.put(m.mContent)
        }
        val result = store.sendToDevices(ar)
        for (m in messages) {
            val newMessage = m.copy(mFrom = 2, mTime = System.currentTimeMillis(), mSendSuccess = result)
            ClipboardMessageStore.getInstance().replaceMessage(m, newMessage)
        }
        return result
    }

    fun shareToActivity(activity: BaseActivity, msg: DmMessage?) = msg?.let {
        ExternalLinkOpener.openUrl(it.mContent)
    }

    fun replaceMessage(message: DmMessage, newMsg: DmMessage) {
        ClipboardMessageStore.getInstance().replaceMessage(message, newMsg)
    }
}
