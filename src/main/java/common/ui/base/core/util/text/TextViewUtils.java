package common.ui.base.core.util.text;

import android.graphics.Paint;
import android.text.TextUtils;
import android.widget.TextView;

public class TextViewUtils {

    public static void ellipsize(TextView textView, int maxLines, TextUtils.TruncateAt where) {
        textView.setMaxLines(maxLines);
        textView.setEllipsize(where);
    }

    public static void underline(TextView textView) {
        textView.getPaint().setFlags(textView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        textView.getPaint().setAntiAlias(true);
    }
}
