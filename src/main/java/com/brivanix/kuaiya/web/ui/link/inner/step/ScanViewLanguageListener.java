/*
 * Language listener for LinkStepScanView. On a change it reloads the tip title, the description,
 * the URL, the hint and the button label from resources. It reaches into the view's
 * package-private fields, which must be set before a change arrives.
 */
package com.brivanix.kuaiya.web.ui.link.inner.step;

import com.brivanix.kuaiya.filez.R;
import com.brivanix.kuaiya.web.ui.multiLanguage.LanguageManager2;

class ScanViewLanguageListener implements LanguageManager2.LanguageChangeListener {

    final LinkStepScanView scanView;

    ScanViewLanguageListener(LinkStepScanView scanView) {
        this.scanView = scanView;
    }

    @Override
    public void onLanguageChanged(boolean force) {
        scanView.tipView.setTitle(R.string.d7);
        scanView.descView.setText(R.string.pi);
        scanView.updateScanUrl();
        scanView.hintView.setText(R.string.pj);
        scanView.scanButton.setText(R.string.pm);
    }
}
