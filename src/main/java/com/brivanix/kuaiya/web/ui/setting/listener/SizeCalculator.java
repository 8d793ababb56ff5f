/*
 * Adds up FileUtils.getSize over the manager's cache paths on the background executor, emits one
 * total, then completes.
 */
package com.brivanix.kuaiya.web.ui.setting.listener;

import app.base.file.FileUtils;

class SizeCalculator implements io.reactivex.ObservableOnSubscribe<Long> {
    final CacheManager owner;

    SizeCalculator(CacheManager owner) {
        this.owner = owner;
    }

    @Override
    public void subscribe(io.reactivex.ObservableEmitter<Long> emitter) {
        long size = 0l;
        try {
            // the size is only taken when every path was measured
            long total = 0l;
            for (String path : owner.paths) {
                total += FileUtils.getSize(path);
            }
            // With sizes 3000 and 2000, the emitted total is 5000. If the second getSize throws,
            // the 3000 already summed is dropped and 0 is emitted instead.
            size = total;
        } catch (Exception | Error exception) {
            exception.printStackTrace();
        } finally {
            emitter.onNext(size);
            emitter.onComplete();
        }
    }
}
