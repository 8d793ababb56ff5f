/*
 * Parses the given file into a DmApk when subscribed, emits that one value and then completes; an
 * exception thrown while parsing becomes the observable's error.
 */
package app.file.bind;

import com.brivanix.kuaiya.ws.base.app.DmApk;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.File;

final class ApkLoader implements ObservableOnSubscribe<DmApk> {
    final File file;

    ApkLoader(File file) {
        this.file = file;
    }

    @Override
    public void subscribe(ObservableEmitter<DmApk> emitter) throws Exception {
        DmApk apk = DmApk.fromFile(file);
        emitter.onNext(apk);
        emitter.onComplete();
    }
}
