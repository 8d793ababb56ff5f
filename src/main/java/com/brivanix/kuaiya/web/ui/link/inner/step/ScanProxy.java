/*
 * Callback a scan panel uses to ask its owner to start a scan.
 */
package com.brivanix.kuaiya.web.ui.link.inner.step;

interface ScanProxy {
    void requestScan();
}
