package com.brivanix.kuaiya.web.ui.setting.listener;

import app.base.file.FileUtils;

class ClearTask implements e.a.e_2<Boolean> {
    final String[] paths;
    final CacheManager owner;

    ClearTask(CacheManager owner, String[] paths) {
        this.owner = owner;
        this.paths = paths;
    }

    /**
     * Deletes the paths in order. An error ends the loop early, yet true and completion are still
     * emitted, so completion never signals failure.
     */
    @Override
    public void a(e.a.d_2<Boolean> emitter) {
        try {
            for (String p : paths) {
                FileUtils.delete(p, false);
            }
        } catch (Exception | Error exception) {
            exception.printStackTrace();
        } finally {
            emitter.a(true);
            emitter.b();
        }
    }
}
