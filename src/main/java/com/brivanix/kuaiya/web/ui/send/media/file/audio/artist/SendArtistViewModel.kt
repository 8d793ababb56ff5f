package com.brivanix.kuaiya.web.ui.send.media.file.audio.artist

import com.brivanix.kuaiya.web.ui.send.media.base.SendBaseInfo
import com.brivanix.kuaiya.web.ui.send.media.base.SendBaseViewModel
import com.brivanix.kuaiya.ws.component.file.media.audio.AudioQuery
import com.brivanix.kuaiya.ws.component.file.media.audio.DmArtist
import java.text.Collator

/**
 * The artists of the media library by name, each with its songs.
 */
class SendArtistViewModel(sendInfo: SendBaseInfo) : SendBaseViewModel<SendBaseInfo, ArrayList<DmArtist>>(sendInfo) {

    init {
        observeUri(audioUri)
        refresh()
    }

    override fun loadFiles(): ArrayList<DmArtist> {
        val collator = Collator.getInstance()
        val keyword = info.searchKeyword
        return ArrayList(AudioQuery.getArtists()
                .filter { keyword.isEmpty() || it.name.contains(keyword, true) }
                .sortedWith(Comparator { a, b -> collator.compare(a.name, b.name) }))
    }
}
