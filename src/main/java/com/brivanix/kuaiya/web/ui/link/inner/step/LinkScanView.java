/*
 * Base layout for the link scan panels, which forwards a scan request to a ScanProxy set from
 * outside. startScan does nothing until setOnScanProxy has supplied a proxy.
 */
package com.brivanix.kuaiya.web.ui.link.inner.step;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;

public class LinkScanView extends ConstraintLayout {

    public LinkScanView(Context context) {
        this(context, null);
    }

    public LinkScanView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LinkScanView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private ScanProxy scanProxy;

    public void startScan() {
        if (null != scanProxy) {
            scanProxy.requestScan();
        }
    }

    public void setOnScanProxy(ScanProxy scanProxy) {
        this.scanProxy = scanProxy;
    }


}
