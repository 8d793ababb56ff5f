/*
 * Shows song files for sending. The empty-view text, the title and the left title text are picked
 * from the artist or album filter. These callbacks read the fields that initPreViews fills; before
 * it runs, both ids are 0 and both flags are false. initViewModel packs the filter ids and the
 * sort into SongSendInfo for an activity-scoped SendSongViewModel. SongListObserver passes that
 * view model's file lists to setData.
 */
package com.brivanix.kuaiya.web.ui.send.media.file.audio.song;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;

import com.brivanix.kuaiya.filez.R;
import com.brivanix.kuaiya.web.ui.send.media.file.SendFileFragment;

/**
 * Song list, optionally narrowed to one artist or one album by intent extras read in
 * initPreViews.
 */
public class SendSongFragment extends SendFileFragment {
    /**
     * A flag is true only when its id extra was present and not -1; a name alone never turns a
     * filter on.
     */
    private boolean hasArtist;
    private String artistName;
    private long artistId;
    private boolean hasAlbum;
    private String albumName;
    private long albumId;

    @Override
    protected void onEmptyViewInflated() {
        String tip = String.format(getString(R.string.em), getString(R.string.c8));
        String summary;
        // When an intent carries both ids, artist takes precedence over album, here and in
        // getTitle and getTitleLeft alike.
        if (hasArtist) {
            summary = getString(R.string.uq);
        } else if (hasAlbum) {
            summary = getString(R.string.un);
        } else {
            summary = String.format(getString(R.string.uj), getString(R.string.c8));
        }
        setEmptyView(R.drawable.gz, tip, summary);
    }

    @Override
    protected String getBottomDeleteTip() {
        return getString(R.string.c8);
    }

    @Override
    protected String getTitle() {
        if (hasArtist) return artistName;
        if (hasAlbum) return albumName;
        return getString(R.string.c8);
    }

    @Override
    protected String getTitleLeft() {
        if (hasArtist) return getString(R.string.c6);
        if (hasAlbum) return getString(R.string.bo);
        return super.getTitleLeft();
    }

    @Override
    protected boolean isTabbed() {
        // The list shows tabs only when the inherited sendPos is 12.
        return sendPos == 12;
    }

    @Override
    protected void initViewModel() {
        SongSendInfo info = new SongSendInfo();
        info.app = getActivity().getApplication();
        info.maxCacheSize = 500;
        info.selectedPaths = recordMediaList;
        // The artist and album ids travel in sizeBytes and durationMs. After initPreViews, each
        // is -1 when its extra was absent.
        info.sizeBytes = artistId;
        info.durationMs = albumId;
        info.selectedIndex = sortType;
        SendSongViewModel viewModel = ViewModelProviders.of(getActivity(), new SongViewModelFactory(this, info)).get(SendSongViewModel.class);
        this.viewModel = viewModel;
        viewModel.getLiveData().observe(this, new SongListObserver(this));
    }

    @Override
    public void initPreViews() {
        super.initPreViews();
        Intent intent = getActivity().getIntent();
        // With no intent, the fields keep their defaults: both flags false and both ids 0, so
        // initViewModel then passes 0 rather than -1.
        if (intent != null) {
            artistName = intent.getStringExtra("intent_data_song_artist_name");
            artistId = intent.getLongExtra("intent_data_song_artist_id", -1);
            // For example, an artist id of 42 sets hasArtist to true, while a missing extra yields
            // -1 and leaves hasArtist false.
            hasArtist = artistId != -1;

            albumName = intent.getStringExtra("intent_data_song_album_name");
            albumId = intent.getLongExtra("intent_data_song_album_id", -1);
            hasAlbum = albumId != -1;
        }
    }

    @Override
    protected int getListFooterType() {
        return 3;
    }

    @Override
    protected int getSendPosForSend() {
        return 2;
    }
}
