/*
 * Builds a multi-line description of a file and shows it in a dialog. The description covers the
 * name, parent directory, modification time and size. showDetail builds the text in
 * DetailTextSource on the background executor, then DetailDialogShower displays it on the main
 * thread. buildDetailText can also be called on its own.
 */
package app.file.detail;

import android.app.Activity;
import android.text.format.Formatter;

import app.base.file.FileUtils;
import core.sdk.lib.kit.util.res.ResourcesUtil;
import app.base.executor.BackgroundExecutor;
import app.layout.DateFormatter;
import app.core.AppStrings;

import com.brivanix.kuaiya.ws.component.activity.ActivityTracker;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

/**
 * 构建并展示文件详情对话框
 */
public class FileDetails {

    public static void showDetail(Activity activity, File file) {
        // -1 marks an unknown size, so buildDetailText measures the file itself.
        showDetail(activity, file, -1);
    }

    public static void showDetail(Activity activity, File file, long length) {
        Observable.create(new DetailTextSource(file, length))
                .subscribeOn(Schedulers.from(BackgroundExecutor.getInstance().getExecutor()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DetailDialogShower(activity));
    }

    public static String buildDetailText(File file, long length) {
        // A null file gives empty text, so the dialog still opens with an empty message.
        if (file == null) {
            return "";
        }

        // Every label comes from a string resource, and blank lines separate the sections. The
        // modification time uses the pattern yyyy-MM-dd HH:mm.
        StringBuilder b = new StringBuilder()
                .append(ResourcesUtil.getString(AppStrings.detail_dialog_name))
                .append(file.getName())
                .append("\n\n")
                .append(ResourcesUtil.getString(AppStrings.detail_dialog_path))
                .append(file.getParentFile().getAbsolutePath())
                .append("\n\n")
                .append(ResourcesUtil.getString(AppStrings.detail_dialog_date))
                .append(DateFormatter.format(file.lastModified(), "yyyy-MM-dd HH:mm"))
                .append("\n\n")
                .append(ResourcesUtil.getString(AppStrings.detail_dialog_size));

        // -1 表示未传入大小，需要自行计算
        if (length == -1) {
            length = FileUtils.getSize(file);
        }
        // formatFileSize turns a byte count into human units for the application context; for
        // example, 1536 bytes appears as roughly 1.5 kB, with exact wording depending on platform.
        b.append(Formatter.formatFileSize(ActivityTracker.getApplication(), length));

        return b.toString();
    }

}
