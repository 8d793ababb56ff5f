/*
 * Converts text for display on the background executor, then sets it into the view on the main
 * thread. StringLoader is the source and TextSetter the consumer.
 */
package app.file.bind;

import android.widget.TextView;

import app.base.executor.BackgroundExecutor;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class TextBinder {

    public static void bindText(String text, TextView view) {
        Observable.create(new StringLoader(text))
                .subscribeOn(Schedulers.from(BackgroundExecutor.getInstance().getExecutor()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TextSetter(view));
    }
}
