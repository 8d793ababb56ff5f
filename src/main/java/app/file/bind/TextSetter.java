/*
 * Sets each emitted string into the held view on the thread that delivers it, which TextBinder
 * makes the main thread.
 */
package app.file.bind;

import android.widget.TextView;

import io.reactivex.functions.Consumer;

final class TextSetter implements Consumer<String> {
    final TextView view;

    TextSetter(TextView view) {
        this.view = view;
    }

    @Override
    public void accept(String value) throws Exception {
        view.setText(value);
    }
}
