/*
 * Main-thread end of FreeShareActivity.loadShareUrl: shows the download URL as text, builds a QR
 * bitmap from it, hides the progress wheel and reveals the QR image.
 */
package com.brivanix.kuaiya.web.ui.shareFriend;

import android.graphics.Bitmap;
import android.view.View;

import app.qrcode.QrCodeGenerator;

class QrCodeConsumer implements io.reactivex.functions.Consumer<String> {
    final FreeShareActivity activity;

    QrCodeConsumer(FreeShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(String url) {
        try {
            activity.urlView.setText(url);
            Bitmap qr = QrCodeGenerator.createQrBitmap(url, 0xff424242);
            activity.progressWheel.setVisibility(View.GONE);
            // A null bitmap leaves the QR view hidden with the wheel already gone; any exception
            // is only printed.
            if (qr != null) {
                activity.qrImageView.setImageBitmap(qr);
                activity.qrImageView.setVisibility(View.VISIBLE);
            }
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
    }
}
