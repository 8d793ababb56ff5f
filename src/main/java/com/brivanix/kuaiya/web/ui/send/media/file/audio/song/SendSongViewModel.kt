package com.brivanix.kuaiya.web.ui.send.media.file.audio.song

import app.base.file.FileUtils
import com.brivanix.kuaiya.web.ui.send.media.base.SendBaseViewModel
import com.brivanix.kuaiya.ws.component.file.media.audio.AudioQuery
import com.brivanix.kuaiya.ws.component.file.media.audio.sort.AudioComparators
import java.io.File

/**
 * The songs of the media library, of one artist (sizeBytes) or one album (durationMs) when set,
 * ordered by title, artist or album (sort type 0, 1, 2).
 */
class SendSongViewModel(songInfo: SongSendInfo) : SendBaseViewModel<SongSendInfo, ArrayList<File>>(songInfo) {

    init {
        observeUri(audioUri)
        refresh()
    }

    override fun loadFiles(): ArrayList<File> {
        if (info.selectedPaths != null) {
            return filterFiles(sortFiles(loadSelected()))
        }
        val audios = AudioQuery.getAudios(info.sizeBytes, info.durationMs)
        return filterFiles(ArrayList<File>(audios.sortedWith(AudioComparators.create(info.selectedIndex))))
    }

    override fun isInCurrentFolder(path: String): Boolean {
        return FileUtils.isAudio(path)
    }
}
