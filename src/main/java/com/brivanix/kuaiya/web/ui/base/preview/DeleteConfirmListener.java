package com.brivanix.kuaiya.web.ui.base.preview;

import android.view.View;

import com.brivanix.kuaiya.filez.R;
import com.brivanix.kuaiya.web.ui.send.SendFileChangeReport;

import app.base.file.FileUtils;

import java.io.File;

/**
 * Runs on the confirm button. It deletes the captured file, removes it from the adapter and informs
 * previewListener, if set, before the preview is dismissed and the send list is notified.
 */
class DeleteConfirmListener implements View.OnClickListener {
    final UiPreviewFragment fragment;
    final File file;

    DeleteConfirmListener(UiPreviewFragment paramFragment, File paramFile) {
        fragment = paramFragment;
        file = paramFile;
    }

    @Override
    public void onClick(View view) {
        fragment.showProgressDialog(R.string.cy, true);
        FileUtils.delete(file, true);
        fragment.adapter.removeItem(file);
        // previewListener may be null, so it is only told about the change when set.
        if (fragment.previewListener != null) {
            fragment.previewListener.onPreviewFileChanged(file);
        }
        fragment.notifyPreviewFinished();
        SendFileChangeReport.INSTANCE.notifyFileChanged();
    }
}
