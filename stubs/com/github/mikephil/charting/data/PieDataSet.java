// Stand-in for MPAndroidChart, which no registry serves: the slices of a pie with their colours.
package com.github.mikephil.charting.data;

import android.graphics.Typeface;

import java.util.ArrayList;
import java.util.List;

public class PieDataSet {

    private final List<PieEntry> entries;
    private List<Integer> colors = new ArrayList<>();
    private Typeface valueTypeface;
    private float sliceSpace;

    /**
     * The label names the set in a legend, which the stand-in does not draw.
     */
    public PieDataSet(List<PieEntry> entries, String label) {
        this.entries = entries != null ? entries : new ArrayList<PieEntry>();
    }

    public List<PieEntry> getEntries() {
        return entries;
    }

    /**
     * Slice i takes colour i; with fewer colours than slices they repeat.
     */
    public List<Integer> getColors() {
        return colors;
    }

    public void setColors(List<Integer> colors) {
        this.colors = colors;
    }

    public Typeface getValueTypeface() {
        return valueTypeface;
    }

    public void setValueTypeface(Typeface valueTypeface) {
        this.valueTypeface = valueTypeface;
    }

    /**
     * Gap between slices, in dp.
     */
    public float getSliceSpace() {
        return sliceSpace;
    }

    public void setSliceSpace(float sliceSpace) {
        this.sliceSpace = sliceSpace;
    }
}
