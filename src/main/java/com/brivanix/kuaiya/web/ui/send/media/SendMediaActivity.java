package com.brivanix.kuaiya.web.ui.send.media;

import android.os.Bundle;

import com.brivanix.kuaiya.web.ui.send.media.app.SendAppFragment;
import com.brivanix.kuaiya.web.ui.send.media.file.all.SendAllFragment;
import com.brivanix.kuaiya.web.ui.send.media.file.apk.SendApkFragment;
import com.brivanix.kuaiya.web.ui.send.media.file.audio.SendAudioTabFragment;
import com.brivanix.kuaiya.web.ui.send.media.file.audio.song.SendSongFragment;
import com.brivanix.kuaiya.web.ui.send.media.file.big.SendBigFragment;
import com.brivanix.kuaiya.web.ui.send.media.file.clean.SendCleanTabFragment;
import com.brivanix.kuaiya.web.ui.send.media.file.custom.CustomFileFragment;
import com.brivanix.kuaiya.web.ui.send.media.file.document.SendDocumentFragment;
import com.brivanix.kuaiya.web.ui.send.media.file.document.folder.SendDocumentFolderFragment;
import com.brivanix.kuaiya.web.ui.send.media.file.video.SendVideoFragment;
import com.brivanix.kuaiya.web.ui.send.media.file.video.folder.SendVideoFolderFragment;
import com.brivanix.kuaiya.web.ui.send.media.file.zip.SendZipTabFragment;
import com.brivanix.kuaiya.web.ui.send.media.image.SendImageGridFragment;
import com.brivanix.kuaiya.web.ui.send.media.image.SendImageTabFragment;
import com.brivanix.kuaiya.ws.component.activity.wrapper.FragmentWrapperActivity;
import com.brivanix.kuaiya.ws.component.fragment.BaseFragment;

/**
 * Shows the send list of the position in "intent_data_send_pos": the Home grid's categories
 * (0 all files, 5 apps, 6 APKs, 7 archives, 9 clean, 10 video folders, 11 document types, 12 audio,
 * 13 images, 15 to 19 recent and app folders) and the lists they open in a new instance of this
 * screen (1 a folder's images, 2 songs, 3 a folder's videos, 4 a type's documents, 8 big files).
 */
public class SendMediaActivity extends FragmentWrapperActivity {

    @Override
    protected BaseFragment createFragment() {
        int pos = getIntent().getIntExtra("intent_data_send_pos", -1);
        switch (pos) {
            case 1:
                return new SendImageGridFragment();
            case 2:
                return new SendSongFragment();
            case 3:
                return new SendVideoFragment();
            case 4:
                return new SendDocumentFragment();
            case 5:
                return new SendAppFragment();
            case 6:
                return new SendApkFragment();
            case 7:
                return new SendZipTabFragment();
            case 8:
                return new SendBigFragment();
            case 9:
                return new SendCleanTabFragment();
            case 10:
                return new SendVideoFolderFragment();
            case 11:
                return new SendDocumentFolderFragment();
            case 12:
                return new SendAudioTabFragment();
            case 13:
                return new SendImageTabFragment();
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
                // 15 recent files, then the app folders with custom rules 1 to 4.
                CustomFileFragment fragment = new CustomFileFragment();
                Bundle args = new Bundle();
                args.putInt("custom_rules_arg", pos - 15);
                fragment.setArguments(args);
                return fragment;
            default:
                return new SendAllFragment();
        }
    }

    @Override
    protected String getFragmentTag() {
        return "SendMediaFragment";
    }
}
