/*
 * Lists documents of one type, or all documents, as chosen by extras on the host activity's
 * intent. initPreViews reads the type and the show-all flag, which then decide the title, the left
 * title, whether the title is shown and the empty-view text. initViewModel passes the type and
 * sort to an activity-scoped SendDocumentViewModel, whose lists reach setData through
 * SendDocumentObserver. initPreViews must run before initViewModel, or the view model gets type
 * -1.
 */
package com.brivanix.kuaiya.web.ui.send.media.file.document;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;

import com.brivanix.kuaiya.filez.R;
import com.brivanix.kuaiya.web.ui.send.media.file.SendFileFragment;
import com.brivanix.kuaiya.web.ui.send.media.file.document.folder.SendDocumentFolderViewModel;

public class SendDocumentFragment extends SendFileFragment {

    /**
     * -1 means no type was given. It is set from the intent in initPreViews.
     */
    private int documentType = -1;
    private boolean showAllDocuments;

    private boolean hasDocumentType() {
        return documentType != -1;
    }

    @Override
    protected void onEmptyViewInflated() {
        // Both messages format the same title string into different templates.
        setEmptyView(R.drawable.h0,
                String.format(getString(R.string.em), getString(getEmptyTitleId())),
                String.format(getString(R.string.uj), getString(getEmptyTitleId()))
        );
    }

    private int getEmptyTitleId() {
        if (hasDocumentType()) {
            // Types 0 to 5 each map to their own title; any other type falls back to the general
            // one, as does -1.
            switch (documentType) {
                case 0:
                    return R.string.d1;
                case 1:
                    return R.string.d3;
                case 2:
                    return R.string.d5;
                case 3:
                    return R.string.d2;
                case 4:
                    return R.string.d4;
                case 5:
                    return R.string.er;
                default:
                    return R.string.d0;
            }
        } else {
            return R.string.d0;
        }
    }

    @Override
    protected String getBottomDeleteTip() {
        return getString(R.string.d0);
    }

    @Override
    protected String getTitle() {
        // A set document type takes precedence over the show-all flag.
        if (hasDocumentType()) {
            return SendDocumentFolderViewModel.DocumentFolderHelper.folderName(documentType);
        } else if (showAllDocuments) {
            return getString(R.string.bq);
        } else {
            return getString(R.string.d0);
        }
    }

    @Override
    protected String getTitleLeft() {
        if (hasDocumentType()) {
            return getString(R.string.d0);
        } else if (showAllDocuments) {
            return getString(R.string.ce);
        } else {
            return super.getTitleLeft();
        }
    }

    @Override
    protected boolean shouldShowTitle() {
        return !showAllDocuments;
    }

    @Override
    protected void initViewModel() {
        DocumentSendInfo info = new DocumentSendInfo();
        info.maxCacheSize = 500;
        info.selectedPaths = recordMediaList;
        info.selectedIndex = sortType;
        // Copied from the field at this point, so a type read later does not reach the view model.
        info.documentType = documentType;

        // With the activity as scope, the factory runs only if no SendDocumentViewModel exists
        // there yet; otherwise the existing one with its original info is returned.
        viewModel = ViewModelProviders.of(getActivity(), new SendDocumentViewModelFactory(this, info)).get(SendDocumentViewModel.class);
        ((SendDocumentViewModel) viewModel).getLiveData().observe(this, new SendDocumentObserver(this));
    }


    @Override
    public void initPreViews() {
        super.initPreViews();
        final Intent intent = getActivity().getIntent();

        if (intent != null) {
            /* document type from intent extra data */
            documentType = intent.getIntExtra("intent_data_document_type", -1);
            showAllDocuments = intent.getBooleanExtra("intent_data_document_show_all", false);
        }
    }

    @Override
    protected int getListFooterType() {
        return 6;
    }
}
