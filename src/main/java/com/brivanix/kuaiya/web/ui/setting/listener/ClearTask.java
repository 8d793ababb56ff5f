/*
 * Deletes each cache path for CacheManager on the background executor, then signals the end with a
 * single true.
 */
package com.brivanix.kuaiya.web.ui.setting.listener;

import app.base.file.FileUtils;

class ClearTask implements io.reactivex.ObservableOnSubscribe<Boolean> {
    final String[] paths;
    final CacheManager owner;

    ClearTask(CacheManager owner, String[] paths) {
        this.owner = owner;
        this.paths = paths;
    }

    @Override
    public void subscribe(io.reactivex.ObservableEmitter<Boolean> emitter) {
        // A failure on one path stops the loop, so later paths are not deleted. The finally block
        // still emits true and completes, so ClearCompleteConsumer always runs.
        try {
            for (String p : paths) {
                FileUtils.delete(p, false);
            }
        } catch (Exception | Error exception) {
            exception.printStackTrace();
        } finally {
            emitter.onNext(true);
            emitter.onComplete();
        }
    }
}
