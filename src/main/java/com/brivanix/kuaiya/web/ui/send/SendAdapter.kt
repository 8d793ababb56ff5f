/*
 * Fills a RecyclerView with a fixed list of file-category type codes, each shown as a cell with an
 * icon, a title and a description. The codes set in init are looked up in iconMap or iconDrawable
 * for the icon and in titleMap for the title. The description is either a fixed string, hidden, or
 * a file count that resolveIconResId computes off the main thread and that is then posted back on
 * the main thread. SendViewHolder styles a cell once when it is created and fills its content in
 * setData on every bind, attaching an ItemClickForwarder that can reach the click listener through
 * accessBase.
 */
package com.brivanix.kuaiya.web.ui.send

import android.content.Context
import android.graphics.drawable.Drawable
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.RecyclerView
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.drawable.DrawableTintUtil
import app.base.common.lib.core.icon.FileIconHelper
import app.core.media.MediaRepository
import app.file.scan.FileScanner
import app.layout.DensityUtil
import app.ui.listener.OnItemClickListener
import core.sdk.lib.kit.util.res.ResourcesUtil
import com.brivanix.kuaiya.filez.R
import com.brivanix.kuaiya.web.R.id
import com.brivanix.kuaiya.ws.component.adapter.recyclerview.base.BaseRecyclerAdapter
import com.brivanix.kuaiya.ws.component.adapter.recyclerview.base.BaseViewHolder
import com.brivanix.kuaiya.ws.component.file.media.audio.AudioQuery
import com.brivanix.kuaiya.ws.component.file.media.image.ImageQuery
import com.brivanix.kuaiya.ws.component.file.media.video.MediaQuery
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Adapter of Category
 */
class SendAdapter(context: Context) : BaseRecyclerAdapter<Int>(context) {

    /**
     * Every code added here has a titleMap entry, which setData needs because it unwraps
     * titleMap[type] with !!.
     */
    init {
        // category type codes, in display order
        val items = arrayListOf<Int>()
        items.add(13)
        items.add(12)
        items.add(10)
        items.add(5)
        items.add(0)
        items.add(11)
        items.add(7)
        items.add(6)
        setItems(items)
    }

    /**
     * The keys cover every type that setData sends here (0, 5, 9, 11 and 15 to 19), so its !!
     * lookup holds for those; some entries are tinted with a colour, others are used as they are.
     */
    private val iconMap by lazy {
        mapOf(5 to DrawableTintUtil.getDrawable(R.drawable.gy),
            0 to DrawableTintUtil.getDrawable(R.drawable.gw),
            11 to DrawableTintUtil.getDrawable(R.drawable.h0),
            16 to DrawableTintUtil.getTintedDrawable(R.drawable.h8, R.color.ko),
            15 to DrawableTintUtil.getTintedDrawable(R.drawable.h6, R.color.iz),
            9 to DrawableTintUtil.getTintedDrawable(R.drawable.hx, R.color.cg),
            18 to DrawableTintUtil.getTintedDrawable(R.drawable.h9, R.color.ep),
            17 to DrawableTintUtil.getDrawable(R.drawable.h1),
            19 to DrawableTintUtil.getDrawable(R.drawable.h4))
    }

    /**
     * Holds titles for all category codes, including ones that are not in the list set in init.
     */
    private val titleMap by lazy {
        mapOf(13 to R.string.e6,
            12 to R.string.c8,
            10 to R.string.i1,
            5 to R.string.bz,
            0 to R.string.bq,
            11 to R.string.d0,
            7 to R.string.c5,
            6 to R.string.br,
            15 to R.string.t_,
            16 to R.string.wi,
            18 to R.string.wj,
            9 to R.string.g8,
            17 to R.string.jg,
            19 to R.string.r0)
    }

