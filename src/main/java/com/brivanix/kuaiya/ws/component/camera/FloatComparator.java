/*
 * Orders Float values ascending with Float.compare, for the set of supported preview ratios.
 */
package com.brivanix.kuaiya.ws.component.camera;

import java.util.Comparator;

final class FloatComparator implements Comparator<Float> {

    @Override
    public int compare(Float lhs, Float rhs) {
        return Float.compare(lhs.floatValue(), rhs.floatValue());
    }
}
