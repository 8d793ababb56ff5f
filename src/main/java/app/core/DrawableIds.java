/*
 * Holds a flat table of named int constants for the program's other classes to refer to by name
 * instead of by raw number. Each field is public, static and final and is set from a literal, so
 * Java treats each one as a constant variable. Its value is inlined into every class that reads
 * it, and a changed value only reaches those classes once they are recompiled too. No method is
 * declared, so the class holds no mutable state and needs no call order.
 */
package app.core;

/**
 * Declared final so no subclass can add to it, and it has no members other than the constants, so
 * callers read the fields statically, as in DrawableIds.vc_comm_share.
 */
public final class DrawableIds {
    /**
     * Values rise strictly from 2131165184 here to 2131165633 at the last field, so no two names
     * share a value. Because they are distinct constant expressions, any set of them can serve
     * together as case labels in one switch without a duplicate-label error.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131165184;
    public static final int abc_action_bar_item_background_material = 2131165185;
    public static final int abc_btn_borderless_material = 2131165186;
    public static final int abc_btn_check_material = 2131165187;
    /**
     * The _000 and _015 suffixes are part of the identifiers and carry no numeric meaning in this
     * table. The two names are just separate constants with adjacent values, 2131165188 and
     * 2131165189.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2131165188;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131165189;
    public static final int abc_btn_colored_material = 2131165190;
    public static final int abc_btn_default_mtrl_shape = 2131165191;
    public static final int abc_btn_radio_material = 2131165192;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131165193;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131165194;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131165195;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131165196;
    public static final int abc_cab_background_internal_bg = 2131165197;
    public static final int abc_cab_background_top_material = 2131165198;
    public static final int abc_cab_background_top_mtrl_alpha = 2131165199;
    public static final int abc_control_background_material = 2131165200;
    public static final int abc_dialog_material_background = 2131165201;
    public static final int abc_edit_text_material = 2131165202;
    public static final int abc_ic_ab_back_material = 2131165203;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131165204;
    public static final int abc_ic_clear_material = 2131165205;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131165206;
    public static final int abc_ic_go_search_api_material = 2131165207;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131165208;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131165209;
    public static final int abc_ic_menu_overflow_material = 2131165210;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131165211;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131165212;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131165213;
    public static final int abc_ic_search_api_material = 2131165214;
    public static final int abc_ic_star_black_16dp = 2131165215;
    public static final int abc_ic_star_black_36dp = 2131165216;
    public static final int abc_ic_star_black_48dp = 2131165217;
    public static final int abc_ic_star_half_black_16dp = 2131165218;
    public static final int abc_ic_star_half_black_36dp = 2131165219;
    public static final int abc_ic_star_half_black_48dp = 2131165220;
    public static final int abc_ic_voice_search_api_material = 2131165221;
    public static final int abc_item_background_holo_dark = 2131165222;
    public static final int abc_item_background_holo_light = 2131165223;
    public static final int abc_list_divider_material = 2131165224;
    public static final int abc_list_divider_mtrl_alpha = 2131165225;
    public static final int abc_list_focused_holo = 2131165226;
    public static final int abc_list_longpressed_holo = 2131165227;
    public static final int abc_list_pressed_holo_dark = 2131165228;
    public static final int abc_list_pressed_holo_light = 2131165229;
    public static final int abc_list_selector_background_transition_holo_dark = 2131165230;
    public static final int abc_list_selector_background_transition_holo_light = 2131165231;
    public static final int abc_list_selector_disabled_holo_dark = 2131165232;
    public static final int abc_list_selector_disabled_holo_light = 2131165233;
    public static final int abc_list_selector_holo_dark = 2131165234;
    public static final int abc_list_selector_holo_light = 2131165235;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131165236;
    public static final int abc_popup_background_mtrl_mult = 2131165237;
    public static final int abc_ratingbar_indicator_material = 2131165238;
    public static final int abc_ratingbar_material = 2131165239;
    public static final int abc_ratingbar_small_material = 2131165240;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131165241;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131165242;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131165243;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131165244;
    public static final int abc_scrubber_track_mtrl_alpha = 2131165245;
    public static final int abc_seekbar_thumb_material = 2131165246;
    public static final int abc_seekbar_tick_mark_material = 2131165247;
    public static final int abc_seekbar_track_material = 2131165248;
    public static final int abc_spinner_mtrl_am_alpha = 2131165249;
    public static final int abc_spinner_textfield_background_material = 2131165250;
    public static final int abc_switch_thumb_material = 2131165251;
    public static final int abc_switch_track_mtrl_alpha = 2131165252;
    public static final int abc_tab_indicator_material = 2131165253;
    public static final int abc_tab_indicator_mtrl_alpha = 2131165254;
    public static final int abc_text_cursor_material = 2131165255;
    public static final int abc_text_select_handle_left_mtrl_dark = 2131165256;
    public static final int abc_text_select_handle_left_mtrl_light = 2131165257;
    public static final int abc_text_select_handle_middle_mtrl_dark = 2131165258;
    public static final int abc_text_select_handle_middle_mtrl_light = 2131165259;
    public static final int abc_text_select_handle_right_mtrl_dark = 2131165260;
    public static final int abc_text_select_handle_right_mtrl_light = 2131165261;
    public static final int abc_textfield_activated_mtrl_alpha = 2131165262;
    public static final int abc_textfield_default_mtrl_alpha = 2131165263;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131165264;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131165265;
    public static final int abc_textfield_search_material = 2131165266;
    public static final int abc_vector_test = 2131165267;
    /**
     * Ids are plain ints, so matching one against these constants is exact equality. For example,
     * 2131165270 identifies bottomview_button_red_bg and no other name in the table.
     */
    public static final int bottomview_button_blue_bg = 2131165269;
    public static final int bottomview_button_red_bg = 2131165270;
    public static final int bottomview_button_white_bg = 2131165271;
    /**
     * Each comm_bg__ name has a double underscore after bg, and that double underscore is part of
     * the Java identifier. References must spell it exactly, as in comm_bg__red500_red700 at
     * 2131165280.
     */
    public static final int comm_bg__amber100_amber200 = 2131165272;
    public static final int comm_bg__black100_black300 = 2131165273;
    public static final int comm_bg__black200_black300 = 2131165274;
    public static final int comm_bg__black200_black400 = 2131165275;
    /**
     * Names compare one character at a time, not by the numbers inside them. In black50 against
     * black200, the 5 ranks after the 2, so this entry follows comm_bg__black200_black400 and
     * takes the next value, 2131165276.
     */
    public static final int comm_bg__black50_black300 = 2131165276;
    public static final int comm_bg__black900_black = 2131165277;
    public static final int comm_bg__blue500_blue700 = 2131165278;
    public static final int comm_bg__orange800_orange900 = 2131165279;
    public static final int comm_bg__red500_red700 = 2131165280;
    public static final int comm_bg__red800_red900 = 2131165281;
    public static final int comm_bg__white_black200 = 2131165282;
    public static final int comm_bg__white_black300 = 2131165283;
    public static final int comm_btn_shaixuan = 2131165284;
    public static final int comm_btn_sort = 2131165285;
    public static final int comm_button_blue_bg = 2131165286;
    public static final int comm_button_blue_gradient_bg = 2131165287;
    public static final int comm_button_grey_gradient_bg = 2131165288;
    public static final int comm_button_orange_gradient_bg = 2131165289;
    public static final int comm_button_red_bg = 2131165290;
    public static final int comm_button_red_gradient_bg = 2131165291;
    public static final int comm_button_rz_gradient_bg = 2131165292;
    public static final int comm_button_white_gradient_bg = 2131165293;
    /**
     * The comm_card_ entries form top, middle, bottom and single families, and each family has
     * _bg, _normal and _pressed members. The bottom family holds 2131165294, 2131165295 and
     * 2131165296. Each member is its own constant, so code that changes a card's look has to name
     * every member it uses.
     */
    public static final int comm_card_bottom_bg = 2131165294;
    public static final int comm_card_bottom_normal = 2131165295;
    public static final int comm_card_bottom_pressed = 2131165296;
    public static final int comm_card_middle_bg = 2131165297;
    public static final int comm_card_middle_normal = 2131165298;
    public static final int comm_card_middle_pressed = 2131165299;
    /**
     * Only the single family adds colour variants and a _nopadding form. Code that picks a top,
     * middle or bottom card by colour word has no matching constant to find here.
     */
    public static final int comm_card_single_bg = 2131165300;
    public static final int comm_card_single_black = 2131165301;
    public static final int comm_card_single_blue500_blue700 = 2131165302;
    public static final int comm_card_single_blue_500 = 2131165303;
    public static final int comm_card_single_bluegrey500_bluegrey700 = 2131165304;
    public static final int comm_card_single_brown500_brown700 = 2131165305;
    public static final int comm_card_single_deeporange500_deeporange700 = 2131165306;
    public static final int comm_card_single_normal = 2131165307;
    public static final int comm_card_single_normal_nopadding = 2131165308;
    public static final int comm_card_single_orange500_orange700 = 2131165309;
    public static final int comm_card_single_pressed = 2131165310;
    public static final int comm_card_single_red_500 = 2131165311;
    public static final int comm_card_single_teal500_teal700 = 2131165312;
    public static final int comm_card_top_bg = 2131165313;
    public static final int comm_card_top_normal = 2131165314;
    public static final int comm_card_top_pressed = 2131165315;
    public static final int comm_edittext_bg = 2131165316;
    public static final int comm_edittext_cursor_bg = 2131165317;
    public static final int comm_griditem_num_bg = 2131165318;
    public static final int comm_griditem_select_imageview = 2131165319;
    public static final int comm_griditem_select_imageview_unselected = 2131165320;
    public static final int comm_input_bottom_normal_bg = 2131165321;
    public static final int comm_input_middle_normal_bg = 2131165322;
    public static final int comm_input_single_normal_bg = 2131165323;
    public static final int comm_input_top_normal_bg = 2131165324;
    public static final int comm_recyclerview_scrollbarthumb_vertical_cardstyle = 2131165325;
    public static final int comm_recyclerview_scrollbarthumb_vertical_normal = 2131165326;
    public static final int comm_scrollbarthumb_vertical = 2131165327;
    public static final int comm_select_imageview = 2131165328;
    public static final int comm_switch_thumb = 2131165329;
    public static final int comm_switch_track = 2131165330;
    public static final int comm_textview_num_badge_blue_bg = 2131165331;
    public static final int comm_textview_num_badge_red_bg = 2131165332;
    /**
     * common_ sorts after every comm_ name because the underscore in comm_ ranks below the letter
     * o in character order. That is why this block follows comm_textview_num_badge_red_bg even
     * though both prefixes start with the same four letters.
     */
    public static final int common_full_open_on_phone = 2131165333;
    public static final int common_google_signin_btn_icon_dark = 2131165334;
    public static final int common_google_signin_btn_icon_dark_focused = 2131165335;
    public static final int common_google_signin_btn_icon_dark_normal = 2131165336;
    public static final int common_google_signin_btn_icon_dark_normal_background = 2131165337;
    public static final int common_google_signin_btn_icon_disabled = 2131165338;
    public static final int common_google_signin_btn_icon_light = 2131165339;
    public static final int common_google_signin_btn_icon_light_focused = 2131165340;
    public static final int common_google_signin_btn_icon_light_normal = 2131165341;
    public static final int common_google_signin_btn_icon_light_normal_background = 2131165342;
    public static final int common_google_signin_btn_text_dark = 2131165343;
    public static final int common_google_signin_btn_text_dark_focused = 2131165344;
    public static final int common_google_signin_btn_text_dark_normal = 2131165345;
    public static final int common_google_signin_btn_text_dark_normal_background = 2131165346;
    public static final int common_google_signin_btn_text_disabled = 2131165347;
    public static final int common_google_signin_btn_text_light = 2131165348;
    public static final int common_google_signin_btn_text_light_focused = 2131165349;
    public static final int common_google_signin_btn_text_light_normal = 2131165350;
    public static final int common_google_signin_btn_text_light_normal_background = 2131165351;
    /**
     * The dialog_button_ entries cover left, middle, right and single positions, each in a plain,
     * _blue_ and _red_ form. That makes twelve constants running from 2131165352 to 2131165363,
     * three per position in that order.
     */
    public static final int dialog_button_left_bg = 2131165352;
    public static final int dialog_button_left_blue_bg = 2131165353;
    public static final int dialog_button_left_red_bg = 2131165354;
    public static final int dialog_button_middle_bg = 2131165355;
    public static final int dialog_button_middle_blue_bg = 2131165356;
    public static final int dialog_button_middle_red_bg = 2131165357;
    public static final int dialog_button_right_bg = 2131165358;
    public static final int dialog_button_right_blue_bg = 2131165359;
    public static final int dialog_button_right_red_bg = 2131165360;
    public static final int dialog_button_single_bg = 2131165361;
    public static final int dialog_button_single_blue_bg = 2131165362;
    public static final int dialog_button_single_red_bg = 2131165363;
    public static final int dialog_edittext_bg = 2131165364;
    public static final int dialog_gifspeed_button_bg = 2131165365;
    public static final int dialog_menu_button_bg = 2131165366;
    public static final int dialog_menu_title_bg = 2131165367;
    public static final int dialog_progress_bg = 2131165368;
    public static final int dialog_titleview = 2131165369;
    public static final int divider_black200_1dp = 2131165370;
    public static final int divider_recyclerview_black200 = 2131165371;
    public static final int divider_recyclerview_white = 2131165372;
    public static final int divider_white_1dp = 2131165373;
    public static final int dot_black_400_bg = 2131165374;
    public static final int dot_blue_bg = 2131165375;
    public static final int dot_red_bg = 2131165377;
    public static final int dot_white_bg = 2131165378;
    public static final int editview_button_blue_bg = 2131165379;
    public static final int editview_button_orange_bg = 2131165380;
    public static final int editview_button_pink_bg = 2131165381;
    public static final int editview_button_white_bg = 2131165382;
    /**
     * The underscore ranks above the digits, so fab_black_bg at 2131165386 follows
     * fab_black850_white_stroke_bg at 2131165385. Placement here follows raw characters, not any
     * numeric shade order.
     */
    public static final int fab_black800_bg = 2131165383;
    public static final int fab_black850_bg = 2131165384;
    public static final int fab_black850_white_stroke_bg = 2131165385;
    public static final int fab_black_bg = 2131165386;
    public static final int fab_blue_bg = 2131165387;
    public static final int fab_green_bg = 2131165388;
    public static final int fab_orange800_bg = 2131165389;
    public static final int fab_red850_bg = 2131165390;
    public static final int fab_red850_white_stroke_bg = 2131165391;
    public static final int fab_red_bg = 2131165392;
    public static final int fab_rz_bg = 2131165393;
    public static final int fab_sendapp_rec_bg = 2131165394;
    public static final int fab_white_bg = 2131165395;
    public static final int googleg_disabled_color_18 = 2131165397;
    public static final int googleg_standard_color_18 = 2131165398;
    /**
     * ic_comm_star and ic_comm_star_fill hold adjacent values, 2131165404 and 2131165405. Only
     * their names tie them together, so code that switches between the two looks must reference
     * both constants by name.
     */
    public static final int ic_car = 2131165400;
    public static final int ic_comm_doc_other = 2131165401;
    public static final int ic_comm_doc_txt = 2131165402;
    public static final int ic_comm_select = 2131165403;
    public static final int ic_comm_star = 2131165404;
    public static final int ic_comm_star_fill = 2131165405;
    /**
     * The three switch-track constants differ only in their last word: check, disable and uncheck.
     * A caller mapping a switch state to one of them has to choose the name itself, since the
     * table holds no state-to-id mapping.
     */
    public static final int ic_comm_switch_track_check = 2131165406;
    public static final int ic_comm_switch_track_disable = 2131165407;
    public static final int ic_comm_switch_track_uncheck = 2131165408;
    public static final int ic_fab_bg = 2131165409;
    public static final int ic_recapp_minishare = 2131165411;
    public static final int itemview_left_bottom_bg = 2131165432;
    public static final int itemview_left_top_bg = 2131165433;
    public static final int itemview_right_bottom_bg = 2131165434;
    public static final int itemview_right_top_bg = 2131165435;
    public static final int itemview_rightbutton_bg = 2131165436;
    public static final int menudialog_item_bg = 2131165438;
    /**
     * The notification_ entries and notify_panel_notification_icon_bg sit in one run of values.
     * notify_ ranks after notification_ because y ranks after i at the fifth letter.
     */
    public static final int notification_action_background = 2131165443;
    public static final int notification_bg = 2131165444;
    public static final int notification_bg_low = 2131165445;
    public static final int notification_bg_low_normal = 2131165446;
    public static final int notification_bg_low_pressed = 2131165447;
    public static final int notification_bg_normal = 2131165448;
    public static final int notification_bg_normal_pressed = 2131165449;
    public static final int notification_icon_background = 2131165450;
    public static final int notification_template_icon_bg = 2131165451;
    public static final int notification_template_icon_low_bg = 2131165452;
    public static final int notification_tile_bg = 2131165453;
    public static final int notify_panel_notification_icon_bg = 2131165454;
    public static final int popupwindow_dmlist_item_bottom_bg = 2131165455;
    public static final int popupwindow_dmlist_title_bg = 2131165456;
    public static final int ratingbar_progress = 2131165458;
    public static final int recapp_button_bg = 2131165459;
    public static final int recommendview_button_bg = 2131165460;
    public static final int recommendview_button_recapp_bg = 2131165461;
    public static final int searchview_button_bg = 2131165466;
    public static final int searchview_edittext_bg = 2131165467;
    public static final int shadow = 2131165468;
    public static final int share_view_btn_bg = 2131165469;
    public static final int tabview_dot_red_bg = 2131165471;
    public static final int titletabview_layout_inner_bg = 2131165472;
    /**
     * The inner layout group has plain, _blue_, _orange_ and _pink_ forms but no _fz_ form. The
     * tab groups below do have an _fz_ form, so a lookup keyed on the same colour word finds
     * different sets in the two groups.
     */
    public static final int titletabview_layout_inner_blue_bg = 2131165473;
    public static final int titletabview_layout_inner_orange_bg = 2131165474;
    public static final int titletabview_layout_inner_pink_bg = 2131165475;
    /**
     * Left, middle and right tabs each come in plain, _blue_, _fz_, _orange_ and _pink_ forms,
     * five per position, spanning 2131165476 to 2131165490 in left, middle, right order.
     */
    public static final int titletabview_tab_left_bg = 2131165476;
    public static final int titletabview_tab_left_blue_bg = 2131165477;
    public static final int titletabview_tab_left_fz_bg = 2131165478;
    public static final int titletabview_tab_left_orange_bg = 2131165479;
    public static final int titletabview_tab_left_pink_bg = 2131165480;
    public static final int titletabview_tab_middle_bg = 2131165481;
    public static final int titletabview_tab_middle_blue_bg = 2131165482;
    public static final int titletabview_tab_middle_fz_bg = 2131165483;
    public static final int titletabview_tab_middle_orange_bg = 2131165484;
    public static final int titletabview_tab_middle_pink_bg = 2131165485;
    public static final int titletabview_tab_right_bg = 2131165486;
    public static final int titletabview_tab_right_blue_bg = 2131165487;
    public static final int titletabview_tab_right_fz_bg = 2131165488;
    public static final int titletabview_tab_right_orange_bg = 2131165489;
    public static final int titletabview_tab_right_pink_bg = 2131165490;
    /**
     * The titleview_ backgrounds, buttons and shadows do not share one colour set. Backgrounds
     * have black, blue, orange, rz and white. Buttons add red. Shadows have pink but neither rz
     * nor white. Code that picks a member by colour name cannot expect every colour in every set.
     */
    public static final int titleview_bg_black = 2131165491;
    public static final int titleview_bg_blue = 2131165492;
    public static final int titleview_bg_orange = 2131165493;
    public static final int titleview_bg_rz = 2131165494;
    public static final int titleview_bg_white = 2131165495;
    public static final int titleview_button_black_bg = 2131165496;
    public static final int titleview_button_blue_bg = 2131165497;
    public static final int titleview_button_orange_bg = 2131165498;
    public static final int titleview_button_red_bg = 2131165499;
    public static final int titleview_button_rz_bg = 2131165500;
    public static final int titleview_button_white_bg = 2131165501;
    public static final int titleview_shadow_bg = 2131165502;
    public static final int titleview_shadow_black_bg = 2131165503;
    public static final int titleview_shadow_blue_bg = 2131165504;
    public static final int titleview_shadow_orange_bg = 2131165505;
    public static final int titleview_shadow_pink_bg = 2131165506;
    public static final int tooltip_frame_dark = 2131165507;
    public static final int tooltip_frame_light = 2131165508;
    /**
     * The vc_ entries make up the largest block, running from 2131165509 here to 2131165631 at
     * vc_userguide_other. Sub-prefixes such as vc_comm_, vc_file_ and vc_link_ sit together only
     * because of character order.
     */
    public static final int vc_admob_ad_badge = 2131165509;
    public static final int vc_admob_ad_badge_teal = 2131165510;
    public static final int vc_cameraview_expand = 2131165511;
    public static final int vc_cameraview_flash_off = 2131165512;
    public static final int vc_cameraview_flash_on = 2131165513;
    public static final int vc_cameraview_small = 2131165514;
    /**
     * vc_comm_potrait is spelled as it stands; a reference with any other spelling will not
     * compile. Near names such as vc_comm_refresh and vc_comm_refresh_2 are separate constants,
     * 2131165551 and 2131165552.
     */
    public static final int vc_comm_android = 2131165515;
    public static final int vc_comm_apk = 2131165516;
    public static final int vc_comm_arrow_down = 2131165517;
    public static final int vc_comm_arrow_right = 2131165518;
    public static final int vc_comm_arrow_right_grey = 2131165519;
    public static final int vc_comm_arrow_right_white = 2131165520;
    public static final int vc_comm_arrow_top = 2131165521;
    public static final int vc_comm_bluetooth = 2131165522;
    public static final int vc_comm_brush = 2131165523;
    public static final int vc_comm_camera = 2131165524;
    public static final int vc_comm_camera2 = 2131165525;
    public static final int vc_comm_circle = 2131165526;
    public static final int vc_comm_circle_grey = 2131165527;
    public static final int vc_comm_circle_thin = 2131165528;
    public static final int vc_comm_clear = 2131165529;
    public static final int vc_comm_close = 2131165530;
    public static final int vc_comm_copy = 2131165531;
    public static final int vc_comm_delete = 2131165532;
    public static final int vc_comm_detail = 2131165533;
    public static final int vc_comm_gallery = 2131165534;
    public static final int vc_comm_gif = 2131165535;
    public static final int vc_comm_help = 2131165536;
    public static final int vc_comm_image = 2131165537;
    public static final int vc_comm_inbox = 2131165538;
    public static final int vc_comm_menu = 2131165539;
    public static final int vc_comm_mine = 2131165540;
    public static final int vc_comm_more = 2131165541;
    public static final int vc_comm_more_black500 = 2131165542;
    public static final int vc_comm_open = 2131165543;
    public static final int vc_comm_password = 2131165544;
    public static final int vc_comm_pause = 2131165545;
    public static final int vc_comm_play = 2131165546;
    public static final int vc_comm_plus = 2131165547;
    public static final int vc_comm_potrait = 2131165548;
    public static final int vc_comm_qrcode = 2131165549;
    public static final int vc_comm_record = 2131165550;
    public static final int vc_comm_refresh = 2131165551;
    public static final int vc_comm_refresh_2 = 2131165552;
    public static final int vc_comm_remove = 2131165553;
    public static final int vc_comm_rename = 2131165554;
    public static final int vc_comm_search = 2131165555;
    public static final int vc_comm_send = 2131165556;
    public static final int vc_comm_setting = 2131165557;
    public static final int vc_comm_share = 2131165558;
    public static final int vc_comm_single_select = 2131165559;
    public static final int vc_comm_single_select_blue = 2131165560;
    public static final int vc_comm_star = 2131165561;
    public static final int vc_comm_thumb_up = 2131165562;
    public static final int vc_comm_unselect = 2131165563;
    public static final int vc_comm_unzip_file = 2131165564;
    public static final int vc_comm_zip_file = 2131165565;
    public static final int vc_creategif_empty = 2131165566;
    public static final int vc_doc_pdf = 2131165567;
    public static final int vc_doc_ppt = 2131165568;
    public static final int vc_doc_word = 2131165569;
    public static final int vc_doc_xls = 2131165570;
    /**
     * The vc_file_ entries run from 2131165571 to 2131165586 in name order. A table indexed by
     * file category has to map each category to its name explicitly, since the order is
     * alphabetical and not by category.
     */
    public static final int vc_file_album = 2131165571;
    public static final int vc_file_all = 2131165572;
    public static final int vc_file_apk = 2131165573;
    public static final int vc_file_app = 2131165574;
    public static final int vc_file_audio = 2131165575;
    public static final int vc_file_document = 2131165576;
    public static final int vc_file_facebook = 2131165577;
    public static final int vc_file_folder = 2131165578;
    public static final int vc_file_image = 2131165579;
    public static final int vc_file_messenger = 2131165580;
    public static final int vc_file_other = 2131165581;
    public static final int vc_file_recent = 2131165582;
    public static final int vc_file_video = 2131165583;
    public static final int vc_file_wechat = 2131165584;
    public static final int vc_file_whatsapp = 2131165585;
    public static final int vc_file_zip = 2131165586;
    public static final int vc_filter_common = 2131165587;
    public static final int vc_folder_goto_parent = 2131165588;
    public static final int vc_guide_start = 2131165589;
    /**
     * The inbox and mine tabs each have plain, _selected and _selected_link forms, while the send
     * tab has only the plain form. Code handling tab state cannot assume all three forms exist for
     * every tab.
     */
    public static final int vc_home_tab_inbox = 2131165590;
    public static final int vc_home_tab_inbox_selected = 2131165591;
    public static final int vc_home_tab_inbox_selected_link = 2131165592;
    public static final int vc_home_tab_mine = 2131165593;
    public static final int vc_home_tab_mine_selected = 2131165594;
    public static final int vc_home_tab_mine_selected_link = 2131165595;
    public static final int vc_home_tab_send = 2131165596;
    public static final int vc_inbox_progressview_error = 2131165597;
    public static final int vc_language = 2131165598;
    public static final int vc_link_4g = 2131165599;
    public static final int vc_link_close = 2131165600;
    public static final int vc_link_exit = 2131165601;
    public static final int vc_link_exit_page = 2131165602;
    public static final int vc_link_start = 2131165603;
    public static final int vc_link_wifiap = 2131165604;
    public static final int vc_link_wifidirect = 2131165605;
    public static final int vc_link_wlan = 2131165606;
    public static final int vc_message_pc = 2131165607;
    public static final int vc_message_phone = 2131165608;
    public static final int vc_message_send = 2131165609;
    public static final int vc_mine_clean = 2131165610;
    public static final int vc_mine_gif = 2131165611;
    public static final int vc_phonelink = 2131165612;
    public static final int vc_recapp_gift = 2131165613;
    public static final int vc_router = 2131165614;
    public static final int vc_scan_flash = 2131165615;
    public static final int vc_screenshare = 2131165616;
    public static final int vc_searchview_sort = 2131165617;
    public static final int vc_select_sure = 2131165618;
    public static final int vc_send_clean_sdcard = 2131165619;
    public static final int vc_send_message = 2131165620;
    public static final int vc_sendartist_empty = 2131165621;
    public static final int vc_share_apk = 2131165622;
    public static final int vc_share_link = 2131165623;
    public static final int vc_sort_by_name = 2131165624;
    public static final int vc_sort_by_size = 2131165625;
    public static final int vc_sort_by_time = 2131165626;
    public static final int vc_titleview_back = 2131165627;
    public static final int vc_titleview_edit_profile = 2131165628;
    public static final int vc_titleview_privacy = 2131165629;
    public static final int vc_userguide_other = 2131165630;
    public static final int webpage_progress = 2131165631;
    /**
     * This last field holds the largest value, 2131165633. The table spans 450 possible values
     * from 2131165184 yet declares fewer fields, so the values are not a dense zero-based index
     * and cannot be used directly as array positions.
     */
    public static final int zapya_icon = 2131165633;
}
