/*
 * A FrameLayout that hosts an ad view with a progress wheel and an empty retry view, and switches
 * among loading, loaded and empty states. During construction it inflates a base layout, adds the
 * subclass's ad view at index 0, and then lets the subclass set up mAdLoader in initAdLoader. The
 * listener from getAdListener turns loader callbacks into calls to the switchTo methods. On
 * detach, pending handler work is dropped and the loader's listener is cleared. The loader is also
 * destroyed unless needStopAdLoader returns false.
 */
package com.brivanix.kuaiya.ws.component.admob.view.adWrapperView.base;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.layout.DensityUtil;
import app.log2.Logger;
import core.sdk.lib.kit.util.res.ResourcesUtil;
import app.core.AppStrings;
import app.core.DialogButtonColorResources;
import app.core.DialogLayoutResources;
import app.core.DrawableIds;
import app.ads.base.BaseAdController;
import app.ads.base.PlaceholderAdListener;
import app.drawable.DrawableTintUtil;

import com.brivanix.kuaiya.ws.component.progresswheel.ProgressWheel;
import com.brivanix.kuaiya.ws.component.view.emptyview.EmptyView;

/**
 * 包含了native view 和Adloader（适用于一些stateful的）
 *
 * 1. 如果load失败，显示一个empty view
 * 2. 支持多次switch到 loading和 loaded状态
 *
 */
public abstract class BaseAdWrapperView<L extends BaseAdController, V extends View> extends FrameLayout {
    /**
     * Assigned by the subclass in initAdLoader; calls in this class check it for null first.
     */
    public L mAdLoader;
    /**
     * Created by getAdView during construction and kept at child index 0, so placeholders added
     * later draw above it.
     */
    public V mAdView;
    protected Handler mHandler;
    /**
     * Created only the first time it is shown, and set to null again by switchToLoadedUI.
     */
    private ProgressWheel mProgressWheel;
    private EmptyView mEmptyView;


    protected BaseAdWrapperView(Context context) {
        this(context, null);
    }

    protected BaseAdWrapperView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    protected BaseAdWrapperView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // init runs inside the superclass constructor, so subclass field initializers have not yet
        // run when getAdView and initAdLoader are called.
        init(context);

    }



    protected void init(Context context) {
        inflate(context, DialogLayoutResources.adwrapper_view_base, this);


        setBackgroundResource(DrawableIds.comm_card_single_normal);



        mHandler = new Handler();

        // The ad view is added before initAdLoader, so a loader that reports right away already
        // finds mAdView in place.
        addAdView();


        initAdLoader();
    }

    protected abstract void initAdLoader();

    private void addAdView() {
        mAdView = getAdView();
        // The ad view starts at a fixed 287dp height until a subclass changes its layout params.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(287));
        addView(mAdView, 0, params);
    }

    protected abstract V getAdView();

    /**
     * Each call builds a new listener bound to this view.
     */
    protected PlaceholderAdListener getAdListener(){
        return new WrapperAdListener(this);
    }

    private void showAdView(int visibility) {
        if (mAdView != null) {
            mAdView.setVisibility(visibility);
        }
    }

    private void initProgressWheel(){
        if (mProgressWheel == null){
            mProgressWheel = new ProgressWheel(getContext());
            mProgressWheel.setBarColor(ResourcesUtil.getColor(DialogButtonColorResources.blue_500));
            mProgressWheel.spin();

            FrameLayout.LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,DensityUtil.dpToPx(150));
            params.gravity = Gravity.CENTER;


            addView(mProgressWheel,params);
        }
    }

    protected void showProgressView(int visibility) {
        // Hiding never creates the wheel; only making it visible builds it on first use.
        if (visibility != View.VISIBLE) {
            if (mProgressWheel != null) {
                mProgressWheel.setVisibility(visibility);
            }
        } else {
            initProgressWheel();

            mProgressWheel.setVisibility(visibility);
        }
    }

    /**
     * emptyview一开始没有与任何ad关联
     */
    private void initEmptyView(){
        if (mEmptyView == null){
            mEmptyView = new EmptyView(getContext());
            mEmptyView.setImage(DrawableTintUtil.getTintedDrawable(DrawableIds.vc_comm_refresh, DialogButtonColorResources.admob_empty_refresh),50,50);
            mEmptyView.setImageMarginTopDp(90);

            mEmptyView.setDesc(AppStrings.admob_load_error);

            // Tapping the empty view retries the load or shows a toast.
            mEmptyView.setOnClickListener(new RetryClickListener(this));

            addView(mEmptyView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        }
    }

    protected void showEmptyView(int visibility) {
        if (visibility != View.VISIBLE){
            if (mEmptyView != null) {
                mEmptyView.setVisibility(visibility);
            }
        }else {
            initEmptyView();

            mEmptyView.setVisibility(visibility);
        }
    }

    /**
     * Subclasses can return false so that detaching only unhooks the listener and leaves the
     * loader alive.
     */
    protected boolean needStopAdLoader() {
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        try {


            if (mHandler != null) {
                // A null token removes every pending callback and message on this handler.
                mHandler.removeCallbacksAndMessages(null);
            }


            stopAdLoader();
        }catch (Exception | Error e){
            e.printStackTrace();
        }

    }

    private void stopAdLoader() {

        try {
            if (mAdLoader != null) {
                //移除数据更新的监听器
                mAdLoader.setListener(null);
                if (needStopAdLoader())
                    mAdLoader.destroy();
            }

        }catch (Exception| Error e){
            e.printStackTrace();
        }
    }

    public L getAdLoader(){
        return mAdLoader;
    }

    public void onLanguageChanged() {
        try {
            if (mEmptyView != null) {
                mEmptyView.setDesc(AppStrings.admob_load_error);
            }
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
    }

    public void loadAd() {
        Logger.logDebug("admob","loadAd");
        try {
            if (mAdLoader != null) {
                mAdLoader.load();
            }
        }catch (Exception | Error e){
            e.printStackTrace();
        }

    }

    /**
     * INVISIBLE rather than GONE keeps the ad view's space, so the wrapper's size does not jump.
     */
    protected void switchToEmptyUI(){
        showAdView(View.INVISIBLE);
        showProgressView(View.GONE);
        showEmptyView(View.VISIBLE);
    }

    public void switchToLoadingUI() {
        showAdView(View.INVISIBLE);
        showProgressView(View.VISIBLE);
        showEmptyView(View.GONE);
    }

    public void switchToLoadedUI() {
        showAdView(View.VISIBLE);
        showProgressView(View.GONE);
        showEmptyView(View.GONE);

        // With these set to null, the next loading or empty state builds new placeholders; the old
        // ones stay in the layout as GONE.
        mProgressWheel = null;
        mEmptyView = null;
    }

}
