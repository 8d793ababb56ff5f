package com.brivanix.kuaiya.web.ui.send.media.file.audio.album

import com.brivanix.kuaiya.web.ui.send.media.base.SendBaseInfo
import com.brivanix.kuaiya.web.ui.send.media.base.SendBaseViewModel
import com.brivanix.kuaiya.ws.component.file.media.audio.AudioAlbum
import com.brivanix.kuaiya.ws.component.file.media.audio.AudioQuery
import java.text.Collator

/**
 * The albums of the media library by title, each with its songs.
 */
class SendAlbumViewModel(sendInfo: SendBaseInfo) : SendBaseViewModel<SendBaseInfo, ArrayList<AudioAlbum>>(sendInfo) {

    init {
        observeUri(audioUri)
        refresh()
    }

    override fun loadFiles(): ArrayList<AudioAlbum> {
        val collator = Collator.getInstance()
        val keyword = info.searchKeyword
        return ArrayList(AudioQuery.getAlbums()
                .filter { keyword.isEmpty() || it.title.contains(keyword, true) }
                .sortedWith(Comparator { a, b -> collator.compare(a.title, b.title) }))
    }
}
