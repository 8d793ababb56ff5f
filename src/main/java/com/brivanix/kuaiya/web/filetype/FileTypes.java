/*
 * Turns an integer file type from 0 to 7 into display strings and an icon id. Each type is an
 * index into the parallel nameResIds and iconResIds arrays, and types 0 and 7 get their own
 * wording in the name, title and description. A value outside 0 to 7 makes the array lookups throw
 * ArrayIndexOutOfBoundsException.
 */
package com.brivanix.kuaiya.web.filetype;

import android.graphics.drawable.Drawable;
import android.support.v4.util.ArrayMap;

import com.brivanix.kuaiya.filez.R;

import app.drawable.DrawableTintUtil;
import core.sdk.lib.kit.util.res.ResourcesUtil;

public class FileTypes {

    /**
     * Indexed by file type, with eight entries in the same order as iconResIds.
     */
    private static final int[] nameResIds = new int[]{
            R.string.bq,
            R.string.e6,
            R.string.c8,
            R.string.i1,
            R.string.d0,
            R.string.c5,
            R.string.br,
            R.string.eq
    };

    @Deprecated
    private static final int[] iconResIds = new int[]{
            R.drawable.gw,
            R.drawable.h3,
            R.drawable.gz,
            R.drawable.h7,
            R.drawable.h0,
            R.drawable.h_,
            R.drawable.gx,
            R.drawable.h5
    };

    /**
     * Filled once at class load, with drawables for types 0, 4 and 7 only.
     */
    private static final ArrayMap<Integer, Drawable> drawableCache = new ArrayMap<>();

    static {
        drawableCache.put(0, DrawableTintUtil.getDrawable(R.drawable.gw));
        drawableCache.put(4, DrawableTintUtil.getDrawable(R.drawable.h0));
        drawableCache.put(7, DrawableTintUtil.getDrawable(R.drawable.h5));
    }

    public static String getTypeName(int fileType) {
        // The parameter is reused to hold a string resource id. Types 0 and 7 share R.string.d_
        // and every other type uses nameResIds; for example, type 3 resolves R.string.i1.
        fileType = (fileType == 0 || fileType == 7) ? R.string.d_ : getTypeNameRes(fileType);
        return ResourcesUtil.getString(fileType);
    }

    public static String getTypeTitle(int fileType) {
        String fileTypeText;
        if (fileType == 0) {
            fileTypeText = ResourcesUtil.getString(R.string.ou);
        } else if (fileType == 7) {
            fileTypeText = ResourcesUtil.getString(R.string.ox);
        } else {
            fileTypeText = ResourcesUtil.getString(getTypeNameRes(fileType));
        }

        // The chosen text for every branch is inserted into the R.string.ov pattern.
        return String.format(ResourcesUtil.getString(R.string.ov), fileTypeText);
    }

    /**
     * Returns a drawable resource id, not a Drawable.
     */
    public static int getTypeIcon(int fileType) {
        return iconResIds[fileType];
    }

    public static String getTypeDesc(int fileType) {
        String fileTypeText;
        if (fileType == 0) {
            fileTypeText = ResourcesUtil.getString(R.string.d_);
        } else if (fileType == 7) {
            fileTypeText = ResourcesUtil.getString(R.string.ow);
        } else {
            fileTypeText = ResourcesUtil.getString(getTypeNameRes(fileType));
        }

        // Built the same way as getTypeTitle, but type 7 uses R.string.ow and the pattern is
        // R.string.em.
        return String.format(ResourcesUtil.getString(R.string.em), fileTypeText);
    }

    public static int getTypeNameRes(int type) {
        return nameResIds[type];
    }

}
