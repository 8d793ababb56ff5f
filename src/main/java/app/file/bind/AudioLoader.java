/*
 * Reads audio metadata from the given file into a DmAudio when subscribed, emits it once and
 * completes; a failure becomes the observable's error.
 */
package app.file.bind;

import com.brivanix.kuaiya.ws.component.file.media.audio.DmAudio;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.File;

final class AudioLoader implements ObservableOnSubscribe<DmAudio> {
    final File file;

    AudioLoader(File file) {
        this.file = file;
    }

    @Override
    public void subscribe(ObservableEmitter<DmAudio> emitter) throws Exception {
        DmAudio audio = DmAudio.fromFile(file);
        emitter.onNext(audio);
        emitter.onComplete();
    }
}
