// Stand-in for MPAndroidChart, which no registry serves: writes a value with a fixed number of decimals.
package com.github.mikephil.charting.formatter;

import java.util.Locale;

public class DefaultValueFormatter {

    private final int digits;

    public DefaultValueFormatter(int digits) {
        this.digits = digits;
    }

    public String getFormattedValue(float value) {
        return String.format(Locale.getDefault(), "%." + digits + "f", value);
    }
}
