/*
 * Pages a ViewPager through pie charts, one for each usage-record type 0 to 4; each list item is a
 * type, not a page index. createPage inflates a page, styles its chart and binds a ChartHolder.
 * The holder shows a "+N" badge for newly added records and starts a ChartDataTask on the
 * background executor. In onResult the task applies the slices and caches the chart by type in
 * chartCache. showChart animates a cached chart once per type, tracked in loadedPositions, which
 * setMode, onResult, destroyItem, notifyDataSetChanged and clearItems keep in step.
 */
package com.brivanix.kuaiya.web.ui.useRecord.admob;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.brivanix.kuaiya.filez.R;
import com.brivanix.kuaiya.web.ui.camera.CameraActivity;
import com.brivanix.kuaiya.web.ui.inbox.detail.InboxDetailActivity;
import com.brivanix.kuaiya.web.ui.send.record.SendRecordActivity;
import com.brivanix.kuaiya.web.ui.useRecord.count.CameraRecordManager;
import com.brivanix.kuaiya.web.ui.useRecord.count.InboxRecordManager;
import com.brivanix.kuaiya.web.ui.useRecord.count.LinkUsageRecord;
import com.brivanix.kuaiya.web.ui.useRecord.count.MessageUsageRecord;
import com.brivanix.kuaiya.web.ui.useRecord.count.SendUsageRecord;
import com.brivanix.kuaiya.ws.base.network.wifiap.WifiApHelper;
import com.brivanix.kuaiya.ws.component.activity.ActivityTracker;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.DefaultValueFormatter;

