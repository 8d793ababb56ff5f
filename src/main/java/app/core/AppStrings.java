package app.core;

import com.brivanix.kuaiya.filez.R;

/**
 * String resources, as R.string.
 */
public final class AppStrings {
    public static final int admob_load_error = R.string.admob_load_error;
    public static final int admob_load_error_china = R.string.admob_load_error_china;
    public static final int adprovider_title = R.string.adprovider_title;
    public static final int adsize_banner = R.string.adsize_banner;
    public static final int comm_apk_install = R.string.comm_apk_install;
    public static final int comm_apk_installed = R.string.comm_apk_installed;
    public static final int comm_apk_old_version = R.string.comm_apk_old_version;
    public static final int comm_app_uninstall = R.string.comm_app_uninstall;
    public static final int comm_auth = R.string.comm_auth;
    public static final int comm_back = R.string.comm_back;
    public static final int comm_bluetooth_send = R.string.comm_bluetooth_send;
    public static final int comm_cancel = R.string.comm_cancel;
    public static final int comm_capture = R.string.comm_capture;
    public static final int comm_capture_record = R.string.comm_capture_record;
    public static final int comm_copy = R.string.comm_copy;
    public static final int comm_delete = R.string.comm_delete;
    public static final int comm_detail = R.string.comm_detail;
    public static final int comm_edit = R.string.comm_edit;
    public static final int comm_finish = R.string.comm_finish;
    public static final int comm_gif_generate = R.string.comm_gif_generate;
    public static final int comm_gif_generate_gif = R.string.comm_gif_generate_gif;
    public static final int comm_goto_setting = R.string.comm_goto_setting;
    public static final int comm_image_local = R.string.comm_image_local;
    public static final int comm_more = R.string.comm_more;
    public static final int comm_network_error = R.string.comm_network_error;
    public static final int comm_open = R.string.comm_open;
    public static final int comm_open_in_other_app = R.string.comm_open_in_other_app;
    public static final int comm_please_wait = R.string.comm_please_wait;
    public static final int comm_qrshare = R.string.comm_qrshare;
    public static final int comm_rename = R.string.comm_rename;
    public static final int comm_rename_has_file_with_same_name = R.string.comm_rename_has_file_with_same_name;
    public static final int comm_sdcard_inner = R.string.comm_sdcard_inner;
    public static final int comm_sdcard_outer = R.string.comm_sdcard_outer;
    public static final int comm_search = R.string.comm_search;
    public static final int comm_select_action = R.string.comm_select_action;
    public static final int comm_select_num = R.string.comm_select_num;
    public static final int comm_send = R.string.comm_send;
    public static final int comm_share = R.string.comm_share;
    public static final int comm_sure = R.string.comm_sure;
    public static final int comm_tip = R.string.comm_tip;
    public static final int comm_unzip = R.string.comm_unzip;
    public static final int comm_unzip_fail = R.string.comm_unzip_fail;
    public static final int comm_unzip_processing_percent = R.string.comm_unzip_processing_percent;
    public static final int comm_zip = R.string.comm_zip;
    public static final int comm_zip_fail = R.string.comm_zip_fail;
    public static final int comm_zip_file_name = R.string.comm_zip_file_name;
    public static final int comm_zip_processing_percent = R.string.comm_zip_processing_percent;
    public static final int comm_zip_storage_too_small = R.string.comm_zip_storage_too_small;
    public static final int detail_dialog_date = R.string.detail_dialog_date;
    public static final int detail_dialog_name = R.string.detail_dialog_name;
    public static final int detail_dialog_path = R.string.detail_dialog_path;
    public static final int detail_dialog_size = R.string.detail_dialog_size;
    public static final int gifspeed_dialog_title = R.string.gifspeed_dialog_title;
    public static final int handler_audios_unknow_artist = R.string.handler_audios_unknow_artist;
    public static final int install_app_fail = R.string.install_app_fail;
    public static final int install_app_tips = R.string.install_app_tips;
    public static final int permission_explain_camera_remote = R.string.permission_explain_camera_remote;
    public static final int permission_explain_screen_projection = R.string.permission_explain_screen_projection;
    public static final int permission_explain_window_remote_camera = R.string.permission_explain_window_remote_camera;
    public static final int recapp_download_tip = R.string.recapp_download_tip;
    public static final int recapp_download_use_celldata = R.string.recapp_download_use_celldata;
    public static final int recapp_downloading_notify = R.string.recapp_downloading_notify;
    public static final int recapp_minishare_download_error = R.string.recapp_minishare_download_error;
    public static final int recapp_minishare_downloading_notify = R.string.recapp_minishare_downloading_notify;
    public static final int screen_projection_not_support = R.string.screen_projection_not_support;
    public static final int sendrecord_delete_record = R.string.sendrecord_delete_record;
    public static final int statement_privacy_url_airpush = R.string.statement_privacy_url_airpush;
    public static final int statement_privacy_url_webshare = R.string.statement_privacy_url_webshare;
}
