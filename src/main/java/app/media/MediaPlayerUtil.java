package app.media;

import android.media.MediaPlayer;

public class MediaPlayerUtil {

    /**
     * Stops and releases the player; null is ignored.
     */
    public static void release(MediaPlayer player) {
        if (player == null) {
            return;
        }
        try {
            if (player.isPlaying()) {
                player.stop();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        player.release();
    }
}
