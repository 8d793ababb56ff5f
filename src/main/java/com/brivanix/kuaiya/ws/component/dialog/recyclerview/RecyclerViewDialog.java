/*
 * Shows a dialog that hosts a RecyclerView, with the caller supplying both the layout manager and
 * the adapter through the builder. The builder fixes the layout resource. When the dialog is
 * created it finds the list view and attaches the builder's layout manager and adapter to it.
 */
package com.brivanix.kuaiya.ws.component.dialog.recyclerview;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import app.core.DialogLayoutResources;
import app.core.DialogViewIds;

import com.brivanix.kuaiya.ws.component.dialog.base.BaseWrapperDialog;

public class RecyclerViewDialog extends BaseWrapperDialog{

    private RecyclerViewDialogBuilder builder;
    private RecyclerView recyclerView;

    private RecyclerViewDialog(RecyclerViewDialogBuilder builder) {
        super(builder);
        this.builder = builder;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        recyclerView = (RecyclerView) findViewById(DialogViewIds.recyclerview);
        // Every dialog attaches the builder's own LayoutManager instance, and RecyclerView rejects
        // a manager already attached to another list. Showing a second dialog built from the same
        // builder therefore makes this call throw, and show()'s catch prints it.
        recyclerView.setLayoutManager(builder.layoutManager);
        recyclerView.setAdapter(builder.adapter);

    }

    public static class RecyclerViewDialogBuilder extends WrapperDialogBuilder {
        private RecyclerView.LayoutManager layoutManager;
        private RecyclerView.Adapter adapter;

        public RecyclerViewDialogBuilder(Activity context) {
            super(context);
            setLayoutRes(DialogLayoutResources.dialog_recyclerview);
        }

        public RecyclerViewDialogBuilder setLayoutManager(RecyclerView.LayoutManager layoutManager) {
            this.layoutManager = layoutManager;
            return this;
        }

        public RecyclerViewDialogBuilder setAdapter(RecyclerView.Adapter adapter) {
            this.adapter = adapter;
            return this;
        }

        public RecyclerViewDialog build() {
            return new RecyclerViewDialog(this);
        }

        public RecyclerViewDialog show() {
            RecyclerViewDialog dialog = build();
            try {
                dialog.show();
            } catch (Exception | Error e) {
                e.printStackTrace();
            }
            return dialog;
        }
    }
}
