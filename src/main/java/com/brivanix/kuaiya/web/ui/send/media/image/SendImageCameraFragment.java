package com.brivanix.kuaiya.web.ui.send.media.image;

import com.brivanix.kuaiya.filez.R;

import app.base.executor.BackgroundExecutor;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * Camera tab: lists the camera folder's images and keeps the middle title button selected.
 */
public class SendImageCameraFragment extends BaseCameraAllFragment {
    private Disposable cameraPathDisposable;

    @Override
    protected void onEmptyViewInflated() {
        super.onEmptyViewInflated();
        emptyView.setDesc(R.string.ur);
    }

    @Override
    protected void inflateTitleTabView() {
        super.inflateTitleTabView();
        titleTabView.selectMiddleButton();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        titleTabView.selectMiddleButton();
    }

    // Resolves the camera folder in the background, then sets up the view model on the main thread.
    @Override
    protected void initViewModel() {
        cameraPathDisposable = io.reactivex.Observable.create(new MediaPathSource(this))
                .subscribeOn(io.reactivex.schedulers.Schedulers.from(BackgroundExecutor.getInstance().getExecutor()))
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new CameraPathConsumer(this), new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // The camera folder could not be resolved; leave the view model unset.
                    }
                });
    }

    @Override
    public void onDestroy() {
        if (cameraPathDisposable != null) {
            cameraPathDisposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    public void initPreViews() {
        super.initPreViews();
        inFolderMode = true;
    }

    // Runs the base view-model setup once the camera folder is known.
    void initFolderViewModel() {
        super.initViewModel();
    }
}
