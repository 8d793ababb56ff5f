/*
 * Shows usage-record pie charts in a swipeable ViewPager together with a banner ad view.
 * showSharePopup creates the PieChartPagerAdapter and fills it from getDataList, setupViewPager
 * configures the pager, and shareLink attaches the adapter to the pager, so shareLink needs both
 * to have run first. onRestart refreshes the adapter so charts animate again, and onDestroy clears
 * its items.
 */
package com.brivanix.kuaiya.web.ui.useRecord.admob;

import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

import com.brivanix.kuaiya.filez.R;
import com.brivanix.kuaiya.web.ui.useRecord.BaseUseRecordActivity;
import com.brivanix.kuaiya.web.ui.view.admob.banner.adWrapperView.BigBannerAdWrapperView;
import core.sdk.lib.kit.util.res.ResourcesUtil;

public class UseRecordAdActivity extends BaseUseRecordActivity {
    private BigBannerAdWrapperView bannerAd;
    private ViewPager pager;
    PieChartPagerAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.af;
    }

    private void initBannerAd() {
        bannerAd = (BigBannerAdWrapperView) findViewById(R.id.a1);
        bannerAd.mAnimFromBottom = true;
    }

    @Override
    public void initData() {
        super.initData();
        showSharePopup();
        loadShareUrl();
    }

    @Override
    public void initViews() {
        super.initViews();
        setupViewPager();
        initBannerAd();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        adapter.clearItems();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void shareLink() {
        pager.setAdapter(adapter);
    }

    protected void showSharePopup() {
        adapter = new PieChartPagerAdapter(this);
        adapter.replaceItems(getDataList());
    }

    protected void setupViewPager() {
        pager = (ViewPager) findViewById(R.id.n0);
        // A limit of 5 keeps up to five pages on each side alive, so chart pages are seldom
        // destroyed and rebuilt while swiping.
        pager.setOffscreenPageLimit(5);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) pager.getLayoutParams();
        // Chart height plus twice the cl dimension, so each page's chart fits the pager.
        layoutParams.height = PieChartPagerAdapter.getChartHeight() + ResourcesUtil.getDimensionPixelSize(R.dimen.cl) * 2;
        pager.setLayoutParams(layoutParams);
        pager.addOnPageChangeListener(new PageChangeListener(this));
        pager.setPageTransformer(false, new ScalePageTransformer());
    }
}
