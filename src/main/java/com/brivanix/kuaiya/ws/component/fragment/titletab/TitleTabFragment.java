package com.brivanix.kuaiya.ws.component.fragment.titletab;

import android.support.v4.app.Fragment;

import com.brivanix.kuaiya.filez.R;
import com.brivanix.kuaiya.ws.component.fragment.BackPressHandler;
import com.brivanix.kuaiya.ws.component.fragment.BaseFragment;
import com.brivanix.kuaiya.ws.component.view.titletabview.TitleTabView;
import com.brivanix.kuaiya.ws.component.view.titletabview.TitleTabViewListener;

/**
 * Hosts the left, middle (optional: null) and right pages behind a title tab. A tab click shows
 * its page and hides the others; the left page shows first. The tab view is handed to pages that
 * show none of their own, and back presses go to the page shown.
 */
public abstract class TitleTabFragment extends BaseFragment implements TitleTabViewListener, BackPressHandler {

    protected TitleTabView titleTabView;

    private BaseFragment leftFragment;
    private BaseFragment middleFragment;
    private BaseFragment rightFragment;
    private BaseFragment shownFragment;

    protected abstract BaseFragment createLeftFragment();

    protected abstract BaseFragment createMiddleFragment();

    protected abstract BaseFragment createRightFragment();

    @Override
    protected int getLayoutId() {
        return R.layout.title_tab_fragment;
    }

    @Override
    protected void initPreViews() {
        readIntentArgs();
        initTitleTab();
    }

    @Override
    protected void initData() {
        onInitData();
    }

    /**
     * Reads the launching intent before the tabs are set up.
     */
    public void readIntentArgs() {
    }

    protected void initTitleTab() {
        titleTabView = new TitleTabView(getActivity());
        titleTabView.setOnTitleTabViewListener(this);
    }

    public TitleTabView getTitleTabView() {
        return titleTabView;
    }

    /**
     * Shows the first page; a subclass may open another one instead.
     */
    public void onInitData() {
        showLeftFragment();
    }

    public BaseFragment getRightFragment() {
        if (rightFragment == null) {
            rightFragment = createRightFragment();
        }
        return rightFragment;
    }

    public void showLeftFragment() {
        if (leftFragment == null) {
            leftFragment = createLeftFragment();
        }
        showFragment(leftFragment, "left");
        if (titleTabView != null) {
            titleTabView.selectLeftButton();
        }
    }

    public void showMiddleFragment() {
        if (middleFragment == null) {
            middleFragment = createMiddleFragment();
        }
        showFragment(middleFragment, "middle");
        if (titleTabView != null) {
            titleTabView.selectMiddleButton();
        }
    }

    public void showRightFragment() {
        showFragment(getRightFragment(), "right");
        if (titleTabView != null) {
            titleTabView.selectRightButton();
        }
    }

    private void showFragment(BaseFragment fragment, String tag) {
        if (fragment == null || fragment == shownFragment) {
            return;
        }
        for (BaseFragment other : new BaseFragment[]{leftFragment, middleFragment, rightFragment}) {
            if (other != null && other != fragment) {
                hideChildFragment(other, 0);
            }
        }
        showChildFragment(R.id.layout_tab_content, fragment, 0, tag);
        shownFragment = fragment;
    }

    @Override
    public void onLeftTabClick() {
        showLeftFragment();
    }

    @Override
    public void onMiddleTabClick() {
        showMiddleFragment();
    }

    @Override
    public void onRightTabClick() {
        showRightFragment();
    }

    @Override
    public boolean onBackPressed() {
        Fragment fragment = shownFragment;
        return fragment instanceof BackPressHandler && ((BackPressHandler) fragment).onBackPressed();
    }
}
