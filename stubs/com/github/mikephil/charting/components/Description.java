// Stand-in for MPAndroidChart, which no registry serves: a chart's description text, of which the stand-in keeps only the switch.
package com.github.mikephil.charting.components;

public class Description {

    private boolean enabled = true;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
