/*
 * Converts the held text with StringUtils.toDisplayText when subscribed and emits the result once
 * before completing. It is the source half of TextBinder.
 */
package app.file.bind;

import app.base.text.StringUtils;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

final class StringLoader implements ObservableOnSubscribe<String> {
    final String text;

    StringLoader(String text) {
        this.text = text;
    }

    @Override
    public void subscribe(ObservableEmitter<String> emitter) throws Exception {
        String value = StringUtils.toDisplayText(text);
        emitter.onNext(value);
        emitter.onComplete();
    }
}
