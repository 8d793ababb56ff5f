/*
 * Builds a file's detail text through FileDetails.buildDetailText when subscribed and emits it
 * once.
 */
package app.file.detail;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.File;

final class DetailTextSource implements ObservableOnSubscribe<String> {
    final File file;
    final long length;

    DetailTextSource(File file, long length) {
        this.file = file;
        this.length = length;
    }

    @Override
    public void subscribe(ObservableEmitter<String> emitter) {
        try {
            String text = FileDetails.buildDetailText(file, length);
            emitter.onNext(text);
            emitter.onComplete();
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
    }
}
