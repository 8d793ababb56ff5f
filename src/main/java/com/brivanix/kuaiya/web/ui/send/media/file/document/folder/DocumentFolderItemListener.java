/*
 * Handles clicks on rows of the document folder list. A click of type 1 maps the row position to a
 * folder index with toFolderIndex, opens SendMediaActivity at send position 4 with that index, and
 * reports the folder view. Other click types do nothing.
 */
package com.brivanix.kuaiya.web.ui.send.media.file.document.folder;

import android.content.Intent;
import android.view.View;

import com.brivanix.kuaiya.web.ui.send.media.SendMediaActivity;

import app.ui.listener.OnItemChildClickListener;

import java.io.File;

class DocumentFolderItemListener implements OnItemChildClickListener<File> {
    final SendDocumentFolderFragment fragment;

    DocumentFolderItemListener(SendDocumentFolderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemChildClick(int clickType, View view, int position, File file) {
        if (clickType == 1) {
            try {
                // The same index is used for both the intent extra and the report. Any exception
                // while starting the screen is printed and not propagated.
                int type = SendDocumentFolderViewModel.DocumentFolderHelper.toFolderIndex(position);
                Intent intent = new Intent(fragment.getActivity(), SendMediaActivity.class);
                intent.putExtra("intent_data_send_pos", 4);
                intent.putExtra("intent_data_document_type", type);
                fragment.startActivityWithAnim(intent, 11);
                SendDocumentFolderViewModel.DocumentFolderHelper.reportFolderView(type);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
