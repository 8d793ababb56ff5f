/*
 * Shows a chat-style message list in which sent and received messages share one layout but get
 * different holders that style and fill it. Each holder is slide-animated and, in edit mode, swaps
 * its avatar for a check view by scaling one down while the other grows. It then posts a runnable
 * to finish the swap after the animation time. A sent message's failure icon reaches the adapter's
 * item child listener as action 4, and other taps go to listener objects built on each bind.
 */
package com.brivanix.kuaiya.web.ui.message

import android.animation.ObjectAnimator
import android.content.Context
import android.os.Handler
import android.support.graphics.drawable.VectorDrawableCompat
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.drawable.DrawableTintUtil
import app.filter.MultiSelectAdapter
import app.layout.DensityUtil
import core.sdk.lib.kit.util.res.ResourcesUtil
import com.brivanix.kuaiya.filez.R
import com.brivanix.kuaiya.web.R as WebR
import com.brivanix.kuaiya.web.ui.message.model.DmMessage
import com.brivanix.kuaiya.ws.component.adapter.recyclerview.anim.SlideAnimViewHolder

class MessageAdapter(context: Context) : MultiSelectAdapter<DmMessage>(context) {

    companion object {
        // The lazily made drawables below
        val propertyRefs = arrayOf(MessageAdapter::mMeDrawable, MessageAdapter::mPcDrawable, MessageAdapter::mPhoneDrawable,
            MessageAdapter::mAvatarBackground, MessageAdapter::mSendFailDrawable)
    }

    /**
     * View type 0 marks a sent message and 1 any other. getItemViewType falls back to -1 when
     * there is no item at the position.
     */
    private val selfViewType = 0
    private val otherViewType = 1

    /**
     * Each tinted drawable is built on first use and then shared by every holder this adapter
     * creates.
     */
    private val mMeDrawable: VectorDrawableCompat by lazy { DrawableTintUtil.getTintedDrawable(R.drawable.g1, R.color.b_) }
    private val mPcDrawable: VectorDrawableCompat by lazy { DrawableTintUtil.getTintedDrawable(R.drawable.hu, R.color.a9) }
    private val mPhoneDrawable: VectorDrawableCompat by lazy { DrawableTintUtil.getTintedDrawable(R.drawable.hv, R.color.hw) }
    private val mAvatarBackground: VectorDrawableCompat by lazy { DrawableTintUtil.getTintedDrawable(R.drawable.fp, R.color.am) }
    private val mSendFailDrawable: VectorDrawableCompat by lazy { DrawableTintUtil.getTintedDrawable(R.drawable.gb, R.color.kp) }

    fun getClickListener() = getItemChildListener()

    override fun getItemViewType(position: Int): Int {
        return getItem(position)?.let {
            if (it.isSent()) selfViewType else otherViewType
        } ?: -1
    }

