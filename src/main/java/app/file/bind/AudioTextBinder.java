package app.file.bind;

import android.widget.TextView;

import com.brivanix.kuaiya.ws.component.file.media.audio.DmAudio;

import io.reactivex.functions.Consumer;

/**
 * Writes the title and artist of a loaded DmAudio into the two optional views. A null value is
 * ignored, and each view is set only when it is non-null.
 */
final class AudioTextBinder implements Consumer<DmAudio> {
    final TextView titleView;
    final TextView artistView;

    AudioTextBinder(TextView titleView, TextView artistView) {
        this.titleView = titleView;
        this.artistView = artistView;
    }

    @Override
    public void accept(DmAudio value) throws Exception {
        if (value == null) {
            return;
        }
        // Either view may be null, so a caller can show only the title or only the artist.
        if (titleView != null) {
            titleView.setText(value.mTitle);
        }
        if (artistView != null) {
            artistView.setText(value.mArtist);
        }
    }
}
