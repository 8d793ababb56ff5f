/*
 * Background step of launch: looks up item views for the selected ids, or for the single sortOrder
 * when no list is given, and emits the result once before completing. The lookup uses the
 * RecyclerView, column count and item spacing carried in the params.
 */
package com.brivanix.kuaiya.web.ui.send.anim;

import android.view.View;

import com.brivanix.kuaiya.ws.component.fragment.recycler.RecyclerLayoutUtils;

import java.util.ArrayList;

final class VisibleViewSource implements io.reactivex.ObservableOnSubscribe<ArrayList<View>> {

    final SendListParams params;

    VisibleViewSource(SendListParams params) {
        this.params = params;
    }

    @Override
    public void subscribe(io.reactivex.ObservableEmitter<ArrayList<View>> emitter) {
        // Without a list, only the single position is looked up
        ArrayList<Integer> sortList = params.selectedIds;
        if (sortList == null) {
            // A new list is built here, so params.selectedIds itself stays null.
            sortList = new ArrayList<>();
            sortList.add(params.sortOrder);
        }
        ArrayList<View> selectedViews = RecyclerLayoutUtils.Companion.findVisibleItemViews(
                params.recyclerView,
                sortList,
                params.columnCount,
                params.itemSpacing
        );
        // The list is delivered unchanged to ViewListConsumer on the main thread.
        emitter.onNext(selectedViews);
        emitter.onComplete();
    }
}
