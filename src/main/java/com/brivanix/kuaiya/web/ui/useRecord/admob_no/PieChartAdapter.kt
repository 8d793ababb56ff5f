/*
 * Binds a list of integer chart types, 0 to 4, to cards that each show a pie chart of category
 * counts from one record singleton, plus a badge with that record's count of newly added items.
 * Each bind sets the card margins, updates the badge, then starts a LoadPieTask that builds the
 * title and slices in the background. The task is stored as the chart's tag, so only the newest
 * task for a recycled chart applies its result. animatedPositions makes the first load of each
 * type animate once until reset clears it. Tapping the card replays the animation, and tapping the
 * badge opens the type's page.
 */
package com.brivanix.kuaiya.web.ui.useRecord.admob_no

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import app.device.lock.SessionManager
import app.base.executor.BackgroundExecutor
import core.app.shared.module.base.anim.FabAnimator
import app.base.task.AsyncLoadTask
import core.sdk.lib.kit.util.res.ResourcesUtil
import app.system.NetworkChecker
import com.brivanix.kuaiya.filez.R as FilezR
import com.brivanix.kuaiya.web.R
import com.brivanix.kuaiya.web.ui.useRecord.count.CameraRecordManager
import com.brivanix.kuaiya.web.ui.useRecord.count.InboxRecordManager
import com.brivanix.kuaiya.web.ui.useRecord.count.LinkUsageRecord
import com.brivanix.kuaiya.web.ui.useRecord.count.MessageUsageRecord
import com.brivanix.kuaiya.web.ui.useRecord.count.SendUsageRecord
import com.brivanix.kuaiya.ws.base.network.wifiap.WifiApHelper
import com.brivanix.kuaiya.ws.component.activity.ActivityTracker
import com.brivanix.kuaiya.ws.component.adapter.recyclerview.base.BaseRecyclerAdapter
import com.brivanix.kuaiya.ws.component.adapter.recyclerview.base.BaseViewHolder
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.formatter.DefaultValueFormatter
import java.lang.ref.WeakReference

class PieChartAdapter(context: Context) : BaseRecyclerAdapter<Int>(context) {

