/*
 * Reads audio metadata on the background executor with AudioLoader and delivers it on the main
 * thread to AudioTextBinder, which sets the title and artist views.
 */
package app.file.bind;

import android.widget.TextView;

import app.base.executor.BackgroundExecutor;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

/**
 * Audio 文件数据及视图绑定
 */
public class AudioViewBinder {

    public static void bindAudio(File file, TextView titleView, TextView artistView) {
        Observable.create(new AudioLoader(file))
                .subscribeOn(Schedulers.from(BackgroundExecutor.getInstance().getExecutor()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AudioTextBinder(titleView, artistView), new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // 无法读取元数据时保持视图不变
                    }
                });
    }
}
