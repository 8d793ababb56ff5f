package com.brivanix.kuaiya.ws.component.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brivanix.kuaiya.ws.component.activity.ui.BaseUiActivity;
import com.brivanix.kuaiya.ws.component.fragment.listener.BaseListenerFragment;

/**
 * Fragment counterpart of BaseUiActivity: inflates getLayoutId() and runs the init hooks once the
 * view exists.
 */
public abstract class BaseFragment extends BaseListenerFragment implements View.OnClickListener {

    protected abstract int getLayoutId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        int layoutId = getLayoutId();
        // A layout id of 0 or less gives no view.
        return layoutId > 0 ? inflater.inflate(layoutId, container, false) : null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Views are found before data uses them; a failure in the hooks is printed.
        try {
            initPreViews();
            initViewModel();
            initViews();
            initData();
            registerEventListeners();
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
        super.onViewCreated(view, savedInstanceState);
    }

    protected void initPreViews() {
    }

    protected void initViewModel() {
    }

    protected void initViews() {
    }

    protected void initData() {
    }

    protected void registerEventListeners() {
    }

    // Sets the title bar to the fragment's state
    public void updateTitleBar() {
    }

    /**
     * Adds the child under tag, or shows it if it is already added or its add is still pending
     * (an add hands the fragment its manager at once).
     */
    protected void showChildFragment(int containerViewId, Fragment fragment, int flag, String tag) {
        if (fragment.isAdded() || fragment.getFragmentManager() != null) {
            getChildFragmentManager().beginTransaction().show(fragment).commitAllowingStateLoss();
        } else {
            addChildFragmentWithTag(containerViewId, fragment, flag, tag);
        }
    }

    protected void hideChildFragment(Fragment fragment, int flag) {
        if (fragment.isAdded()) {
            getChildFragmentManager().beginTransaction().hide(fragment).commitAllowingStateLoss();
        }
    }

    // Views a subclass hands `this` to report here, as in BaseUiActivity.
    @Override
    public void onClick(View v) {
    }

    public void startActivityWithAnim(Intent intent, int animType) {
        Activity activity = getActivity();
        if (activity instanceof BaseUiActivity) {
            ((BaseUiActivity) activity).startActivityWithAnim(intent, animType);
        } else if (activity != null) {
            startActivity(intent);
        }
    }

    /**
     * Started from this fragment, so onActivityResult comes back here.
     */
    public void startActivityForResultWithAnim(Intent intent, int requestCode, int animType) {
        intent.putExtra("intent_data_enter_anim_type", animType);
        startActivityForResult(intent, requestCode);
    }

    // The host activity's progress dialog
    public void showProgressDialog(int descRes, boolean cancelable) {
        Activity activity = getActivity();
        if (activity instanceof BaseUiActivity) {
            ((BaseUiActivity) activity).showProgressDialog(descRes, cancelable);
        }
    }

    public void dismissProgressDialog() {
        Activity activity = getActivity();
        if (activity instanceof BaseUiActivity) {
            ((BaseUiActivity) activity).dismissProgressDialogDelayed();
        }
    }
}
