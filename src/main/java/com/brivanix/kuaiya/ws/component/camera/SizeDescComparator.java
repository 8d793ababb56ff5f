/*
 * Sorts sizes by height, then width, largest first. It never returns 0, so a TreeSet using it
 * keeps duplicate sizes.
 */
package com.brivanix.kuaiya.ws.component.camera;

import android.hardware.Camera;

import java.util.Comparator;

final class SizeDescComparator implements Comparator<Camera.Size> {

    @Override
    public int compare(Camera.Size lhs, Camera.Size rhs) {
        if (lhs.height == rhs.height) {
            return lhs.width <= rhs.width ? 1 : -1;
        } else {
            return lhs.height <= rhs.height ? 1 : -1;
        }
    }
}
