package app.sound.player

import android.content.Context
import android.media.MediaPlayer
import app.core.SoundRes
import app.media.MediaPlayerUtil

object SoundPlayer {
    private var mediaPlayer: MediaPlayer? = null

    fun play(context: Context) {
        try {
            // Created on first use and reused until stop(); the application context keeps no
            // activity alive.
            if (mediaPlayer == null) {
                mediaPlayer = MediaPlayer.create(context.applicationContext, SoundRes.dragthrow)
            }
            // MediaPlayer.create returns null on failure, so start is skipped and the next play()
            // tries again.
            mediaPlayer?.start()
        } catch (e: Exception) {
            e.printStackTrace()
        } catch (e: Error) {
            e.printStackTrace()
        }
    }

    fun stop() {
        MediaPlayerUtil.release(mediaPlayer)
        mediaPlayer = null
    }
}
