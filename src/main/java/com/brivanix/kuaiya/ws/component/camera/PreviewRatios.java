/*
 * Maps a SIZE_* type to the short-over-long ratio it targets, matching the constants that
 * CameraUtils uses in its size search. SIZE_CANVAS uses the screen's width over height,
 * SIZE_BEST_RATIO, SIZE_CONFIG_RATIO and unknown types give 0.75.
 */
package com.brivanix.kuaiya.ws.component.camera;

import app.layout.DensityUtil;

public class PreviewRatios {
    public static float getRatioForType(int type) {
        float ratio;
        switch (type) {
            case CameraUtils.SIZE_CANVAS:
                // A 1080x1920 screen gives 0.5625. A landscape screen gives a value above 1,
                // unlike the fixed ratios.
                ratio = (float) DensityUtil.getInstance().screenWidth /
                        (float) DensityUtil.getInstance().screenHeight;
                break;
            case CameraUtils.SIZE_1TO1:
                ratio = 1.0f;
                break;
            case CameraUtils.SIZE_4TO3:
                ratio = 0.75f;
                break;
            case CameraUtils.SIZE_8TO5:
                ratio = 0.625f;
                break;
            case CameraUtils.SIZE_5TO3:
                ratio = 0.6f;
                break;
            case CameraUtils.SIZE_16TO9:
                ratio = 0.5625f;
                break;
            default:
                ratio = 0.75f;
                break;
        }
        return ratio;

    }
}
