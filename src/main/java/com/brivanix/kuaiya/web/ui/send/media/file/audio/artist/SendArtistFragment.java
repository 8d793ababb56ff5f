/*
 * Lists artists for sending, on top of BaseArtistAlbumFragment with DmArtist rows. Its adapter is
 * kept in edit mode, and child clicks on a row go to ArtistItemClickListener2. initViewModel
 * obtains a SendArtistViewModel, and ArtistListObserver feeds each artist list it publishes into
 * setData. Selected artists turn into files through toFiles and the adapter's getAllFiles.
 */
package com.brivanix.kuaiya.web.ui.send.media.file.audio.artist;

import android.arch.lifecycle.ViewModelProviders;

import app.filter.MultiSelectAdapter;

import com.brivanix.kuaiya.filez.R;
import com.brivanix.kuaiya.web.ui.send.media.base.SendBaseInfo;
import com.brivanix.kuaiya.web.ui.send.media.file.audio.BaseArtistAlbumFragment;
import com.brivanix.kuaiya.ws.component.file.media.audio.DmArtist;

import java.io.File;
import java.util.ArrayList;

public class SendArtistFragment extends BaseArtistAlbumFragment<DmArtist> {

    @Override
    protected MultiSelectAdapter<DmArtist> createAdapter() {
        ArtistAdapter adapter = new ArtistAdapter(getActivity());
        adapter.setEditMode(true);
        adapter.setOnItemChildClickListener(new ArtistItemClickListener2(this));
        return adapter;
    }

    @Override
    protected void onEmptyViewInflated() {
        int resId = R.drawable.i8;
        String tip = String.format(getString(R.string.em), getString(R.string.c6));
        String summary = String.format(getString(R.string.uj), getString(R.string.c6));
        setEmptyView(resId, tip, summary);
    }

    @Override
    protected String getMultiDeleteTip() {
        return getString(R.string.c6);
    }

    @Override
    protected ArrayList<File> getSelectAudioList() {
        // The cast relies on createAdapter, which always returns an ArtistAdapter.
        return ((ArtistAdapter) dataAdapter).getAllFiles();
    }

    @Override
    protected void initViewModel() {
        SendBaseInfo info = new SendBaseInfo();
        info.maxCacheSize = 500;
        // The provider is scoped to the activity, so fragments in the same activity share one
        // SendArtistViewModel. The factory, and with it the 500 cache size, is used only when no
        // such view model exists yet.
        SendArtistViewModel viewModel = ViewModelProviders.of(getActivity(), new ArtistViewModelFactory(this, info)).get(SendArtistViewModel.class);
        this.viewModel = viewModel;
        viewModel.getLiveData().observe(this, new ArtistListObserver(this));
    }

    @Override
    protected ArrayList<File> toFiles(DmArtist item) {
        // Copies the artist's files into a new list, so changes to the result leave item.files
        // untouched.
        return new ArrayList<>(item.files);
    }

    @Override
    protected void sendFiles(ArrayList<File> files, boolean clear, int category) {
        super.sendFiles(files, clear, category);
        // The toast follows the inherited send on every call, whatever the clear and category
        // arguments are.
        showToast();
    }

    @Override
    protected int getListFooterType() {
        return 13;
    }
}
