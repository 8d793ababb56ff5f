/*
 * Fills the version and state text views from a parsed DmApk. It delegates the formatting to
 * ApkViewBinder's helpers and does nothing for a null apk.
 */
package app.file.bind;

import android.widget.TextView;

import com.brivanix.kuaiya.ws.base.app.DmApk;

import io.reactivex.functions.Consumer;

final class ApkTextBinder implements Consumer<DmApk> {
    final TextView versionView;
    final TextView sizeView;

    ApkTextBinder(TextView versionView, TextView sizeView) {
        this.versionView = versionView;
        this.sizeView = sizeView;
    }

    @Override
    public void accept(DmApk apk) throws Exception {
        if (apk == null) {
            return;
        }

        // Either view may be null, so a caller can bind only one of the two fields.
        if (versionView != null) {
            ApkViewBinder.showVersion(versionView, apk);
        }

        if (sizeView != null) {
            ApkViewBinder.showState(sizeView, apk);
        }
    }
}
