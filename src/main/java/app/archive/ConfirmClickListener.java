/*
 * Continues to the zip-name prompt when the user confirms zipping anyway from the low-storage
 * warning built in StorageCheckConsumer.
 */
package app.archive;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
    final StorageCheckConsumer outer;

    ConfirmClickListener(StorageCheckConsumer outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View view) {
        outer.owner.promptZipName(outer.activity, outer.task, outer.callback);
    }
}
