/*
 * Holds a static MediaPlayer reference and releases it through MediaPlayerUtil.
 */
package com.brivanix.kuaiya.web.ui.link;

import android.media.MediaPlayer;

import app.media.MediaPlayerUtil;

public class MediaPlayerHolder {

    private static MediaPlayer mediaPlayer;


    public static void release() {
        MediaPlayerUtil.release(mediaPlayer);
    }
}
