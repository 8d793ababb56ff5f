/*
 * Routes child-view clicks on an artist row by id. Id 0 reports the row as updated, 1 opens
 * SendMediaActivity for that artist, and 2 shows the row's menu; any other id does nothing.
 */
package com.brivanix.kuaiya.web.ui.send.media.file.audio.artist;

import android.content.Intent;
import android.view.View;

import app.ui.listener.OnItemChildClickListener;

import com.brivanix.kuaiya.web.ui.send.media.SendMediaActivity;
import com.brivanix.kuaiya.ws.component.file.media.audio.DmArtist;

class ArtistItemClickListener2 implements OnItemChildClickListener<DmArtist> {
    final SendArtistFragment fragment;

    ArtistItemClickListener2(SendArtistFragment f) {
        fragment = f;
    }

    @Override
    public void onItemChildClick(int id, View view, int position, DmArtist item) {
        switch (id) {
            case 0:
                fragment.onItemUpdated(position, item);
                break;
            case 1:
                // The artist name and id go under the same keys that SendSongFragment.initPreViews
                // reads, so the song list there is narrowed to this artist.
                Intent intent = new Intent(fragment.getActivity(), SendMediaActivity.class);
                intent.putExtra("intent_data_send_pos", 2);
                intent.putExtra("intent_data_song_artist_name", item.name);
                intent.putExtra("intent_data_song_artist_id", item.mArtistId);
                fragment.startActivityWithAnim(intent, 11);
                break;
            case 2:
                fragment.showMenu(position);
        }
    }
}
