/*
 * Forwards a tap on a whole artist row to the adapter's item-child listener as action code 1, with
 * the position and artist captured at bind time; without a listener nothing happens.
 */
package com.brivanix.kuaiya.web.ui.send.media.file.audio.artist

import android.view.View
import com.brivanix.kuaiya.web.ui.send.media.file.audio.artist.ArtistAdapter.Companion.getClickListener
import com.brivanix.kuaiya.ws.component.file.media.audio.DmArtist

internal class ArtistActionClickListener(
        private val holder: ArtistAdapter.ArtistViewHolder,
        private val position: Int,
        private val item: DmArtist) : View.OnClickListener {

    override fun onClick(v: View) {
        // 1: the item itself was clicked
        holder.getAdapter().getClickListener()?.onItemChildClick(1, v, position, item)
    }
}