    /**
     * Types whose chart has already played its load animation. It holds type values, because
     * bindData passes the type to LoadPieTask as its position; onResult adds to it and reset
     * empties it.
     */
    private val animatedPositions = ArrayList<Int>()
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = inflateView(FilezR.layout.cn, parent)
        return PieViewHolder(view)
    }

    /**
     * Clearing the list as well lets every chart animate again on its next load after the adapter
     * is reset.
     */
    override fun reset() {
        super.reset()
        animatedPositions.clear()
    }

    /**
     * A null item leaves the holder unbound, and only PieViewHolder instances are bound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        getItem(position)?.let {
            if (holder is PieViewHolder) {
                holder.bindData(position, it)
            }
        }
    }

    /**
     * Carries the result from the background step to onResult: the centre text and the built pie
     * data.
     */
    private class ChartData {
        var title: String? = null
        var data: PieData? = null
    }

    /**
     * Builds a chart's title and slices off the main thread, then applies them in onResult. The
     * chart is held only through a weak reference, so a pending task does not keep a discarded
     * view alive; the adapter is handed to AsyncLoadTask and read back with getTarget.
     */
    private class LoadPieTask(adapter: PieChartAdapter, pieChart: PieChart, private val position: Int)
        : AsyncLoadTask<PieChartAdapter, Void, Void, ChartData>(adapter) {

        private val chartRef = WeakReference(pieChart)


        /**
         * Maps types 0 to 4 to their title strings. Any other type gets an empty title, because
         * its resource id stays 0.
         */
        private fun getTitle(type: Int): String {
            val resId = when (type) {
                0 -> {
                    FilezR.string.eb
                }
                1 -> {
                    FilezR.string.e_
                }
                2 -> {
                    FilezR.string.gh
                }
                3 -> {
                    FilezR.string.ed
                }
                4 -> {
                    FilezR.string.fv
                }
                else -> 0
            }
            return if (resId != 0) ResourcesUtil.getString(resId) else ""
        }

        /**
         * Returns null, which onResult ignores, when the adapter or the chart is already gone, so
         * no data is built for it.
         */
        override fun doInBackground(vararg params: Void?): ChartData? {
            if (getTarget() == null) return null
            if (chartRef.get() == null) return null
            val data = ChartData()
            data.title = getTitle(position)
            data.data = buildPieData(position)
            return data
        }

        override fun onResult(result: ChartData?) {
            if (result == null) return
            val adapter = getTarget()
            val pieChart = chartRef.get()
            // The identity check on the tag drops stale results: if this chart was rebound to
            // another type, its tag holds the newer task and this result is discarded.
            if (pieChart != null && pieChart.getTag(R.id.piechart) === this) {
                pieChart.setCenterText(result.title)
                pieChart.data = result.data
                // Animates only on the first load of this type. Later rebinds of the same type
                // just redraw.
                if (!adapter.animatedPositions.contains(position)) {
                    adapter.animatedPositions.add(position)
                    pieChart.invalidate()
                    pieChart.animateY(1400, Easing.EasingOption.EaseInOutQuad)
                }
                pieChart.invalidate()
            }
        }

        /**
         * buildEntries fills colors in step with the entries, so slice i gets color i. Values are
         * drawn as whole numbers in white at size 14.
         */
        private fun buildPieData(type: Int): PieData {
            val colors = ArrayList<Int>()
            val entries = buildEntries(type, colors)
            val dataSet = PieDataSet(entries, "")
            dataSet.colors = colors
            dataSet.valueTypeface = Typeface.DEFAULT_BOLD
            dataSet.sliceSpace = 1f
            val pieData = PieData(dataSet)
            pieData.setValueFormatter(DefaultValueFormatter(0))
            pieData.setValueTextSize(14f)
            pieData.setValueTextColor(Color.WHITE)
            return pieData
        }

        /**
         * Builds the slices for one type. empty is true when that record's total is zero; addEntry
         * then gives every category a 0.1 slice so the chart still draws, while nonzero totals
         * leave zero-count categories out. An unknown type returns an empty list.
         */
        private fun buildEntries(type: Int, colors: ArrayList<Int>): ArrayList<PieEntry> {
            val entries = ArrayList<PieEntry>()
            if (type == 0) {
                val empty = LinkUsageRecord.getInstance().totalCount == 0
                addLinkEntries(entries, 1, FilezR.string.ic, empty, colors)
                // Category 2 is added only while a network is available, and category 3 only while
                // WifiApHelper reports enabled, so their slices are left out otherwise, even with
                // counts above zero.
                if (NetworkChecker.isNetworkAvailable(ActivityTracker.getApplication())) {
                    addLinkEntries(entries, 2, FilezR.string.i9, empty, colors)
                }
                if (WifiApHelper.isEnabled()) {
                    addLinkEntries(entries, 3, FilezR.string.i4, empty, colors)
                }
                addLinkEntries(entries, 4, FilezR.string.bj, empty, colors)
            } else if (type == 1) {
                val empty = InboxRecordManager.getInstance().totalCount == 0
                addInboxEntries(entries, 1, FilezR.string.e6, empty, colors)
                addInboxEntries(entries, 2, FilezR.string.c8, empty, colors)
                addInboxEntries(entries, 3, FilezR.string.i1, empty, colors)
                // Slices are drawn in call order, not category order, so category 6 sits between 3
                // and 4.
                addInboxEntries(entries, 6, FilezR.string.br, empty, colors)
                addInboxEntries(entries, 4, FilezR.string.d0, empty, colors)
                addInboxEntries(entries, 5, FilezR.string.c5, empty, colors)
                addInboxEntries(entries, 7, FilezR.string.eq, empty, colors)
            } else if (type == 2) {
                val empty = SendUsageRecord.getInstance().totalCount == 0
                addSendEntries(entries, 0, FilezR.string.e6, empty, colors)
                addSendEntries(entries, 1, FilezR.string.c8, empty, colors)
                addSendEntries(entries, 2, FilezR.string.i1, empty, colors)
                addSendEntries(entries, 3, FilezR.string.d0, empty, colors)
                addSendEntries(entries, 4, FilezR.string.bz, empty, colors)
                addSendEntries(entries, 5, FilezR.string.br, empty, colors)
                addSendEntries(entries, 6, FilezR.string.c5, empty, colors)
                addSendEntries(entries, 7, FilezR.string.dx, empty, colors)
            } else if (type == 3) {
                val empty = MessageUsageRecord.getInstance().totalCount == 0
                addMessageEntries(entries, 2, FilezR.string.gh, empty, colors)
                addMessageEntries(entries, 3, FilezR.string.qk, empty, colors)
                addMessageEntries(entries, 4, FilezR.string.ql, empty, colors)
            } else if (type == 4) {
                // Camera counts come from three fields of one record, each with its own color, and
                // empty means their sum is zero. For example, 0, 0, 0 gives three 0.1 slices, and
                // 5, 0, 0 gives a single slice of 5.
                val camRecord = CameraRecordManager.getInstance()

                val photoCount = camRecord.openCount
                val videoCount = camRecord.gifCount
                val otherCount = camRecord.takenCount

                val empty = photoCount.plus(videoCount).plus(otherCount) == 0

                addEntry(entries, photoCount, FilezR.string.en, empty, colors, CameraRecordManager.getInstance().openColor)
                addEntry(entries, videoCount, FilezR.string.cn, empty, colors, CameraRecordManager.getInstance().gifColor)
                addEntry(entries, otherCount, FilezR.string.dz, empty, colors, CameraRecordManager.getInstance().takenColor)
            }
            return entries
        }

        /**
         * Reads the category's count and color from the inbox record and hands them to addEntry.
         * The link, message and send helpers below do the same with their own records.
         */
        private fun addInboxEntries(entries: ArrayList<PieEntry>, category: Int, nameResId: Int, empty: Boolean, colors: ArrayList<Int>) {
            val count = InboxRecordManager.getInstance().getCount(category)
            addEntry(entries, count, nameResId, empty, colors, InboxRecordManager.getInstance().getColor(category))
        }

        private fun addLinkEntries(entries: ArrayList<PieEntry>, category: Int, nameResId: Int, empty: Boolean, colors: ArrayList<Int>) {
            val count = LinkUsageRecord.getInstance().getCount(category)
            addEntry(entries, count, nameResId, empty, colors, LinkUsageRecord.getInstance().getColor(category))
        }

        private fun addMessageEntries(entries: ArrayList<PieEntry>, category: Int, nameResId: Int, empty: Boolean, colors: ArrayList<Int>) {
            val count = MessageUsageRecord.getInstance().getCount(category)
            addEntry(entries, count, nameResId, empty, colors, MessageUsageRecord.getInstance().getColor(category))
        }

        private fun addSendEntries(entries: ArrayList<PieEntry>, category: Int, nameResId: Int, empty: Boolean, colors: ArrayList<Int>) {
            val count = SendUsageRecord.getInstance().getCount(category)
            addEntry(entries, count, nameResId, empty, colors, SendUsageRecord.getInstance().getColor(category))
        }

        /**
         * Adds a slice's entry and its color together, so both lists stay aligned index for index.
         * Count 3 gives a slice of 3. Count 0 with empty false adds nothing, and count 0 with
         * empty true adds a 0.1 slice. A negative count is treated like zero.
         */
        private fun addEntry(entries: ArrayList<PieEntry>, count: Int, nameResId: Int, empty: Boolean, colors: ArrayList<Int>, color: Int) {
            // a tiny slice keeps an all-empty chart visible
            val value = when {
                count > 0 -> count.toFloat()
                empty -> 0.1f
                else -> 0f
            }
            if (value > 0) {
                entries.add(PieEntry(value, ResourcesUtil.getString(nameResId)))
                colors.add(color)
            }
        }

    }

    /**
     * Inner class so it can read the adapter's itemCount and start tasks targeting the adapter.
     * Chart styling is applied once per view in init, while data is applied on every bind.
     */
    inner class PieViewHolder(itemView: View) : BaseViewHolder<Int>(itemView) {

        init {
            val pieChart = itemView.findViewById<PieChart>(R.id.piechart)
            setupChart(pieChart)
        }

        /**
         * Clears the new-added count for the given type and, for inbox, send and camera, opens
         * its page. Any other type does nothing.
         */
        fun openRecordPage(type: Int) {
            if (type == 0) {
                LinkUsageRecord.getInstance().resetNewAdded()
            } else if (type == 1) {
                InboxRecordManager.getInstance().resetNewAdded()
                // Activities are started from the item view's context. Types 0 and 3 only clear
                // their counts.
                itemView.context.startActivity(android.content.Intent(itemView.context, com.brivanix.kuaiya.web.ui.inbox.detail.InboxDetailActivity::class.java))
            } else if (type == 2) {
                SendUsageRecord.getInstance().resetNewAdded()
                itemView.context.startActivity(android.content.Intent(itemView.context, com.brivanix.kuaiya.web.ui.send.record.SendRecordActivity::class.java))
            } else if (type == 3) {
                MessageUsageRecord.getInstance().resetNewAdded()
            } else if (type == 4) {
                CameraRecordManager.getInstance().resetNewAdded()
                itemView.context.startActivity(android.content.Intent(itemView.context, com.brivanix.kuaiya.web.ui.camera.CameraActivity::class.java))
            }

        }

        /**
         * Returns the new-added count of the record for the type, or 0 for an unknown type.
         * updateBadge shows the badge only when this is above zero.
         */
        private fun getRecordCount(type: Int): Int {
            var count = 0
            if (type == 0) {
                count = LinkUsageRecord.getInstance().newAddedNum
            } else if (type == 1) {
                count = InboxRecordManager.getInstance().newAddedNum
            } else if (type == 2) {
                count = SendUsageRecord.getInstance().newAddedNum
            } else if (type == 3) {
                count = MessageUsageRecord.getInstance().newAddedNum
            } else if (type == 4) {
                count = CameraRecordManager.getInstance().newAddedNum
            }
            return count
        }


        /**
         * Steps run in this order: card margins, badge, chart load, then the click listener. Each
         * step overwrites what a recycled view kept from its previous item.
         */
        open fun bindData(position: Int, type: Int) {

            val listParams = itemView.findViewById<ConstraintLayout>(R.id.layout_card).layoutParams as FrameLayout.LayoutParams
            var topMarginDrawable = FilezR.dimen.ct
            var bottomMarginDrawable = FilezR.dimen.ct

            // The first card gets the cl top margin and the last card the cl bottom margin; all
            // others use ct. With a single item, both margins are cl.
            if (0 == position) topMarginDrawable = FilezR.dimen.cl
            if (itemCount - 1 == position) bottomMarginDrawable = FilezR.dimen.cl

            // The cast requires the card to sit in a FrameLayout. Assigning the params back makes
            // the view lay out again with the new margins.
            listParams.setMargins(0, ResourcesUtil.getDimensionPixelSize(topMarginDrawable), 0, ResourcesUtil.getDimensionPixelSize(bottomMarginDrawable))
            itemView.findViewById<ConstraintLayout>(R.id.layout_card).layoutParams = listParams


            val badge = itemView.findViewById<TextView>(R.id.textview_new)
            updateBadge(badge, type)


            // Exceptions and errors thrown while starting the load are printed, and the chart then
            // keeps whatever it last showed.
            try {
                val pieChart = itemView.findViewById<PieChart>(R.id.piechart)
                val task = LoadPieTask(this@PieChartAdapter, pieChart, type)
                // The tag is set before the task runs, so any earlier task still working on this
                // recycled chart fails the identity check in onResult.
                pieChart.setTag(R.id.piechart, task)
                task.executeOnExecutor(BackgroundExecutor.getInstance().executor)
            } catch (e: Exception) {
                e.printStackTrace()
            } catch (e: Error) {
                e.printStackTrace()
            }

            // A listener built on each bind replays the animation of this holder's chart when the
            // card is tapped.
            itemView.setOnClickListener(ReplayChartListener(this))
        }


        /**
         * Styles the chart once per view: no legend, description, touch or tap highlight, raw
         * values rather than percentages, bold centre text, a white hole of radius 40, and white
         * slice labels.
         */
        private fun setupChart(chart: PieChart) {

            chart.legend.isEnabled = false
            chart.description.isEnabled = false
            chart.rotationAngle = 180f
            chart.setExtraOffsets(0f, 0f, 0f, 0f)

            // disable rotation of the chart by touch
            chart.isRotationEnabled = false
            chart.setTouchEnabled(false)

            chart.setTransparentCircleColor(Color.WHITE)
            // With alpha 0 the transparent circle around the hole is not visible.
            chart.setTransparentCircleAlpha(0)

            chart.setHighlightPerTapEnabled(false)


            // Display raw values, not percentages
            chart.setUsePercentValues(false)

            //Center Text
            chart.setDrawCenterText(true)
            chart.setCenterTextSize(18f)
            chart.setCenterTextTypeface(Typeface.DEFAULT_BOLD)
            chart.setCenterTextColor(ResourcesUtil.getColor(FilezR.color.ax))

            chart.isDrawHoleEnabled = true
            chart.setHoleColor(Color.WHITE)
            chart.setHoleRadius(40f)

            chart.setEntryLabelColor(Color.WHITE)
            chart.setEntryLabelTextSize(14f)
        }

        private fun updateBadge(badge: TextView, type: Int) {
            // While clients are connected, the badge is left as the recycled view last had it
            // for the same type, and hidden if the view was last bound to another type.
            if (badge.getTag(R.id.textview_new) != type) badge.visibility = View.GONE
            // Recording the type lets the next bind of this recycled view tell whether its type
            // has changed.
            badge.setTag(R.id.textview_new, type)
            // Only without connected clients is the badge recomputed. A positive count shows as
            // "+n" with the tap handler attached, for example 3 becomes "+3", and zero hides the
            // badge.
            if (!SessionManager.getInstance().hasClients()) {
                val recordCount = getRecordCount(type)
                if (recordCount > 0) {
                    badge.text = "+${recordCount}"
                    badge.visibility = View.VISIBLE
                    // The listener receives the type as its position argument, so a badge tap
                    // resets and opens this card's type.
                    badge.setOnClickListener(NewBadgeClickListener(this, badge, type))
                    FabAnimator.show(badge)
                } else {
                    badge.visibility = View.GONE
                }
            }
        }

    }

}
