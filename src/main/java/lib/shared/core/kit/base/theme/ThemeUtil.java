package lib.shared.core.kit.base.theme;

import android.graphics.Paint;
import android.widget.TextView;

import com.brivanix.kuaiya.filez.R;

import core.sdk.lib.kit.util.res.ResourcesUtil;

/**
 * Gives a text that opens something the look of a link in the app's theme colour.
 */
public class ThemeUtil {

    public static void applyTheme(TextView view) {
        view.setTextColor(ResourcesUtil.getColor(R.color.ec));
        view.setPaintFlags(view.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }
}
