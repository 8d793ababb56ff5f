/*
 * Builds the SendZipViewModel for SendZipFragment from the given SendBaseInfo. The requested class
 * is ignored and the result is cast unchecked to T, so it should only be asked for
 * SendZipViewModel.
 */
package com.brivanix.kuaiya.web.ui.send.media.file.zip;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;

import com.brivanix.kuaiya.web.ui.send.media.base.SendBaseInfo;

class SendZipViewModelFactory implements ViewModelProvider.Factory {
   final SendZipFragment fragment;
   final SendBaseInfo info;

   SendZipViewModelFactory(SendZipFragment fragment, SendBaseInfo info) {
      super();
      this.fragment = fragment;
      this.info = info;
   }

   @Override
   public <T extends ViewModel> T create(Class<T> modelClass) {
      return (T) new SendZipViewModel(this.info);
   }
}
