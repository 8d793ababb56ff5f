package com.brivanix.kuaiya.ws.component.adapter.abslistview;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * Base of the list and grid adapters: holds a copy of the items and the context.
 */
public abstract class DmBaseAdapter<T> extends BaseAdapter {

    protected ArrayList<T> mList = new ArrayList<>();
    private final Context context;

    public DmBaseAdapter(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Copies list, so later changes to mList leave the caller's list alone.
     */
    public void setData(ArrayList<T> list) {
        mList = new ArrayList<>(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
