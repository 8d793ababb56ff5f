package com.brivanix.kuaiya.ws.component.view.textfooterview;

import com.brivanix.kuaiya.filez.R;

import core.sdk.lib.kit.util.res.ResourcesUtil;

/**
 * Footer texts by list type: 1 files, 2 images, 3 songs, 4 videos, 5 APKs, 6 documents,
 * 7 archives, 8 GIFs, 10 big files, 11 video folders, 12 image folders, 13 artists, 14 albums,
 * 16 records; any other type counts items.
 */
public class FooterTextUtil {

    public static String getText(int type, int count) {
        return String.format(ResourcesUtil.getString(getFormatRes(type)), count);
    }

    private static int getFormatRes(int type) {
        switch (type) {
            case 1:
            case 10:
                return R.string.footer_files;
            case 2:
                return R.string.footer_images;
            case 3:
                return R.string.footer_songs;
            case 4:
                return R.string.footer_videos;
            case 5:
                return R.string.footer_apks;
            case 6:
                return R.string.footer_documents;
            case 7:
                return R.string.footer_archives;
            case 8:
                return R.string.footer_gifs;
            case 11:
            case 12:
                return R.string.footer_folders;
            case 13:
                return R.string.footer_artists;
            case 14:
                return R.string.footer_albums;
            case 16:
                return R.string.footer_records;
            default:
                return R.string.dl;
        }
    }
}
