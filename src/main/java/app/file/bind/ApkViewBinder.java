/*
 * Loads APK metadata off the main thread and writes its version and state into text views. bindApk
 * parses on the background executor and hands the result to ApkTextBinder on the main thread,
 * which calls showVersion and showState. Both helpers can also be called directly, and both catch
 * and print their own errors.
 */
package app.file.bind;

import android.text.TextUtils;
import android.widget.TextView;

import app.base.executor.BackgroundExecutor;
import app.core.AppStrings;

import com.brivanix.kuaiya.ws.base.app.DmApk;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

/**
 * Apk 文件视图绑定
 */
public class ApkViewBinder {

    /**
     * A parse failure reaches only the error consumer, which prints it and leaves the views
     * unchanged.
     */
    public static void bindApk(File file, TextView versionView, TextView sizeView) {
        Observable.create(new ApkLoader(file))
                .subscribeOn(Schedulers.from(BackgroundExecutor.getInstance().getExecutor()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApkTextBinder(versionView, sizeView), Throwable::printStackTrace);
    }

    public static void showVersion(TextView view, DmApk apk) {
        if (view == null) {
            return;
        }
        try {
            // A missing apk or an empty version name clears the view instead of keeping stale
            // text.
            if (apk == null || TextUtils.isEmpty(apk.mVersionName)) {
                view.setText("");
            } else {
                // A positive version code adds a "v" prefix. For example, name "2.3" with code 5
                // shows "v2.3", and with code 0 it shows "2.3".
                if (apk.mVersionCode > 0) {
                    view.setText("v".concat(apk.mVersionName));
                } else {
                    view.setText(apk.mVersionName);
                }
            }
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
    }

    public static void showState(TextView view, DmApk apk) {
        if (view == null) {
            return;
        }
        try {
            // Only states 0 and 1 have text: 0 shows comm_apk_installed and 1 shows
            // comm_apk_old_version. Every other state clears the view.
            if (apk == null || (apk.mApkState != 0
                    && apk.mApkState != 1)) {
                view.setText("");
            } else {
                view.setText(apk.mApkState == 0 ?
                        AppStrings.comm_apk_installed : AppStrings.comm_apk_old_version);
            }
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
    }
}
