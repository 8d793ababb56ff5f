/*
 * Runs a three-page introduction with a swipeable pager, a dot indicator and a floating button
 * that is shown only on the last page. An intent flag read in initData decides how the screen
 * exits. When the flag is set, the button opens the home screen and back uses the base handling.
 * When it is not set, both the button and back just close this screen. Each page takes its text
 * and image from the adapter's fixed arrays by index.
 */
package com.brivanix.kuaiya.web.ui.guide;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import core.app.shared.module.base.anim.FabAnimator;
import app.layout.DensityUtil;
import app.drawable.DrawableTintUtil;

import com.bumptech.glide.Priority;
import com.brivanix.kuaiya.filez.R;
import com.brivanix.kuaiya.web.ui.home.HomeActivity;
import com.brivanix.kuaiya.ws.component.activity.BaseActivity;
import com.brivanix.kuaiya.ws.component.glide.GlideHelper;
import com.brivanix.kuaiya.ws.component.glide.GlideRequestBuilder;
import com.brivanix.kuaiya.ws.component.view.fab.Fab;

import me.relex.circleindicator.CircleIndicator;

public class GuideActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    private ViewPager viewPager;

    private CircleIndicator indicator;

    private Fab fab;

    private GuidePagerAdapter adapter;

    /**
     * Set from the intent and read by the exit-animation, back and click handlers.
     */
    private boolean finishToHome;

    @Override
    public void initData() {
        // Defaults to true, so a launch without the extra ends by opening home; the help screen
        // passes false to only close the guide.
        finishToHome = getIntent().getBooleanExtra("data_goto_home_activity", true);
    }

    @Override
    public void initViews() {
        viewPager = findViewById(R.id.n0);
        indicator = findViewById(R.id.e9);

        adapter = new GuidePagerAdapter();

        viewPager.setAdapter(adapter);
        // With the limit equal to the page count (three), every page stays attached while swiping.
        viewPager.setOffscreenPageLimit(adapter.getCount());
        viewPager.addOnPageChangeListener(this);

        indicator.setViewPager(viewPager);

        fab = findViewById(R.id.cb);
        fab.setIcon(DrawableTintUtil.getTintedDrawable(R.drawable.hc, R.color.kp));
        fab.setOnClickListener(this);
    }

    @Override
    protected int getFinishAnimationType() {
        // Only the go-home exit returns -1 in place of the base animation type.
        if (!finishToHome)
            return super.getFinishAnimationType();
        return -1;
    }

    @Override
    public void onBackPressed() {
        if (finishToHome)
            super.onBackPressed();
        else
            finish();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.cb) {
            // The home screen is started only on the go-home path, but finish runs in both cases.
            if (finishToHome)
                startActivityWithAnim(new Intent(this, HomeActivity.class), 11);
            finish();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // With three pages, count - 1 is index 2, so the button appears on the final page and
        // hides when the user swipes back.
        if (position == adapter.getCount() - 1)
            FabAnimator.show(fab);
        else
            FabAnimator.hide(fab);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.aa;
    }

    private class GuidePagerAdapter extends PagerAdapter {

        /**
         * The three arrays are parallel and indexed by page position; getCount uses only imageIds,
         * so all three must stay the same length.
         */
        private final int[] titleIds = new int[]{R.string.kg, R.string.kh, R.string.ki};
        private final int[] descriptionIds = new int[]{R.string.kb, R.string.kc, R.string.kd};
        private final int[] imageIds = new int[]{R.drawable.l4, R.drawable.l5, R.drawable.l6};

        private GlideRequestBuilder<Drawable> glideRequest;

        private GuidePagerAdapter() {
            GlideRequestBuilder<Drawable> glideRequest = GlideHelper.with(GuideActivity.this).asDrawable().autoClone();
            // The size is the full screen width by 70% of the height left under the status bar;
            // for example, a 1920 px screen with a 60 px bar gives (1920 - 60) * 0.7 = 1302 px.
            glideRequest.override(DensityUtil.getInstance().screenWidth, (int) ((DensityUtil.getInstance().screenHeight - DensityUtil.getInstance().getStatusBarHeight()) * 0.7f));
            glideRequest.priority(Priority.IMMEDIATE);
            this.glideRequest = glideRequest;
        }

        @Override
        public int getCount() {
            return imageIds.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = View.inflate(GuideActivity.this, R.layout.dd, null);
            TextView titleView = view.findViewById(R.id.lw);
            TextView descriptionView = view.findViewById(R.id.kj);
            ImageView imageView = view.findViewById(R.id.de);

            titleView.setText(titleIds[position]);
            descriptionView.setText(descriptionIds[position]);
            // Any Exception or Error from the image load is caught and printed, so the page is
            // still added with its title and description.
            try {
                glideRequest.load(imageIds[position]).into(imageView);
            } catch (Exception | Error ignore) {
                ignore.printStackTrace();
            }

            // The page view itself is the key returned to the pager, which is why isViewFromObject
            // compares by identity.
            container.addView(view);
            return view;
        }
    }

    @Override
    protected int getStatusBarColorResId() {
        return R.color.kp;
    }
}
