/*
 * Asks UpdateManager whether a newer version exists and emits that single boolean. MineFragment
 * subscribes to it on its background executor, so the check runs off the main thread.
 */
package com.brivanix.kuaiya.web.ui.mine;

import app.update.UpdateManager;

class LoginStateSource implements io.reactivex.ObservableOnSubscribe<Boolean> {
    final MineFragment fragment;
    LoginStateSource(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void subscribe(io.reactivex.ObservableEmitter<Boolean> emitter) {
        boolean hasNewVersion = UpdateManager.getInstance().hasNewVersion();
        emitter.onNext(hasNewVersion);
    }
}
