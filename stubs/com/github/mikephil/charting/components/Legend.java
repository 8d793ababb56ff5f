// Stand-in for MPAndroidChart, which no registry serves: a chart's legend, of which the stand-in keeps only the switch.
package com.github.mikephil.charting.components;

public class Legend {

    private boolean enabled = true;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
