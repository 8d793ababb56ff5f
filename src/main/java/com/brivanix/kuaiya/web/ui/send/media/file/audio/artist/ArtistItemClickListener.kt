/*
 * Forwards a tap on an artist row's check view to the adapter's item-child listener as action code
 * 0, with the position and artist captured when the row was bound; no listener means no effect.
 */
package com.brivanix.kuaiya.web.ui.send.media.file.audio.artist

import android.view.View
import com.brivanix.kuaiya.web.ui.send.media.file.audio.artist.ArtistAdapter.Companion.getClickListener
import com.brivanix.kuaiya.ws.component.file.media.audio.DmArtist

internal class ArtistItemClickListener(
        private val holder: ArtistAdapter.ArtistViewHolder,
        private val position: Int,
        private val item: DmArtist) : View.OnClickListener {

    override fun onClick(v: View) {
        // 0: the check view was clicked
        holder.getAdapter().getClickListener()?.onItemChildClick(0, v, position, item)
    }
}
