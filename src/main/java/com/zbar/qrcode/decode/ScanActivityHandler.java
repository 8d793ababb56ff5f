package com.zbar.qrcode.decode;

import android.os.Handler;
import android.os.Message;

import com.brivanix.kuaiya.web.ui.link.scan.ScanActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import common.camera.lib.core.CameraManager;

/**
 * Decodes preview frames on the thread that creates it (the scanner's camera thread) with zxing,
 * one frame at a time, until a QR code is read or quit is called.
 */
public class ScanActivityHandler extends Handler {

    private static final int MSG_DECODE = 1;

    private final ScanActivity activity;
    private final QRCodeReader reader = new QRCodeReader();
    private volatile boolean running = true;

    public ScanActivityHandler(ScanActivity activity) {
        this.activity = activity;
        CameraManager.getInstance().requestPreviewFrame(this, MSG_DECODE);
    }

    @Override
    public void handleMessage(Message msg) {
        if (!running || msg.what != MSG_DECODE) {
            return;
        }
        String text = decode((byte[]) msg.obj, msg.arg1, msg.arg2);
        if (text != null) {
            running = false;
            activity.isOverlayPermission(text);
        } else {
            CameraManager.getInstance().requestPreviewFrame(this, MSG_DECODE);
        }
    }

    // The frame is landscape and the crop rectangle portrait: the luminance plane is turned a
    // quarter clockwise before the crop is read
    private String decode(byte[] data, int width, int height) {
        if (data == null || data.length < width * height) {
            return null;
        }
        byte[] rotated = new byte[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                rotated[x * height + height - y - 1] = data[x + y * width];
            }
        }
        int rotatedWidth = height;
        int rotatedHeight = width;
        int left = activity.getX();
        int top = activity.getY();
        int cropWidth = activity.getCropWidth();
        int cropHeight = activity.getCropHeight();
        if (cropWidth <= 0 || cropHeight <= 0 || left + cropWidth > rotatedWidth || top + cropHeight > rotatedHeight) {
            left = 0;
            top = 0;
            cropWidth = rotatedWidth;
            cropHeight = rotatedHeight;
        }
        try {
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(rotated, rotatedWidth, rotatedHeight,
                    left, top, cropWidth, cropHeight, false);
            Result result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)));
            return result.getText();
        } catch (Exception e) {
            return null;
        } finally {
            reader.reset();
        }
    }

    public void quit() {
        running = false;
        removeMessages(MSG_DECODE);
    }
}