import app.device.lock.SessionManager;
import app.adapter.ItemBase;
import app.adapter.ListPagerAdapter;
import core.app.shared.module.base.anim.FabAnimator;
import app.layout.DensityUtil;
import app.system.NetworkChecker;
import core.sdk.lib.kit.util.res.ResourcesUtil;
import app.base.task.AsyncLoadTask;
import app.base.executor.BackgroundExecutor;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class PieChartPagerAdapter extends ListPagerAdapter<Integer> {
    private final int initialPosition = 0;
    /**
     * Chart of each type whose data has been set, keyed by type; filled only in
     * ChartDataTask.onResult and emptied per page in destroyItem.
     */
    private final SparseArray<PieChart> chartCache;
    /**
     * Types whose chart has already run its entry animation; reset by notifyDataSetChanged and
     * clearItems so the next display animates again.
     */
    private final ArrayList<Integer> loadedPositions;

    PieChartPagerAdapter(final Context context) {
        super(context);
        // getCount() serves only as a capacity hint here; both collections grow as entries are
        // added.
        chartCache = new SparseArray<>(getCount());
        loadedPositions = new ArrayList<>(getCount());
    }

    /**
     * position is a chart type; clears that type's new-added count and, for inbox, send and
     * camera, opens its page. Any other value does nothing.
     */
    final void performAction(int position) {

        if (position == 0) {
            LinkUsageRecord.getInstance().resetNewAdded();
        }
        if (position == 1) {
            InboxRecordManager.getInstance().resetNewAdded();
            getContext().startActivity(new Intent(getContext(), InboxDetailActivity.class));
        }
        if (position == 2) {
            SendUsageRecord.getInstance().resetNewAdded();
            getContext().startActivity(new Intent(getContext(), SendRecordActivity.class));
        }
        if (position == 3) {
            MessageUsageRecord.getInstance()
                    .resetNewAdded();
        }
        if (position == 4) {
            CameraRecordManager.getInstance().resetNewAdded();
            getContext().startActivity(new Intent(getContext(), CameraActivity.class));
        }

    }

    /**
     * Maps a page's type to a view type: types 0 to 4 give 0, which createView turns into a chart
     * page; any other type gives -1.
     */
    private int getItemType(int position) {
        Integer type = getItem(position);
        switch (type) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
                return 0;
            default:
                return -1;
        }
    }

    /**
     * Takes a type, not a page index, as setCountLabel passes it; e.g. 1 always reads the inbox
     * counter, and an unknown type reads 0.
     */
    private int getItemValue(int position) {
        if (position == 0) {
            return LinkUsageRecord.getInstance().getNewAddedNum();
        }
        if (position == 1) {
            return InboxRecordManager.getInstance().getNewAddedNum();
        }
        if (position == 2) {
            return SendUsageRecord.getInstance().getNewAddedNum();
        }
        if (position == 3) {
            return MessageUsageRecord.getInstance().getNewAddedNum();
        }
        if (position == 4) {
            return CameraRecordManager.getInstance().getNewAddedNum();
        }

        return 0;
    }

    private View createPage(int position) {
        final ChartHolder itemHolder = new ChartHolder();
        // The holder stored as this view's tag is what destroyItem later reads to find the page's
        // chart.
        View view = View.inflate(getContext(), R.layout.cm, null);
        itemHolder.container = (FrameLayout) view.findViewById(R.id.gg);
        itemHolder.chart = (PieChart) view.findViewById(R.id.ho);
        // styleChart casts the chart's layout params to FrameLayout.LayoutParams, so the chart's
        // parent in this layout needs to be a FrameLayout.
        styleChart(itemHolder.chart);
        itemHolder.countView = (TextView) view.findViewById(R.id.l3);
        view.setTag(itemHolder);
        // Tapping anywhere on the page replays the chart animation.
        itemHolder.container.setOnClickListener(new PieChartClickListener(this, itemHolder));
        // Binding starts the data load, so the chart stays empty until its ChartDataTask finishes.
        itemHolder.bind(position, getItem(position));
        return view;
    }

    /**
     * Screen width less the cv margin on both sides, e.g. a 1080 px screen with a 24 px margin
     * gives 1032.
     */
    public static int getChartWidth() {
        return DensityUtil.getInstance().screenWidth - ResourcesUtil.getDimensionPixelSize(R.dimen.cv) * 2;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        ChartHolder holder = (ChartHolder) view.getTag();
        // SparseArray.indexOfValue compares with ==, so this finds exactly the chart of the page
        // being destroyed.
        int index = chartCache.indexOfValue(holder.chart);
        if (index >= 0) {
            // Integer.valueOf selects ArrayList.remove(Object); a bare int would remove by index
            // instead. Dropping the type lets a rebuilt page animate again.
            loadedPositions.remove(Integer.valueOf(chartCache.keyAt(index)));
            chartCache.removeAt(index);
        }
        container.removeView(view);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A fresh page is built on every call; no views are recycled.
        View view = createView(position, null, null);
        container.addView(view);
        return view;
    }

    @Override
    public void notifyDataSetChanged() {
        // Clearing the animated set makes every cached chart animate again on its next showChart.
        loadedPositions.clear();
        super.notifyDataSetChanged();
    }

    /**
     * Takes a type. Until onResult has cached the chart this does nothing, and onResult then calls
     * back here itself if the type is on screen; a type already in loadedPositions is not
     * replayed.
     */
    private void showChart(final int position) {
        final PieChart chart = chartCache.get(position);
        if (chart == null) {
            return;
        }
        if (loadedPositions.contains(position)) {
            return;
        }
        // Marked before animating so repeated calls from setMode and onResult run the animation
        // once.
        loadedPositions.add(position);
        animateChart(chart);
        chart.setVisibility(View.VISIBLE);
    }

    @Override
    public void setMode(int position) {
        // position is a page index; showChart needs the type stored at that index.
        super.setMode(position);
        showChart(getItem(position));
    }

    /**
     * Redraws, then grows the slices along the Y axis for 1400 ms with quadratic ease-in-out; used
     * for the first display and for taps on the page.
     */
    void animateChart(final PieChart chart) {
        chart.invalidate();
        chart.animateY(1400, Easing.EasingOption.EaseInOutQuad);
    }

    private void styleChart(PieChart chart) {
        chart.getLegend().setEnabled(false);
        chart.getDescription().setEnabled(false);
        // A 180 degree start angle puts the first slice's edge on the left.
        chart.setRotationAngle(180F);
        chart.setExtraOffsets(0F, 0F, 0F, 0F);
        chart.setRotationEnabled(false);
        // The chart itself takes no touches; page taps are handled by the container's listener.
        chart.setTouchEnabled(false);
        chart.setTransparentCircleColor(Color.WHITE);
        // Alpha 0 hides the translucent ring around the hole.
        chart.setTransparentCircleAlpha(0);
        chart.setHighlightPerTapEnabled(false);
        // Slices show raw counts, not percentages.
        chart.setUsePercentValues(false);
        chart.setDrawCenterText(true);
        chart.setCenterTextSize(18F);
        chart.setCenterTextTypeface(Typeface.DEFAULT_BOLD);
        chart.setCenterTextColor(ResourcesUtil.getColor(R.color.ax));
        chart.setDrawHoleEnabled(true);
        chart.setHoleColor(Color.WHITE);
        // The hole radius is a percentage of the chart radius; the title from getTitle is drawn
        // inside it.
        chart.setHoleRadius(40F);
        chart.setEntryLabelColor(Color.WHITE);
        chart.setEntryLabelTextSize(14F);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) chart.getLayoutParams();
        // Height comes from getChartHeight, which the activity also uses to size the pager.
        params.height = getChartHeight();
        chart.setLayoutParams(params);
    }

    @Override
    public void clearItems() {
        // Also forgets which types were animated, matching notifyDataSetChanged.
        super.clearItems();
        loadedPositions.clear();
    }

    public static int getChartHeight() {
        // Width times DensityUtil.scale times 1.2, truncated; e.g. width 1032 at scale 1.0 gives
        // 1238.
        return (int) (getChartWidth() * DensityUtil.scale * 1.2f);
    }


    /**
     * Only the type at position decides whether a page is built; a type outside 0 to 4 yields
     * null.
     */
    private View createView(int position, View recycle, ViewGroup parent) {
        int type = getItemType(position);
        if (type == 0) {
            return createPage(position);
        }
        return null;
    }

    // Shows the count of newly added records as a clickable badge
    private void setCountLabel(TextView countView, int type) {
        // While clients are connected the badge is left as it is, neither shown nor hidden.
        if (!SessionManager.getInstance().hasClients()) {
            // A count of 3 shows "+3"; tapping the badge clears the count through performAction
            // and, for some types, opens a page.
            int count = getItemValue(type);
            if (count > 0) {
                countView.setText("+".concat(String.valueOf(count)));
                countView.setVisibility(View.VISIBLE);
                countView.setOnClickListener(new CountClickListener(this, countView, type));
                FabAnimator.startAnimation(countView);
            } else {
                // A zero count hides the badge entirely, without keeping its space.
                countView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * chart stays package-visible because PieChartClickListener reads it.
     */
    class ChartHolder extends ItemBase<Integer> {
        PieChart chart;
        private FrameLayout container;
        private TextView countView;

        protected void bind(int position, Integer type) {
            // The badge is set at once, while the chart data loads on the background executor.
            setCountLabel(countView, type);
            try {
                new ChartDataTask(PieChartPagerAdapter.this, chart, type).executeOnExecutor(BackgroundExecutor.getInstance().getExecutor());
            } catch (Exception | Error e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds one chart's slices and title in doInBackground and applies them in onResult; position
     * here holds the chart type, not a page index.
     */
    private static class ChartDataTask
            extends AsyncLoadTask<PieChartPagerAdapter, Void, Void, ChartResult> {
        /**
         * A weak reference lets a destroyed page's chart be collected while the task is still
         * pending.
         */
        private final WeakReference<PieChart> chartRef;
        private final int position;

        /**
         * Maps types 0 to 4 to the title drawn in the chart's hole.
         */
        private String getTitle(int type) {
            int resId = 0;
            switch (type) {
                case 0:
                    resId = R.string.eb;
                    break;
                case 1:
                    resId = R.string.e_;
                    break;
                case 2:
                    resId = R.string.gh;
                    break;
                case 3:
                    resId = R.string.ed;
                    break;
                case 4:
                    resId = R.string.fv;
                    break;
            }
            return ResourcesUtil.getString(resId);
        }

        /**
         * Like the link, send and inbox helpers, this reads its record's count and color for type
         * and hands them to addEntry.
         */
        private void addMessageEntries(ArrayList<PieEntry> entries, int type, int resId,
                                       boolean visible, ArrayList<Integer> colors) {
            addEntry(entries, MessageUsageRecord.getInstance().getCount(type), resId, visible,
                    colors, MessageUsageRecord.getInstance().getColor(type));
        }

        private void addSendEntries(ArrayList<PieEntry> entries, int type, int resId, boolean visible,
                                    ArrayList<Integer> colors) {
            addEntry(entries, SendUsageRecord.getInstance().getCount(type), resId, visible, colors,
                    SendUsageRecord.getInstance().getColor(type));
        }

        private ChartDataTask(PieChartPagerAdapter adapter, PieChart chart, Integer position) {
            super(adapter);
            chartRef = new WeakReference<>(chart);
            this.position = position;
        }

        private void addLinkEntries(ArrayList<PieEntry> entries, int type, int resId, boolean empty,
                                    ArrayList<Integer> colors) {
            addEntry(entries, LinkUsageRecord.getInstance().getCount(type), resId, empty, colors,
                    LinkUsageRecord.getInstance().getColor(type));
        }

        @Override
        protected ChartResult doInBackground(Void... params) {
            if (getTarget() == null) {
                // adapter already released
                return null;
            }
            // A chart already collected means its page is gone, so no data is built.
            PieChart chart = chartRef.get();
            if (chart == null) {
                return null;
            }
            ChartResult result = new ChartResult();
            result.centerText = getTitle(this.position);
            result.pieData = buildPieData(this.position);
            return result;
        }

        @Override
        protected void onResult(ChartResult result) {
            if (result == null) {
                return;
            }
            PieChart chart = chartRef.get();
            if (chart == null) {
                return;
            }
            chart.setCenterText(result.centerText);
            chart.setData(result.pieData);
            // Kept invisible until showChart, so the chart first appears through its entry
            // animation.
            chart.setVisibility(View.INVISIBLE);
            PieChartPagerAdapter adapter = getTarget();
            if (adapter != null) {
                // Cached by type so showChart and destroyItem can find it.
                adapter.chartCache.put(this.position, chart);
                // Only the type of the selected page is shown now; the others wait for setMode to
                // call showChart when they are paged to.
                if (adapter.getItem(adapter.mode) != this.position) {
                    chart.setVisibility(View.INVISIBLE);
                } else {
                    adapter.showChart(this.position);
                }
            }
        }

        private PieData buildPieData(int position) {
            ArrayList<Integer> colors = new ArrayList<>();
            ArrayList<PieEntry> entries = collectEntries(position, colors);
            // Empty label, since the legend is disabled in styleChart.
            PieDataSet set = new PieDataSet(entries, "");
            // colors was filled in step with entries, so the i-th color paints the i-th slice.
            set.setColors(colors);
            set.setValueTypeface(Typeface.DEFAULT_BOLD);
            // A 1 dp gap separates slices.
            set.setSliceSpace(1);
            PieData data = new PieData(set);
            // Zero decimal digits: counts show as whole numbers, and a 0.1 placeholder slice reads
            // as 0.
            data.setValueFormatter(new DefaultValueFormatter(0));
            data.setValueTextSize(14F);
            data.setValueTextColor(Color.WHITE);
            return data;
        }

        /**
         * Slice order follows the call order in each branch; an unknown position returns no
         * entries and gives an empty chart.
         */
        private ArrayList<PieEntry> collectEntries(int position, ArrayList<Integer> colors) {
            ArrayList<PieEntry> items = new ArrayList<>();
            if (position == 0) {
                // isFirst is true only when the record has no counts at all, which turns on
                // placeholder slices for the whole chart.
                boolean isFirst = LinkUsageRecord.getInstance().getTotalCount() == 0;
                addLinkEntries(items, 1, R.string.ic, isFirst, colors);
                // Link types 2 and 3 get slices only while Wi-Fi is connected or WifiApHelper
                // reports enabled, so they can be left out even when counts exist.
                if (NetworkChecker.isWifiConnected(ActivityTracker.getApplication())) {
                    addLinkEntries(items, 2, R.string.i9, isFirst, colors);
                }
                if (WifiApHelper.isEnabled()) {
                    addLinkEntries(items, 3, R.string.i4, isFirst, colors);
                }
                addLinkEntries(items, 4, R.string.bj, isFirst, colors);
            } else if (position == 1) {
                boolean isFirst = InboxRecordManager.getInstance().getTotalCount() == 0;
                // Inbox types go in the order 1, 2, 3, 6, 4, 5, 7, which sets the slice order.
                addEntries(items, 1, R.string.e6, isFirst, colors);
                addEntries(items, 2, R.string.c8, isFirst, colors);
                addEntries(items, 3, R.string.i1, isFirst, colors);
                addEntries(items, 6, R.string.br, isFirst, colors);
                addEntries(items, 4, R.string.d0, isFirst, colors);
                addEntries(items, 5, R.string.c5, isFirst, colors);
                addEntries(items, 7, R.string.eq, isFirst, colors);
            } else if (position == 2) {
                boolean isFirst = SendUsageRecord.getInstance().getTotalCount() == 0;

                addSendEntries(items, 0, R.string.e6, isFirst, colors);
                addSendEntries(items, 1, R.string.c8, isFirst, colors);
                addSendEntries(items, 2, R.string.i1, isFirst, colors);

                addSendEntries(items, 3, R.string.d0, isFirst, colors);
                addSendEntries(items, 4, R.string.bz, isFirst, colors);

                addSendEntries(items, 5, R.string.br, isFirst, colors);
                addSendEntries(items, 6, R.string.c5, isFirst, colors);
                addSendEntries(items, 7, R.string.dx, isFirst, colors);
            } else if (position == 3) {
                boolean isFirst = MessageUsageRecord.getInstance().getTotalCount() == 0;
                addMessageEntries(items, 2, R.string.gh, isFirst, colors);
                addMessageEntries(items, 3, R.string.qk, isFirst, colors);
                addMessageEntries(items, 4, R.string.ql, isFirst, colors);
            } else if (position == 4) {
                CameraRecordManager cameraRecordManager = CameraRecordManager.getInstance();
                int photoTotal = cameraRecordManager.getOpenCount();
                int video = cameraRecordManager.getGifCount();
                int photoNum = cameraRecordManager.getTakenCount();
                // The camera record has no total counter here, so isFirst is the sum of its three
                // counts being zero; e.g. 0 + 0 + 0 yields three 0.1 slices.
                boolean isFirst = photoTotal + video + photoNum == 0;

                addEntry(items, photoTotal, R.string.en, isFirst, colors,
                        CameraRecordManager.getInstance().getOpenColor());
                addEntry(items, video, R.string.cn, isFirst, colors,
                        CameraRecordManager.getInstance().getGifColor());
                addEntry(items, photoNum, R.string.dz, isFirst, colors,
                        CameraRecordManager.getInstance().getTakenColor());
            }
            return items;
        }

        private void addEntries(ArrayList<PieEntry> entries, int type, int labelId,
                                boolean isFirst, ArrayList<Integer> colors) {
            addEntry(entries, InboxRecordManager.getInstance().getCount(type), labelId, isFirst, colors,
                    InboxRecordManager.getInstance().getColor(type));
        }

        // With no records at all, a tiny placeholder slice keeps every category visible
        private void addEntry(ArrayList<PieEntry> entries, int num, int labelId, boolean isFirst,
                              ArrayList<Integer> colors, int color) {
            // e.g. num 5 gives 5; num 0 gives 0.1 when isFirst is set and otherwise 0, which adds
            // no slice; a negative num takes the same path as 0.
            float value = num > 0 ? num : (isFirst ? 0.1F : 0F);
            if (value > 0) {
                entries.add(new PieEntry(value, ResourcesUtil.getString(labelId)));
                // A color is added only together with its entry, keeping the two lists the same
                // length.
                colors.add(color);
            }
        }
    }

    /**
     * Carries the title and data from doInBackground to onResult; a null result means nothing is
     * applied.
     */
    private static class ChartResult {
        private String centerText;
        private PieData pieData;
    }

}
