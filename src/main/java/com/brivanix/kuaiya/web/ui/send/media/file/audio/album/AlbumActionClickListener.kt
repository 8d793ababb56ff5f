/*
 * Forwards a tap on a whole album row to the adapter's item-child listener as action code 1, with
 * the position and album captured at bind time; without a listener nothing happens.
 */
package com.brivanix.kuaiya.web.ui.send.media.file.audio.album

import android.view.View
import com.brivanix.kuaiya.web.ui.send.media.file.audio.album.AlbumAdapter.Companion.getClickListener
import com.brivanix.kuaiya.ws.component.file.media.audio.AudioAlbum

internal class AlbumActionClickListener(
        private val holder: AlbumAdapter.AlbumViewHolder,
        private val position: Int,
        private val item: AudioAlbum) : View.OnClickListener {

    override fun onClick(v: View) {
        // 1: the item itself was clicked
        holder.getAdapter().getClickListener()?.onItemChildClick(1, v, position, item)
    }
}
