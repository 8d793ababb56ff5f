/*
 * Hosts three audio tabs in a TitleTabFragment: songs on the left, artists in the middle and
 * albums on the right, each built by its own factory method.
 */
package com.brivanix.kuaiya.web.ui.send.media.file.audio;

import com.brivanix.kuaiya.filez.R;
import com.brivanix.kuaiya.web.ui.send.media.file.audio.album.SendAlbumFragment;
import com.brivanix.kuaiya.web.ui.send.media.file.audio.artist.SendArtistFragment;
import com.brivanix.kuaiya.web.ui.send.media.file.audio.song.SendSongFragment;
import com.brivanix.kuaiya.ws.component.fragment.BaseFragment;
import com.brivanix.kuaiya.ws.component.fragment.titletab.TitleTabFragment;

public class SendAudioTabFragment extends TitleTabFragment {

    @Override
    protected BaseFragment createLeftFragment() {
        return new SendSongFragment();
    }

    @Override
    protected BaseFragment createMiddleFragment() {
        return new SendArtistFragment();
    }

    @Override
    protected BaseFragment createRightFragment() {
        return new SendAlbumFragment();
    }

    @Override
    protected void initTitleTab() {
        // The superclass setup runs first. Then the tab view's width is set from a dimension
        // resource, cut to whole pixels by the int cast, followed by one button label per tab.
        super.initTitleTab();
        titleTabView.setWidthPx((int) getResources().getDimension(R.dimen.e5));
        titleTabView.setLeftButtonText(R.string.h2);
        titleTabView.setMiddleButtonText(R.string.c6);
        titleTabView.setRightButtonText(R.string.bo);
    }
}
