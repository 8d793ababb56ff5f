/*
 * Forwards each new file list published by SendZipViewModel's live data straight into the owning
 * SendZipFragment through setData.
 */
package com.brivanix.kuaiya.web.ui.send.media.file.zip;

import android.arch.lifecycle.Observer;

import java.io.File;
import java.util.ArrayList;

class SendZipFilesObserver implements Observer<ArrayList<File>> {
   final SendZipFragment fragment;

   SendZipFilesObserver(SendZipFragment fragment) {
      super();
      this.fragment = fragment;
   }

   @Override
   public void onChanged(ArrayList<File> files) {
      this.fragment.setData(files);
   }
}
