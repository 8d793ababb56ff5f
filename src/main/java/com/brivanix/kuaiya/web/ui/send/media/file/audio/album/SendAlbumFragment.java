/*
 * Album tab of the audio send screen. Albums arrive from SendAlbumViewModel's LiveData and are
 * shown in an edit-mode AlbumAdapter. Each album is turned into its file list for the menu actions
 * inherited from BaseArtistAlbumFragment.
 */
package com.brivanix.kuaiya.web.ui.send.media.file.audio.album;

import android.arch.lifecycle.ViewModelProviders;

import com.brivanix.kuaiya.filez.R;
import com.brivanix.kuaiya.web.ui.send.media.base.SendBaseInfo;
import com.brivanix.kuaiya.web.ui.send.media.file.audio.BaseArtistAlbumFragment;
import com.brivanix.kuaiya.ws.component.file.media.audio.AudioAlbum;
import app.filter.MultiSelectAdapter;

import java.io.File;
import java.util.ArrayList;

public class SendAlbumFragment extends BaseArtistAlbumFragment<AudioAlbum> {

    @Override
    protected void onEmptyViewInflated() {
        setEmptyView(R.drawable.gv, String.format(getString(R.string.em), getString(R.string.bo)),
                String.format(getString(R.string.uj), getString(R.string.bo)));
    }

    @Override
    protected int getSendEffectAnimViewId() {
        return R.id.df;
    }

    @Override
    protected MultiSelectAdapter<AudioAlbum> createAdapter() {
        AlbumAdapter adapter = new AlbumAdapter(getActivity());
        adapter.setEditMode(true);
        adapter.setOnItemChildClickListener(new AlbumItemClickListener2(this));
        return adapter;
    }

    @Override
    protected String getMultiDeleteTip() {
        return getString(R.string.bo);
    }

    @Override
    protected ArrayList<File> getSelectAudioList() {
        // The cast relies on dataAdapter being the AlbumAdapter built in createAdapter.
        return ((AlbumAdapter) dataAdapter).getAllFiles();
    }

    @Override
    protected void initViewModel() {
        SendBaseInfo sendBaseInfo = new SendBaseInfo();
        // maxCacheSize is set to 500 in the config handed to the view model.
        sendBaseInfo.maxCacheSize = 500;
        // The view model is scoped to the activity. The factory and its config are used only when
        // that activity holds no SendAlbumViewModel yet.
        viewModel = ViewModelProviders.of(getActivity(), new AlbumViewModelFactory(this, sendBaseInfo)).get(SendAlbumViewModel.class);
        ((SendAlbumViewModel) viewModel).getLiveData().observe(this, new AlbumListObserver(this));
    }

    @Override
    protected ArrayList<File> toFiles(AudioAlbum data) {
        // A new list is built from the album's files, so callers can change it without touching
        // data.files.
        ArrayList<File> files = new ArrayList<>(data.files);
        return files;
    }

    @Override
    protected int getListFooterType() {
        return 14;
    }
}
