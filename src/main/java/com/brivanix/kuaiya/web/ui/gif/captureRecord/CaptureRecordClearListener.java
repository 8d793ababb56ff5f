/*
 * Confirm-button handler that deletes every selected capture file, drops the files from the
 * adapter, reloads the list and reports the file change, with a progress dialog open meanwhile.
 */
package com.brivanix.kuaiya.web.ui.gif.captureRecord;

import android.view.View;

import com.brivanix.kuaiya.filez.R;
import com.brivanix.kuaiya.web.ui.send.SendFileChangeReport;
import app.base.file.FileUtils;
import common.framework.app.core.business.stats.EventTracker;

import java.io.File;
import java.util.ArrayList;

class CaptureRecordClearListener implements View.OnClickListener {
    final CaptureRecordFragment fragment;

    CaptureRecordClearListener(CaptureRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showProgressDialog(R.string.cy, true);
        // The selection is copied before removeSelected runs, so the loop still has the files
        // after the adapter drops them.
        ArrayList<File> list = new ArrayList<File>(fragment.dataAdapter.getSelectedItems());
        fragment.dataAdapter.removeSelected();

        // Deletion runs synchronously inside the click callback.
        for (File file : list) {
            FileUtils.delete(file, true);
        }
        // needRefresh is set before the reload so the reload is not skipped.
        fragment.needRefresh = true;
        fragment.reload();
        EventTracker.track("capturehistory_delete");
        fragment.dismissProgressDialog();
        // Notifies the shared send-file report only after the list has been reloaded.
        SendFileChangeReport.INSTANCE.notifyFileChanged();
    }
}
