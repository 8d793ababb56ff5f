/*
 * Chooses a camera preview size from Camera.Parameters for a SIZE_* type, and finds and caches the
 * front and back camera ids. It also computes the display orientation and converts between ratio
 * strings, types and float ratios. Ratios are always the short side divided by the long side, so
 * they lie in (0, 1] whatever the size's orientation. Every size search goes through
 * getSortedPreviewSizes, which reorders the parameters' size list ascending or descending; the
 * per-type getters then scan for the first size that is at least 640x480 and close to the wanted
 * ratio. Most methods are synchronized on the class because they write shared static fields
 * holding the last result.
 */
package com.brivanix.kuaiya.ws.component.camera;

import android.content.Context;
import android.hardware.Camera;
import android.view.Surface;

import app.layout.DensityUtil;
import app.system.NetworkChecker;

import java.util.Comparator;
import java.util.List;
import java.util.TreeSet;

public final class CameraUtils {
    public final static int SIZE_16TO9 = 1;
    public final static int SIZE_5TO3 = 2;
    public final static int SIZE_8TO5 = 3;
    public final static int SIZE_4TO3 = 4;
    public final static int SIZE_1TO1 = 5;
    public final static int SIZE_CANVAS = 6;
    public final static int SIZE_BEST_RATIO = 7;
    public final static int SIZE_CONFIG_RATIO = 8;

    /**
     * Ratios are matched with exact float equality against these values. They equal what
     * getAspectRatio yields for exact sizes, for example 720/1280f is 0.5625f.
     */
    private static final TreeSet<Float> knownRatios = new TreeSet<Float>();

    static {
        knownRatios.add(0.5625f); // 16:9
        knownRatios.add(0.6f); // 5:3
        knownRatios.add(0.625f); // 8:5
        knownRatios.add(0.75f); // 4:3
        knownRatios.add(1.0f); // 1:1
    }

    private static Camera.Size size16x9;
    private static Camera.Size size5x3;
    private static Camera.Size size8x5;
    private static Camera.Size size4x3;
    private static Camera.Size size1x1;
    private static Camera.Size configuredSize;
    private static Camera.Size configRatioSize;
    private static Camera.Size fallbackSize;
    /**
     * -1 means not looked up yet. A lookup that finds no camera stores -1 again, so it is retried
     * on the next call.
     */
    private static int frontCameraId = -1;
    private static int backCameraId = -1;

    private static List<Camera.Size> ascendingSizes;
    private static List<Camera.Size> descendingSizes;

    /**
     * Any string other than the five listed maps to SIZE_16TO9, and a null argument throws
     * NullPointerException.
     */
    public static int ratioToType(String ratio) {
        int type;
        if (ratio.equals("16:9")) {
            type = SIZE_16TO9;
        } else if (ratio.equals("5:3")) {
            type = SIZE_5TO3;
        } else if (ratio.equals("8:5")) {
            type = SIZE_8TO5;
        } else if (ratio.equals("4:3")) {
            type = SIZE_4TO3;
        } else if (ratio.equals("1:1")) {
            type = SIZE_1TO1;
        } else {
            type = SIZE_16TO9;
        }
        return type;
    }

    public static synchronized int findFrontCameraId() {
        if (frontCameraId == -1) {
            frontCameraId = findCameraId(false);
        }
        return frontCameraId;
    }


    /**
     * The list is sorted largest first, so the first match is the largest size within 0.01 of 0.75
     * and at least 640x480. For example, with 1920x1080, 1440x1080 and 640x480, the 1920x1080 size
     * (0.5625) is skipped and 1440x1080 is chosen. A single-size list is returned unchecked, and
     * no match falls back to getFallbackSize.
     */
    public static synchronized Camera.Size getSize4to3(Camera.Parameters parameters) {
        List<Camera.Size> sizes = getSortedPreviewSizes(parameters, false);
        if (sizes.size() == 1) {
            size4x3 = sizes.get(0);
            return size4x3;
        }
        size4x3 = findSizeByRatio(sizes, 0.75f, 0.75f);
        if (size4x3 == null) {
            size4x3 = getFallbackSize(parameters);
        }
        return size4x3;
    }

