package com.brivanix.kuaiya.web.ui.link.shareSend;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import app.base.file.FileUtils;

import com.brivanix.kuaiya.ws.component.viewmodel.ViewModelInfo;

import java.io.File;
import java.util.ArrayList;

/**
 * The files another app shared in (SEND / SEND_MULTIPLE), as the file list shows them.
 */
class FileListViewModel extends ViewModel {

    private final ViewModelInfo info;
    private final MutableLiveData<ArrayList<File>> files = new MutableLiveData<>();

    FileListViewModel(ViewModelInfo info) {
        this.info = info;
    }

    // Reads the shared streams once; files that can't be found on disk are left out
    public void setIntent(Intent intent) {
        if (files.getValue() != null || intent == null) {
            return;
        }
        ArrayList<Uri> uris = new ArrayList<>();
        if (Intent.ACTION_SEND_MULTIPLE.equals(intent.getAction())) {
            ArrayList<Uri> list = intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
            if (list != null) {
                uris.addAll(list);
            }
        } else {
            Uri uri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
            if (uri != null) {
                uris.add(uri);
            }
        }
        ArrayList<File> result = new ArrayList<>();
        for (Uri uri : uris) {
            String path = FileUtils.getPathFromUri(uri);
            if (!TextUtils.isEmpty(path) && new File(path).exists()) {
                result.add(new File(path));
            }
        }
        files.setValue(result);
    }

    public LiveData<ArrayList<File>> getFiles() {
        return files;
    }
}
