package com.brivanix.kuaiya.web.ui.shareFriend;

import com.brivanix.kuaiya.filez.R;

class LoadingConsumer implements e.a.b.d_2<io.reactivex.disposables.b_2> {
    final FreeShareActivity activity;

    LoadingConsumer(FreeShareActivity activity) {
        this.activity = activity;
    }

    /**
     * Shows the same dialog as showLoading. The argument is not used.
     */
    @Override
    public void accept(io.reactivex.disposables.b_2 disposable) {
        activity.showProgressDialog(R.string.i7, true);
    }
}