    /**
     * Same search as getSize4to3 with target 0.6, for example 1280x768.
     */
    public static synchronized Camera.Size getSize5to3(Camera.Parameters parameters) {
        List<Camera.Size> sizes = getSortedPreviewSizes(parameters, false);
        if (sizes.size() == 1) {
            size5x3 = sizes.get(0);
            return size5x3;
        }
        size5x3 = findSizeByRatio(sizes, 0.6f, 0.6f);
        if (size5x3 == null) {
            size5x3 = getFallbackSize(parameters);
        }
        return size5x3;
    }

    /**
     * Same search as getSize4to3 with target 0.625, for example 1280x800.
     */
    public static synchronized Camera.Size getSize8to5(Camera.Parameters parameters) {
        List<Camera.Size> sizes = getSortedPreviewSizes(parameters, false);
        if (sizes.size() == 1) {
            size8x5 = sizes.get(0);
            return size8x5;
        }
        size8x5 = findSizeByRatio(sizes, 0.625f, 0.625f);
        if (size8x5 == null) {
            size8x5 = getFallbackSize(parameters);
        }
        return size8x5;
    }

    /**
     * Looks for a size whose width and height both equal the screen's in the same order, so a
     * 1080x1920 screen does not match a 1920x1080 size. When nothing matches, it takes the first
     * entry of the descending list, which is the largest size.
     */
    public static synchronized Camera.Size getConfiguredSize(Camera.Parameters parameters) {
        List<Camera.Size> sizes = getSortedPreviewSizes(parameters, false);
        if (sizes.size() == 1) {
            configuredSize = sizes.get(0);
            return configuredSize;
        }

        configuredSize = null;
        for (Camera.Size size : sizes) {
            if (size.width == DensityUtil.getInstance().screenWidth && size.height == DensityUtil.getInstance().screenHeight) {
                configuredSize = size;
                break;
            }
        }
        if (configuredSize == null) {
            configuredSize = sizes.get(0);
        }
        return configuredSize;
    }

    /**
     * Once set, the cached result is returned without reading the given parameters.
     */
    public static synchronized Camera.Size getConfigRatioSize(Camera.Parameters parameters) {
        if (configRatioSize != null) {
            return configRatioSize;
        }
        List<Camera.Size> sizes = getSortedPreviewSizes(parameters, true);
        if (sizes.size() == 1) {
            configRatioSize = sizes.get(0);
            return configRatioSize;
        }
        // The screen ratio is width over height, not short over long. For a 1080x1920 screen it is
        // 0.5625, and the ascending scan then picks the smallest size at least 640x480 within 0.01
        // of that, such as 1280x720.
        float wantedRatio = (float) DensityUtil.getInstance().screenWidth / DensityUtil.getInstance().screenHeight;

        for (Camera.Size size : sizes) {
            if (Math.abs(wantedRatio - getAspectRatio(size)) < 0.01 && size.width >= 640 && size.height >= 480) {
                configRatioSize = size;
                break;
            }
        }
        if (configRatioSize == null) {
            configRatioSize = getFallbackSize(parameters);
        }
        return configRatioSize;
    }

    /**
     * Collects only the known ratios that some preview size hits exactly, ordered ascending by
     * FloatComparator. A camera with 1920x1080 and 640x480 gives {0.5625, 0.75}.
     */
    public static synchronized TreeSet<Float> getSupportedRatios(Camera.Parameters parameters) {
        TreeSet<Float> ret = new TreeSet<Float>(new FloatComparator());

        List<Camera.Size> sizeList = getSortedPreviewSizes(parameters, true);
        for (Camera.Size size : sizeList) {
            float ratio = getAspectRatio(size);
            if (knownRatios.contains(ratio)) {
                ret.add(ratio);
            }
        }
        return ret;
    }

