package app.lib.common.util.base.clipboard;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import app.AppContext;
import app.toast.ToastUtil;

/**
 * Copies text to the clipboard and confirms it with a toast.
 */
public class ClipboardUtil {

    // the toast string is a format that takes the copied text
    public static void copy(String text, int toastResId) {
        Context context = AppContext.getInstance().getContext();
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText(null, text));
        ToastUtil.show(text, toastResId);
    }
}
