/*
 * Builds a MessageDialog on the held activity from the comm_detail resource and the detail text,
 * with a single comm_sure middle button that has no listener, then shows it. FileDetails calls it
 * on the main thread.
 */
package app.file.detail;

import android.app.Activity;

import app.core.AppStrings;

import com.brivanix.kuaiya.ws.component.dialog.base.DialogButtonStyle;
import com.brivanix.kuaiya.ws.component.dialog.message.MessageDialog;

import io.reactivex.functions.Consumer;

final class DetailDialogShower implements Consumer<String> {
    final Activity activity;

    DetailDialogShower(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(String text) {
        MessageDialog.MessageDialogBuilder b = new MessageDialog.MessageDialogBuilder(activity);
        b.messageRes(AppStrings.comm_detail);
        b.message(text);
        b.setMiddleButton(AppStrings.comm_sure, DialogButtonStyle.PRESS_BLUE, null);
        b.show();
    }
}
