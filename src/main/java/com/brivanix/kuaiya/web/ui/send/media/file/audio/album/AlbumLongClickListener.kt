/*
 * Forwards a long press on an album row to the adapter's item-child listener as action code 2,
 * together with the position and album captured at bind time.
 */
package com.brivanix.kuaiya.web.ui.send.media.file.audio.album

import android.view.View
import com.brivanix.kuaiya.web.ui.send.media.file.audio.album.AlbumAdapter.Companion.getClickListener
import com.brivanix.kuaiya.ws.component.file.media.audio.AudioAlbum

internal class AlbumLongClickListener(
        private val holder: AlbumAdapter.AlbumViewHolder,
        private val position: Int,
        private val item: AudioAlbum) : View.OnLongClickListener {

    override fun onLongClick(v: View): Boolean {
        // 2: the item was long-clicked
        holder.getAdapter().getClickListener()?.onItemChildClick(2, v, position, item)
        // Returning true consumes the long press, so Android does not also fire the row's click
        // listener for the same touch.
        return true
    }

}