    /**
     * The first element is the smallest, meaning most elongated, supported ratio, and the
     * ascending scan returns the smallest size with exactly that ratio. If no size has a known
     * ratio, the set is empty and next() throws NoSuchElementException.
     */
    public static synchronized Camera.Size getBestRatioSize(Camera.Parameters parameters) {
        Float ratio = getSupportedRatios(parameters).iterator().next();
        List<Camera.Size> sizeList = getSortedPreviewSizes(parameters, true);
        for (Camera.Size size : sizeList) {
            if (getAspectRatio(size) == ratio.floatValue()) {
                return size;
            }
        }
        return getFallbackSize(parameters);
    }

    /**
     * Takes the smallest size that is at least 640x480. If every size is smaller, it takes the
     * last, largest entry of the ascending list.
     */
    private static synchronized Camera.Size getFallbackSize(Camera.Parameters parameters) {
        List<Camera.Size> sizeList = getSortedPreviewSizes(parameters, true);
        fallbackSize = null;
        for (Camera.Size size : sizeList) {
            if (size.width >= 640 && size.height >= 480) {
                fallbackSize = size;
                break;
            }
        }
        if (fallbackSize == null) {
            fallbackSize = sizeList.get(sizeList.size() - 1);
        }
        return fallbackSize;
    }

    /**
     * Same search as getSize4to3 with target 1.0, for example 1080x1080.
     */
    public static synchronized Camera.Size getSize1to1(Camera.Parameters parameters) {
        List<Camera.Size> sizes = getSortedPreviewSizes(parameters, false);
        if (sizes.size() == 1) {
            size1x1 = sizes.get(0);
            return size1x1;
        }
        size1x1 = findSizeByRatio(sizes, 1, 1);
        if (size1x1 == null) {
            size1x1 = getFallbackSize(parameters);
        }
        return size1x1;
    }


    public static synchronized int findBackCameraId() {
        if (backCameraId == -1) {
            backCameraId = findCameraId(true);
        }
        return backCameraId;
    }

