package app.toast;

import android.widget.Toast;

import app.AppContext;

/**
 * Short toasts shown with the application context.
 */
public class ToastUtil {

    public static void show(int resId) {
        Toast.makeText(AppContext.getInstance().getContext(), resId, Toast.LENGTH_SHORT).show();
    }

    public static void show(CharSequence text) {
        Toast.makeText(AppContext.getInstance().getContext(), text, Toast.LENGTH_SHORT).show();
    }

    // the string resource is a format that takes the text
    public static void show(CharSequence text, int resId) {
        show(AppContext.getInstance().getContext().getString(resId, text));
    }
}
