package common.lib.base.app.logic.share;

import android.app.Activity;

import app.core.FileOpener;
import app.core.base.lib.module.share.ShareRequest;

/**
 * Shares a request's files through the system share sheet and reports back.
 */
public class ShareFileManager {

    public interface TaskListener {
        // path is the folder the files came from
        void onSuccess(String path);

        void onFailure(String message);
    }

    public void share(Activity activity, ShareRequest request, TaskListener listener) {
        share(request, listener);
    }

    /**
     * A null listener is allowed. Nothing to share counts as a failure.
     */
    public void share(ShareRequest request, TaskListener listener) {
        if (request == null || request.files == null || request.files.isEmpty()) {
            if (listener != null) {
                listener.onFailure("no file");
            }
            return;
        }
        try {
            FileOpener.share(request.type, request.files);
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onFailure(e.getMessage());
            }
            return;
        }
        if (listener != null) {
            listener.onSuccess(request.dirPath);
        }
    }
}
