/*
 * Forwards a long press on an artist row to the adapter's item-child listener as action code 2,
 * together with the position and artist captured at bind time.
 */
package com.brivanix.kuaiya.web.ui.send.media.file.audio.artist

import android.view.View
import com.brivanix.kuaiya.web.ui.send.media.file.audio.artist.ArtistAdapter.Companion.getClickListener
import com.brivanix.kuaiya.ws.component.file.media.audio.DmArtist

internal class ArtistLongClickListener(
        private val holder: ArtistAdapter.ArtistViewHolder,
        private val position: Int,
        private val item: DmArtist) : View.OnLongClickListener {

    override fun onLongClick(v: View): Boolean {
        // 2: the item was long-clicked
        holder.getAdapter().getClickListener()?.onItemChildClick(2, v, position, item)
        // Returning true consumes the long press, so Android does not also fire the row's click
        // listener for the same touch.
        return true
    }

}
