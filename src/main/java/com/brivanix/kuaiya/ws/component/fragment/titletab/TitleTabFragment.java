package com.brivanix.kuaiya.ws.component.fragment.titletab;

import android.support.v4.app.Fragment;

import com.brivanix.kuaiya.filez.R;
import com.brivanix.kuaiya.ws.component.fragment.BackPressHandler;
import com.brivanix.kuaiya.ws.component.fragment.BaseFragment;
import com.brivanix.kuaiya.ws.component.view.titletabview.TitleTabView;
import com.brivanix.kuaiya.ws.component.view.titletabview.TitleTabViewListener;

/**
 * Three pages (left, middle, right) behind a row of three tabs. A page is created on its first
 * show and kept, hidden, while another one shows; a null page is never shown. The left page shows
 * first, and back goes to the page that shows.
 */
public abstract class TitleTabFragment extends BaseFragment implements TitleTabViewListener, BackPressHandler {
    private static final String TAG_LEFT = "titletab_left";
    private static final String TAG_MIDDLE = "titletab_middle";
    private static final String TAG_RIGHT = "titletab_right";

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
        return R.layout.fragment_titletab;
    }

    @Override
    protected void initPreViews() {
        readIntentArgs();
        initTitleTab();
    }

    // hook: read what the activity's intent asks for, before the pages show
    protected void readIntentArgs() {
    }

    protected void initTitleTab() {
        titleTabView = (TitleTabView) getView().findViewById(R.id.titletabview);
        titleTabView.setOnTitleTabViewListener(this);
    }

    // the tab row, for pages that show none of their own
    public TitleTabView getTitleTabView() {
        return titleTabView;
    }

    @Override
    protected void initData() {
        showLeftTab();
    }

    @Override
    public void onLeftTabClick() {
        showLeftTab();
    }

    @Override
    public void onMiddleTabClick() {
        showMiddleTab();
    }

    @Override
    public void onRightTabClick() {
        showRightTab();
    }

    public BaseFragment getLeftFragment() {
        if (leftFragment == null) {
            leftFragment = findOrCreate(TAG_LEFT, 0);
        }
        return leftFragment;
    }

    public BaseFragment getMiddleFragment() {
        if (middleFragment == null) {
            middleFragment = findOrCreate(TAG_MIDDLE, 1);
        }
        return middleFragment;
    }

    public BaseFragment getRightFragment() {
        if (rightFragment == null) {
            rightFragment = findOrCreate(TAG_RIGHT, 2);
        }
        return rightFragment;
    }

    public void showLeftTab() {
        if (showTab(getLeftFragment(), TAG_LEFT) && titleTabView != null) {
            titleTabView.selectLeftButton();
        }
    }

    public void showMiddleTab() {
        if (showTab(getMiddleFragment(), TAG_MIDDLE) && titleTabView != null) {
            titleTabView.selectMiddleButton();
        }
    }

    public void showRightTab() {
        if (showTab(getRightFragment(), TAG_RIGHT) && titleTabView != null) {
            titleTabView.selectRightButton();
        }
    }

    // asks every page created so far to load again
    public void refreshTabs() {
        BaseFragment[] pages = {leftFragment, middleFragment, rightFragment};
        for (BaseFragment page : pages) {
            if (page != null) {
                page.refresh();
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        return shownFragment instanceof BackPressHandler && ((BackPressHandler) shownFragment).onBackPressed();
    }

    // a page restored by the child manager is taken again before a new one is created
    private BaseFragment findOrCreate(String tag, int index) {
        Fragment restored = getChildFragmentManager().findFragmentByTag(tag);
        if (restored instanceof BaseFragment) {
            return (BaseFragment) restored;
        }
        return index == 0 ? createLeftFragment() : index == 1 ? createMiddleFragment() : createRightFragment();
    }

    private boolean showTab(BaseFragment page, String tag) {
        if (page == null || !isAdded()) {
            return false;
        }
        if (shownFragment != null && shownFragment != page) {
            hideChildFragment(shownFragment, 0);
        }
        showChildFragment(R.id.layout_root, page, 0, tag);
        shownFragment = page;
        return true;
    }
}