    /**
     * Both types inflate the same layout. Any type other than 0, including -1, gets an
     * OtherMessageHolder, whose init then styles it.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == selfViewType) {
            SelfMessageHolder(inflateView(R.layout.co, parent))
        } else {
            OtherMessageHolder(inflateView(R.layout.co, parent))
        }
    }

    /**
     * A missing item leaves the holder unbound, so it keeps whatever it showed before.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        getItem(position)?.let {
            when (holder) {
                is SelfMessageHolder -> holder.bind(position, it)
                is OtherMessageHolder -> holder.bind(position, it)
            }
        }
    }

    /**
     * Base holder. The left layout is the primary view that slides, and the check layout is the
     * secondary view swapped in for the avatar.
     */
    open inner class MessageHolder(itemView: View) : SlideAnimViewHolder<DmMessage>(itemView) {
        private val timeView: TextView = itemView.findViewById(WebR.id.textview_time)
        val otherImage: ImageView = itemView.findViewById(WebR.id.imageview_other)
        val meImage: ImageView = itemView.findViewById(WebR.id.imageview_me)
        val contentView: TextView = itemView.findViewById(WebR.id.textview_content)
        val sendFailView: ImageView = itemView.findViewById(WebR.id.imageview_send_fail)

        private var leftLayout = itemView.findViewById<LinearLayout>(WebR.id.layout_left)
        private var selectView = itemView.findViewById<ImageView>(WebR.id.imageview_select)
        private var checkLayout = itemView.findViewById<FrameLayout>(WebR.id.layout_check)

        /**
         * Avatar that trades places with the check view. It starts as the received-side image and
         * is chosen again in every bind.
         */
        var currentImage: ImageView = otherImage
            private set

        val adapter: MessageAdapter
            get() = this@MessageAdapter

        override fun getCheckView(): ImageView? {
            return selectView
        }

        /**
         * Hides the avatar at zero scale, writing each property only when it differs from the
         * target.
         */
        override fun showSelected() {
            currentImage.let {
                if (it.scaleX != 0f) {
                    it.scaleX = 0f
                    it.scaleY = 0f
                }
                if (it.visibility != GONE) {
                    it.visibility = GONE
                }
            }
        }

        /**
         * Runs both pairs over enterDuration: the check grows from 0 to 1 while the avatar shrinks
         * from 1 to 0. The check is made visible before its scale starts. HideViewRunnable is
         * posted for the same delay on a Handler bound to the calling thread's looper.
         */
        override fun animateSecondaryIn() {
            val scaleFirstX1 = ObjectAnimator.ofFloat(secondaryView, "scaleX", 0f, 1f)
            scaleFirstX1.duration = enterDuration
            val scaleFirstY1 = ObjectAnimator.ofFloat(secondaryView, "scaleY", 0f, 1f)
            scaleFirstY1.duration = enterDuration

            val scaleSecondX1 = ObjectAnimator.ofFloat(currentImage, "scaleX", 1f, 0f)
            scaleSecondX1.duration = enterDuration
            val scaleSecondY1 = ObjectAnimator.ofFloat(currentImage, "scaleY", 1f, 0f)
            scaleSecondY1.duration = enterDuration

            scaleSecondX1.start()
            scaleSecondY1.start()

            Handler().postDelayed(HideViewRunnable(this), enterDuration)

            secondaryView?.visibility = VISIBLE
            scaleFirstX1.start()
            scaleFirstY1.start()
        }

        /**
         * Puts the avatar back, visible and at full scale, once the secondary view is hidden.
         */
        override fun onHidden() {
            currentImage.let {
                it.visibility = VISIBLE
                if (it.scaleX != 1f) {
                    it.scaleX = 1f
                    it.scaleY = 1f
                }
            }
        }

        /**
         * Reverse of animateSecondaryIn over exitDuration: the check shrinks while the avatar is
         * made visible and grows back. HideAndResetRunnable is posted after exitDuration.
         */
        override fun animateSecondaryOut() {
            val scaleFirstX = ObjectAnimator.ofFloat(secondaryView, "scaleX", 1f, 0f)
            scaleFirstX.duration = exitDuration
            val scaleFirstY = ObjectAnimator.ofFloat(secondaryView, "scaleY", 1f, 0f)
            scaleFirstY.duration = exitDuration

            val scaleSecondX = ObjectAnimator.ofFloat(currentImage, "scaleX", 0f, 1f)
            scaleSecondX.duration = exitDuration
            val scaleSecondY = ObjectAnimator.ofFloat(currentImage, "scaleY", 0f, 1f)
            scaleSecondY.duration = exitDuration

            scaleFirstX.start()
            scaleFirstY.start()

            Handler().postDelayed(HideAndResetRunnable(this), exitDuration)

            currentImage.visibility = VISIBLE
            scaleSecondX.start()
            scaleSecondY.start()
        }

        /**
         * 28 dp, converted to pixels by DensityUtil on each read.
         */
        override val slideDistance: Float
            get() = DensityUtil.dpToPx(28).toFloat()

        override val primaryView: View?
            get() = leftLayout

        override val secondaryView: View?
            get() = checkLayout

        /**
         * Sliding and animation are both on only while the adapter is in edit mode.
         */
        override fun isActive(): Boolean {
            return isEditMode
        }

        override fun isAnimated(): Boolean {
            return isEditMode
        }

        /**
         * A holder matches its data when the adapter counts that message as selected.
         */
        override fun matches(data: DmMessage): Boolean {
            return isSelected(data)
        }

        /**
         * Holders are recycled, so each bind picks the avatar again from the view type. It also
         * refreshes time, content and check state, and replaces every listener.
         */
        open fun bind(position: Int, data: DmMessage) {
            currentImage = if (getItemViewType(position) == selfViewType) {
                itemView.findViewById(WebR.id.imageview_me)
            } else {
                itemView.findViewById(WebR.id.imageview_other)
            }
            currentImage.visibility = VISIBLE
            timeView.text = data.formatTime()
            contentView.text = data.mContent
            updateCheckState(data)

            // Fresh listeners capture this bind's position and data, so a recycled row does not
            // report the item it showed earlier.
            itemView.setOnClickListener(
                MessageOptionClickListener(this, position, data)
            )

            contentView.setOnClickListener(
                MessageCopyClickListener(this, position, data)
            )

            contentView.setOnLongClickListener(
                MessageOptionLongClickListener(this, position, data)
            )
        }
    }

    /**
     * Holder for sent messages. Its init styles the row once per holder, aligning content to the
     * end with the sent colour and background.
     */
    inner class SelfMessageHolder(itemView: View) : MessageHolder(itemView) {

        init {
            meImage.setBackgroundDrawable(mAvatarBackground)
            sendFailView.setImageDrawable(mSendFailDrawable)
            (primaryView as LinearLayout).gravity = Gravity.END
            contentView.setTextColor(ResourcesUtil.getColor(R.color.bc))
            contentView.setBackgroundResource(R.drawable.dj)
        }

        override fun bind(position: Int, data: DmMessage) {
            meImage.setImageDrawable(mMeDrawable)
            // The failure icon shows only when mSendSuccess is false. Tapping it reports action 4
            // with this row's position and data.
            sendFailView.visibility = if (data.mSendSuccess) GONE else VISIBLE
            sendFailView.setOnClickListener(
                object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        getItemChildListener()?.onItemChildClick(4, v!!, position, data)
                    }
                }
            )
            super.bind(position, data)
        }
    }

    /**
     * Holder for received messages, aligned to the start with its own text colour and background.
     * System messages get the phone icon and all others the PC icon.
     */
    private inner class OtherMessageHolder(itemView: View) : MessageHolder(itemView) {
        init {
            otherImage.setBackgroundDrawable(mAvatarBackground)
            (primaryView as LinearLayout).gravity = Gravity.START
            contentView.setTextColor(ResourcesUtil.getColor(R.color.ax))
            contentView.setBackgroundResource(R.drawable.dg)
        }

        override fun bind(position: Int, data: DmMessage) {
            otherImage.setImageDrawable(if (data.isSystem()) mPhoneDrawable else mPcDrawable)
            super.bind(position, data)
        }
    }
}
