package app.core;

import com.brivanix.kuaiya.filez.R;

/**
 * Colour resources, as R.color.
 */
public final class DialogButtonColorResources {
    public static final int action_itemview_textcolor = R.color.action_itemview_textcolor;
    public static final int action_itemview_textcolor_delete = R.color.action_itemview_textcolor_delete;
    public static final int action_itemview_textcolor_qrshare = R.color.action_itemview_textcolor_qrshare;
    public static final int action_itemview_textcolor_send = R.color.action_itemview_textcolor_send;
    public static final int admob_empty_refresh = R.color.admob_empty_refresh;
    public static final int black_200 = R.color.black_200;
    public static final int black_400 = R.color.black_400;
    public static final int black_50 = R.color.black_50;
    public static final int black_500 = R.color.black_500;
    public static final int black_600 = R.color.black_600;
    public static final int black_700 = R.color.black_700;
    public static final int black_800 = R.color.black_800;
    public static final int blue_200 = R.color.blue_200;
    public static final int blue_500 = R.color.blue_500;
    public static final int blue_600 = R.color.blue_600;
    public static final int bottomview_black_textcolor = R.color.bottomview_black_textcolor;
    public static final int bottomview_white_textcolor = R.color.bottomview_white_textcolor;
    public static final int dialog_button_textcolor = R.color.dialog_button_textcolor;
    public static final int dialog_button_textcolor_blue = R.color.dialog_button_textcolor_blue;
    public static final int dialog_button_textcolor_press_blue = R.color.dialog_button_textcolor_press_blue;
    public static final int dialog_button_textcolor_red = R.color.dialog_button_textcolor_red;
    public static final int fz_main_color = R.color.fz_main_color;
    public static final int indigo_200 = R.color.indigo_200;
    public static final int indigo_500 = R.color.indigo_500;
    public static final int pink_200 = R.color.pink_200;
    public static final int recapp_color_500 = R.color.recapp_color_500;
    public static final int red_200 = R.color.red_200;
    public static final int red_500 = R.color.red_500;
    public static final int titleview_white_textcolor = R.color.titleview_white_textcolor;
    public static final int white = R.color.white;
}
