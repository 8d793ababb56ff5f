/*
 * Routes taps on parts of a media list row to InboxMediaFragment, choosing by the viewType of the
 * child that was tapped. Unknown view types do nothing.
 */
package com.brivanix.kuaiya.web.ui.inbox.detail.media;

import android.view.View;

import app.base.file.FileUtils;
import app.ui.listener.OnItemChildClickListener;
import common.framework.app.core.business.stats.EventTracker;

import java.io.File;

class ItemClickListener2 implements OnItemChildClickListener<File> {

    final InboxMediaFragment fragment;

    ItemClickListener2(InboxMediaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemChildClick(int viewType, View view, int position, File file) {
        switch (viewType) {
            case 0:
                // In edit mode the tap toggles the item. Otherwise the file type picks the action:
                // APK goes to the version check, zip to unzip, a directory to onItemAction, and
                // anything else to the default opener. The type name is tracked for each of these.
                if (fragment.isEditMode()) {
                    fragment.onItemUpdated(position, file);
                } else {
                    if (FileUtils.isApk(file)) {
                        fragment.onFileOpen(file);
                    } else if (FileUtils.isZip(file)) {
                        fragment.unzipFile(file);
                    } else if (file.isDirectory()) {
                        fragment.onItemAction(position, file);
                    } else {
                        fragment.openFileDefault(file);
                    }
                    EventTracker.track("inboxdetail_view_type", FileUtils.getTypeName(file.getName()));
                }
                break;
            case 1:
                // Shows the menu in edit mode, or outside it only for a directory; a plain file
                // outside edit mode gets nothing.
                if (fragment.isEditMode()) {
                    fragment.showMenu(position);
                } else if (file.isDirectory()) {
                    fragment.showMenu(position);
                }
                break;
            case 2:
                // This child always opens the menu, whatever the mode.
                fragment.showMenu(position);
                break;
        }
    }
}
