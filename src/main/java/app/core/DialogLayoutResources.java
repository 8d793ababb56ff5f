package app.core;

import com.brivanix.kuaiya.filez.R;

/**
 * Layout resources, as R.layout.
 */
public final class DialogLayoutResources {
    public static final int activity_gdpr = R.layout.activity_gdpr;
    public static final int activity_webpage = R.layout.activity_webpage;
    public static final int adwrapper_view_base = R.layout.adwrapper_view_base;
    public static final int adwrapper_view_base_mix = R.layout.adwrapper_view_base_mix;
    public static final int dialog_base_wrapper = R.layout.dialog_base_wrapper;
    public static final int dialog_choice = R.layout.dialog_choice;
    public static final int dialog_dm_progress = R.layout.dialog_dm_progress;
    public static final int dialog_gifspeed = R.layout.dialog_gifspeed;
    public static final int dialog_image = R.layout.dialog_image;
    public static final int dialog_input = R.layout.dialog_input;
    public static final int dialog_menu = R.layout.dialog_menu;
    public static final int dialog_message = R.layout.dialog_message;
    public static final int dialog_more = R.layout.dialog_more;
    public static final int dialog_recyclerview = R.layout.dialog_recyclerview;
    public static final int fragment_base_recyclerview = R.layout.fragment_base_recyclerview;
    public static final int fragment_preview = R.layout.fragment_preview;
    public static final int fragment_wrapper = R.layout.fragment_wrapper;
    public static final int griditem_menu_dialog = R.layout.griditem_menu_dialog;
    public static final int griditem_photo = R.layout.griditem_photo;
    public static final int listitem_adprovider = R.layout.listitem_adprovider;
    public static final int listitem_dialog_more = R.layout.listitem_dialog_more;
    public static final int listitem_dialog_singlechoice = R.layout.listitem_dialog_singlechoice;
    public static final int listitem_popupwindow_dmlist = R.layout.listitem_popupwindow_dmlist;
    public static final int pageritem_preview = R.layout.pageritem_preview;
    public static final int popupwindow_dmlist = R.layout.popupwindow_dmlist;
    public static final int view_action = R.layout.view_action;
    public static final int view_bottom = R.layout.view_bottom;
    public static final int view_camera = R.layout.view_camera;
    public static final int view_edit = R.layout.view_edit;
    public static final int view_recapp = R.layout.view_recapp;
    public static final int view_recommend = R.layout.view_recommend;
    public static final int view_search = R.layout.view_search;
    public static final int view_share = R.layout.view_share;
    public static final int view_title = R.layout.view_title;
}
