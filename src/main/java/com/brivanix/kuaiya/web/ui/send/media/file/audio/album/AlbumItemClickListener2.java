/*
 * Dispatches child clicks on album rows by action code: 0 updates the row, 1 opens
 * SendMediaActivity for that album and 2 shows the item menu. Any other code does nothing.
 */
package com.brivanix.kuaiya.web.ui.send.media.file.audio.album;

import android.content.Intent;
import android.view.View;

import app.ui.listener.OnItemChildClickListener;
import com.brivanix.kuaiya.web.ui.send.media.SendMediaActivity;
import com.brivanix.kuaiya.ws.component.file.media.audio.AudioAlbum;

class AlbumItemClickListener2 implements OnItemChildClickListener<AudioAlbum> {
    final SendAlbumFragment fragment;

    AlbumItemClickListener2(SendAlbumFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemChildClick(int action, View view, int position, AudioAlbum data) {
        switch (action) {
            case 0:
                fragment.onItemUpdated(position, data);
                break;
            case 1:
                // The intent carries send position 2 plus the album's title and id as extras. It
                // is started with request code 0xb through startActivityWithAnim.
                Intent intent = new Intent(fragment.getActivity(), SendMediaActivity.class);
                intent.putExtra("intent_data_send_pos", 2);
                intent.putExtra("intent_data_song_album_name", data.title);
                intent.putExtra("intent_data_song_album_id", data.albumId);
                fragment.startActivityWithAnim(intent, 0xb);
                break;
            case 2:
                fragment.showMenu(position);
                break;
        }
    }
}
