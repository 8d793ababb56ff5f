/*
 * A preview fragment that, whenever clampPosition runs, passes the image currently shown to an
 * optional send listener.
 */
package com.brivanix.kuaiya.web.ui.send.record.preview;

import com.brivanix.kuaiya.web.ui.base.preview.UiPreviewFragment;

import java.io.File;

public class SendRecordPreviewFragment extends UiPreviewFragment {
    private PreviewSendListener sendListener = null;

    @Override
    protected void clampPosition() {
        // While no listener has been set, the call does nothing.
        if (sendListener != null)
            sendListener.onPreviewSend(getCurrentImage());
    }

    public void setPreviewSendListener(PreviewSendListener listener) {
        // Only one listener is kept. A later call replaces the earlier one, and passing null turns
        // sending off.
        this.sendListener = listener;
    }

    public interface PreviewSendListener {
        void onPreviewSend(File file);
    }
}
