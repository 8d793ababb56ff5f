/*
 * Delivers a finished zip job's result on the UI thread unless the activity is gone. A job whose
 * code is in pathHashes counts as abandoned: its code is removed, and neither the toast nor the
 * callback fires.
 */
package app.archive;

import app.core.AppStrings;

import common.app.shared.core.base.activity.ActivityUtils;
import app.toast.ToastUtil;

class DelayedResultRunnable implements Runnable {
    final ResultPostRunnable outer;

    DelayedResultRunnable(ResultPostRunnable outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        if (ActivityUtils.isDestroyed(outer.owner.activity)) {
            return;
        }

        // The dialog is dismissed before the pathHashes check, so it also closes for abandoned
        // jobs.
        if (outer.owner.owner.zipProgressDialog != null) {
            outer.owner.owner.zipProgressDialog.dismiss();
            outer.owner.owner.zipProgressDialog = null;
        }

        if (!outer.owner.owner.pathHashes.contains(outer.owner.resultCode)) {
            // 1 = error, 0 = success
            if (outer.errorCode == 1) {
                ToastUtil.show(AppStrings.comm_zip_fail);
            } else if (outer.errorCode == 0) {
                outer.owner.owner.currentPath = outer.message;
            }

            if (outer.owner.callback != null) {
                outer.owner.callback.onResult(outer.errorCode, outer.message);
            }
        } else {
            // The code is boxed so remove takes it as a value rather than as an index.
            outer.owner.owner.pathHashes.remove(Integer.valueOf(outer.owner.resultCode));
        }
    }
}
