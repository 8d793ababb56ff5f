/*
 * Chooses the inbox folder for an incoming file: FileUtils rates the name as a file type, and the
 * type picks one of the storage paths held by AppFileConfig, which is read again on every call.
 */
package com.brivanix.kuaiya.web.application;

import app.sdk.common.lib.core.config.AppFileConfig;
import app.webshare.paths.WebshareStoragePaths;
import app.base.file.FileUtils;

// Maps a file name to the storage folder configured for its file type.
class KeyValueResolver implements WebshareStoragePaths.InboxFolderListener {

    final AppController owner;

    KeyValueResolver(AppController owner) {
        this.owner = owner;
    }

    @Override
    public String resolveInboxPath(String name) {
        int fileType = FileUtils.getFileType(name);
        // Codes 1 to 6 each have their own folder; any other code, such as 0 or 7, falls through
        // the switch to the default path. For example, a name that FileUtils rates as 3 gets the
        // video path.
        switch (fileType) {
            case 1:
                return AppFileConfig.getInstance().getImagePath();
            case 2:
                return AppFileConfig.getInstance().getMusicPath();
            case 3:
                return AppFileConfig.getInstance().getVideoPath();
            case 4:
                return AppFileConfig.getInstance().getApkPath();
            case 5:
                return AppFileConfig.getInstance().getZipPath();
            case 6:
                return AppFileConfig.getInstance().getDocPath();
        }

        return AppFileConfig.getInstance().getDefaultPath();
    }
}