    /**
     * Returns the index of the first camera whose facing matches. Any exception from the camera
     * service is printed and treated as not found, giving -1.
     */
    private static synchronized int findCameraId(boolean findBackCamera) {
        try {
            int numberOfCameras = Camera.getNumberOfCameras();
            for (int i = 0; i < numberOfCameras; ++i) {
                Camera.CameraInfo info = new Camera.CameraInfo();
                Camera.getCameraInfo(i, info);
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK && findBackCamera) {
                    return i;
                } else if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT &&
                        !findBackCamera) {
                    return i;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Converts the display rotation to degrees and combines it with the sensor orientation of the
     * given camera. A rotation value outside the four cases counts as 0.
     */
    public static int getDisplayOrientation(Context context, int cameraId) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int rotation = NetworkChecker.getWindowManager(context).getDefaultDisplay()
                .getRotation();
        int degrees = 0;
        switch (rotation) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }

        int result;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // compensate the mirror
            result = (info.orientation + degrees) % 360;
            // Front example: sensor 270, display 90 gives (270+90)%360 = 0, then (360-0)%360 = 0.
            // Back example: sensor 90, display 0 gives (90-0+360)%360 = 90.
            result = (360 - result) % 360;
        } else {
            result = (info.orientation - degrees + 360) % 360;
        }
        return result;
    }


    /**
     * Each call overwrites the matching static field and returns the list obtained from parameters
     * after reordering it.
     */
    public static synchronized List<Camera.Size> getSortedPreviewSizes(
            Camera.Parameters parameters, boolean isAscending) {
        if (isAscending) {
            ascendingSizes = sortPreviewSizes(parameters, new SizeAscComparator());
            return ascendingSizes;
        }
        descendingSizes = sortPreviewSizes(parameters, new SizeDescComparator());
        return descendingSizes;
    }

    /**
     * The comparators never return 0, so sizes that are equal are all kept. The list from
     * getSupportedPreviewSizes is cleared and refilled in sorted order, and that same list object
     * is returned.
     */
    private static synchronized List<Camera.Size> sortPreviewSizes(Camera.Parameters parameters,
                                                                   Comparator<Camera.Size> comparator) {
        List<Camera.Size> previewSizes = parameters.getSupportedPreviewSizes();

        TreeSet<Camera.Size> sortedSizes = new TreeSet<Camera.Size>(comparator);
        sortedSizes.addAll(previewSizes);
        previewSizes.clear();
        for (Camera.Size size : sortedSizes) {
            previewSizes.add(size);
        }
        return previewSizes;
    }


    /**
     * For example 1920x1080 and 1080x1920 both give 1080/1920 = 0.5625.
     */
    public static float getAspectRatio(Camera.Size size) {
        float ratio;
        if (size.width <= size.height) {
            ratio = (float) size.width / size.height;
        } else {
            ratio = (float) size.height / size.width;
        }
        return ratio;
    }


    /**
     * Only dispatches to the getters. SIZE_CANVAS uses exact screen dimensions, and an
     * unrecognized type yields null.
     */
    public static Camera.Size getSizeByType(int previewSizeType, Camera.Parameters parameters) {
        Camera.Size size;
        switch (previewSizeType) {
            case SIZE_CANVAS:
                size = getConfiguredSize(parameters);
                break;
            case SIZE_1TO1:
                size = getSize1to1(parameters);
                break;
            case SIZE_4TO3:
                size = getSize4to3(parameters);
                break;
            case SIZE_8TO5:
                size = getSize8to5(parameters);
                break;
            case SIZE_5TO3:
                size = getSize5to3(parameters);
                break;
            case SIZE_16TO9:
                size = getSize16to9(parameters);
                break;
            case SIZE_BEST_RATIO:
                size = getBestRatioSize(parameters);
                break;
            case SIZE_CONFIG_RATIO:
                size = getConfigRatioSize(parameters);
                break;
            default:
                size = null;
                break;
        }
        return size;
    }

    public static synchronized Camera.Size getSize16to9(Camera.Parameters parameters) {
        List<Camera.Size> sizes = getSortedPreviewSizes(parameters, false);
        if (sizes.size() == 1) {
            size16x9 = sizes.get(0);
            return size16x9;
        }
        size16x9 = findSizeByRatio(sizes, 0.5625f, 0.5625f);
        if (size16x9 == null) {
            size16x9 = getFallbackSize(parameters);
        }
        return size16x9;
    }

    /**
     * Equal floor and ceil mean a tolerance of 0.01 around that value; otherwise the ratio must
     * lie strictly between them. Both branches also require width at least 640 and height at least
     * 480.
     */
    private static Camera.Size findSizeByRatio(List<Camera.Size> sizes, float floor, float ceil) {
        for (Camera.Size size : sizes) {
            float width = size.width;
            float height = size.height;
            float ratio = getAspectRatio(size);
            if (floor == ceil) {
                if (Math.abs(ratio - floor) < 0.01 && width >= 640 && height >= 480) {
                    return size;
                }
            } else {
                if (floor < ratio && ratio < ceil && width >= 640 && height >= 480) {
                    return size;
                }
            }
        }
        return null;
    }

    /**
     * Uses exact float equality, so only the five known constants map to their names and every
     * other value gives "16:9".
     */
    public static String ratioToString(float ratio) {
        String ratioStr;
        if (ratio == 0.5625f) {
            ratioStr = "16:9";
        } else if (ratio == 0.6f) {
            ratioStr = "5:3";
        } else if (ratio == 0.625f) {
            ratioStr = "8:5";
        } else if (ratio == 0.75f) {
            ratioStr = "4:3";
        } else if (ratio == 1.0f) {
            ratioStr = "1:1";
        } else {
            ratioStr = "16:9";
        }
        return ratioStr;
    }
}
