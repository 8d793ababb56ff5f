package com.brivanix.kuaiya.web.ui.mine;

import app.update.UpdateManager;

/**
 * Emits exactly one value, taken from UpdateManager.hasNewVersion().
 */
class LoginStateSource implements e.a.e_2<Boolean> {
    final MineFragment fragment;
    LoginStateSource(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(e.a.d_2<Boolean> emitter) {
        boolean hasNewVersion = UpdateManager.getInstance().hasNewVersion();
        emitter.a(hasNewVersion);
    }
}
