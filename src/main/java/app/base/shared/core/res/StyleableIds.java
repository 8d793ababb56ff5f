package app.base.shared.core.res;

import com.brivanix.kuaiya.filez.R;

/**
 * Styleable arrays and attribute indexes, as R.styleable.
 */
public final class StyleableIds {
    public static final int[] BottomView = R.styleable.BottomView;
    public static final int BottomView_bottomview_button1 = R.styleable.BottomView_bottomview_button1;
    public static final int BottomView_bottomview_button1_bg = R.styleable.BottomView_bottomview_button1_bg;
    public static final int BottomView_bottomview_button1_textcolor = R.styleable.BottomView_bottomview_button1_textcolor;
    public static final int BottomView_bottomview_button2 = R.styleable.BottomView_bottomview_button2;
    public static final int BottomView_bottomview_button2_bg = R.styleable.BottomView_bottomview_button2_bg;
    public static final int BottomView_bottomview_button2_textcolor = R.styleable.BottomView_bottomview_button2_textcolor;
    public static final int BottomView_bottomview_button3 = R.styleable.BottomView_bottomview_button3;
    public static final int BottomView_bottomview_button3_bg = R.styleable.BottomView_bottomview_button3_bg;
    public static final int BottomView_bottomview_button3_textcolor = R.styleable.BottomView_bottomview_button3_textcolor;
    public static final int BottomView_bottomview_button4 = R.styleable.BottomView_bottomview_button4;
    public static final int BottomView_bottomview_button4_bg = R.styleable.BottomView_bottomview_button4_bg;
    public static final int BottomView_bottomview_button4_textcolor = R.styleable.BottomView_bottomview_button4_textcolor;
    public static final int[] DmSearchView = R.styleable.DmSearchView;
    public static final int DmSearchView_dmsearchview_enable_addon = R.styleable.DmSearchView_dmsearchview_enable_addon;
    public static final int DmSearchView_dmsearchview_hint = R.styleable.DmSearchView_dmsearchview_hint;
    public static final int DmSearchView_dmsearchview_search_auto = R.styleable.DmSearchView_dmsearchview_search_auto;
    public static final int[] EditView = R.styleable.EditView;
    public static final int EditView_editview_editbutton_blue = R.styleable.EditView_editview_editbutton_blue;
    public static final int[] RecommendView = R.styleable.RecommendView;
    public static final int RecommendView_recommendview_button = R.styleable.RecommendView_recommendview_button;
    public static final int RecommendView_recommendview_desc = R.styleable.RecommendView_recommendview_desc;
    public static final int RecommendView_recommendview_icon = R.styleable.RecommendView_recommendview_icon;
    public static final int RecommendView_recommendview_imageview = R.styleable.RecommendView_recommendview_imageview;
    public static final int RecommendView_recommendview_imageview_bg = R.styleable.RecommendView_recommendview_imageview_bg;
    public static final int RecommendView_recommendview_show_right_arrow = R.styleable.RecommendView_recommendview_show_right_arrow;
    public static final int RecommendView_recommendview_title = R.styleable.RecommendView_recommendview_title;
    public static final int[] ShareView = R.styleable.ShareView;
    public static final int ShareView_card_action = R.styleable.ShareView_card_action;
    public static final int ShareView_card_actionbtn_bg = R.styleable.ShareView_card_actionbtn_bg;
    public static final int ShareView_card_desc = R.styleable.ShareView_card_desc;
    public static final int ShareView_card_icon = R.styleable.ShareView_card_icon;
    public static final int ShareView_card_title = R.styleable.ShareView_card_title;
    public static final int[] TitleView = R.styleable.TitleView;
    public static final int TitleView_titleview_left = R.styleable.TitleView_titleview_left;
    public static final int TitleView_titleview_left_bg = R.styleable.TitleView_titleview_left_bg;
    public static final int TitleView_titleview_left_icon = R.styleable.TitleView_titleview_left_icon;
    public static final int TitleView_titleview_left_icon_show = R.styleable.TitleView_titleview_left_icon_show;
    public static final int TitleView_titleview_left_imageview = R.styleable.TitleView_titleview_left_imageview;
    public static final int TitleView_titleview_left_imageview_bg = R.styleable.TitleView_titleview_left_imageview_bg;
    public static final int TitleView_titleview_left_textcolor = R.styleable.TitleView_titleview_left_textcolor;
    public static final int TitleView_titleview_right = R.styleable.TitleView_titleview_right;
    public static final int TitleView_titleview_right_bg = R.styleable.TitleView_titleview_right_bg;
    public static final int TitleView_titleview_right_imageview = R.styleable.TitleView_titleview_right_imageview;
    public static final int TitleView_titleview_right_imageview_bg = R.styleable.TitleView_titleview_right_imageview_bg;
    public static final int TitleView_titleview_right_inner_imageview = R.styleable.TitleView_titleview_right_inner_imageview;
    public static final int TitleView_titleview_right_inner_imageview_bg = R.styleable.TitleView_titleview_right_inner_imageview_bg;
    public static final int TitleView_titleview_right_textcolor = R.styleable.TitleView_titleview_right_textcolor;
    public static final int TitleView_titleview_shadow_bg = R.styleable.TitleView_titleview_shadow_bg;
    public static final int TitleView_titleview_shadow_show = R.styleable.TitleView_titleview_shadow_show;
    public static final int TitleView_titleview_subtitle = R.styleable.TitleView_titleview_subtitle;
    public static final int TitleView_titleview_subtitle_color = R.styleable.TitleView_titleview_subtitle_color;
    public static final int TitleView_titleview_title = R.styleable.TitleView_titleview_title;
    public static final int TitleView_titleview_title_color = R.styleable.TitleView_titleview_title_color;
}