    /**
     * Sets the icon height to a quarter of the screen width less 32dp, divided by 2.5. For
     * example, a screen 1080px wide at 3x density gives (1080 - 96) / 4 / 2.5 = 98.4, cut to 98px.
     * This one params object is given to every holder, so a change to it reaches all cells.
     */
    private val imageViewParams by lazy {
        val width = (DensityUtil.getInstance().screenWidth - DensityUtil.dpToPx(32)) / 4f / 2.5f
        ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, width.toInt())
    }

    /**
     * Maps a category code to the index that FileIconHelper.getIcon takes; for example, 7 gives 5,
     * and unlisted codes fall back to 0. setData uses this only for types outside its iconMap
     * list.
     */
    private fun iconDrawable(type: Int): Drawable {
        val index = when (type) {
            10 -> 3
            12 -> 2
            6 -> 4
            7 -> 5
            13 -> 1
            else -> 0
        }
        return FileIconHelper.getIcon(index)
    }

    // number of files of the given category type, shown as the item's description
    private fun resolveIconResId(type: Int): Int {
        // Each branch may query storage, which is why setData calls this on Dispatchers.Default;
        // types with no count give 0.
        return when (type) {
            12 -> AudioQuery.getCount()
            10 -> MediaQuery.countVideoFiles()
            6 -> FileScanner.getApkCount()
            7 -> FileScanner.getZipCount()
            13 -> ImageQuery.getCount()
            11 -> FileScanner.countDocuments(6)
            5 -> MediaRepository.getInstance().queryItems(true, false).size
            else -> 0
        }
    }

    /**
     * Always creates a SendViewHolder, so the type check in onBindViewHolder passes for holders
     * made here.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return SendViewHolder(inflateView(R.layout.c6, parent))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A null item leaves the holder unchanged.
        getItem(position)?.also {
            if (holder !is SendViewHolder) {
                return
            }
            holder.setData(position, it)
        }
    }

    // Home's fixed grids: a cell keeps its id (its position)
    fun setGridMode(gridMode: Boolean) {
        // RecyclerView.setHasStableIds throws if the adapter already has observers, so call this
        // before attaching the adapter to a RecyclerView.
        setHasStableIds(gridMode)
    }

    // the click listener, for the rows' click forwarders
    internal fun accessBase(): OnItemClickListener<Int>? = getItemClickListener()

    inner class SendViewHolder(itemView: View) : BaseViewHolder<Int>(itemView) {

        // Lets code that holds only the holder reach the adapter that created it.
        internal val adapter: SendAdapter
            get() = this@SendAdapter

        init {
            // item's background
            itemView.setBackgroundResource(R.drawable.am)

            // image view
            val imageView = itemView.findViewById<ImageView>(id.imageview)
            // Clears the background so only the icon drawable shows, with 6dp of padding above it.
            imageView.setBackgroundResource(0)
            imageView.setPadding(0, DensityUtil.dpToPx(6), 0, 0)
            imageView.layoutParams = imageViewParams

            // title
            itemView.findViewById<TextView>(id.textview_title).also {
                it.visibility = View.VISIBLE
                val layoutParams = it.layoutParams
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                it.layoutParams = layoutParams
                // COMPLEX_UNIT_PX takes the value as raw pixels, so no sp font scaling is applied
                // on top of the dp conversion.
                it.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.dpToPx(15).toFloat())
            }

            // desc
            itemView.findViewById<TextView>(id.textview_desc).also {
                it.visibility = View.VISIBLE
                val layoutParams = it.layoutParams
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                it.layoutParams = layoutParams
                it.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.dpToPx(13).toFloat())
            }
        }

        // Runs on every bind and resets each view for the new type; position is used only by the
        // click forwarder.
        fun setData(position: Int, type: Int) {
            // icon
            if (type == 0
                || type == 5
                || type == 9
                || type == 11
                || type == 15
                || type == 16
                || type == 17
                || type == 18
                || type == 19
            ) {
                // Every type in this condition has an iconMap entry; all other types get a
                // FileIconHelper icon through iconDrawable.
                itemView.findViewById<ImageView>(id.imageview).setImageDrawable(iconMap[type]!!)
            } else {
                itemView.findViewById<ImageView>(id.imageview).setImageDrawable(iconDrawable(type))
            }

            // title
            itemView.findViewById<TextView>(id.textview_title).setText(titleMap[type]!!)

            // desc
            if (type == 0) {
                // Type 0 shows a fixed string instead of a count.
                itemView.findViewById<TextView>(id.textview_desc).setText(ResourcesUtil.getString(R.string.g0))
            } else if (type == 18 ||
                    type == 9 ||
                    type == 15 ||
                    type == 16 ||
                    type == 19 ||
                    type == 17) {
                // These types show no description; none of them is in the list set in init.
                itemView.findViewById<TextView>(id.textview_desc).visibility = View.GONE
            } else {
                // Computes the count on Dispatchers.Default and writes it to the view on the main
                // thread, so binding does not wait for storage queries. With the current list,
                // this covers types 13, 12, 10, 5, 11, 7 and 6.
                GlobalScope.launch(Dispatchers.Main) {
                    val num = withContext(Dispatchers.Default) {
                        resolveIconResId(type)
                    }
                    itemView.findViewById<TextView>(id.textview_desc).setText(num.toString())
                }
            }

            // on click
            itemView.setOnClickListener(ItemClickForwarder(this, position, type))
        }
    }
}
