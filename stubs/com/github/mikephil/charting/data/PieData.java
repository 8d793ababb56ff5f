// Stand-in for MPAndroidChart, which no registry serves: the data a PieChart draws, one data set and the style of its value texts.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.DefaultValueFormatter;

public class PieData {

    private final PieDataSet dataSet;
    private DefaultValueFormatter valueFormatter = new DefaultValueFormatter(1);
    private float valueTextSize = 13f;
    private int valueTextColor = Color.BLACK;

    public PieData(PieDataSet dataSet) {
        this.dataSet = dataSet;
    }

    public PieDataSet getDataSet() {
        return dataSet;
    }

    public DefaultValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    public void setValueFormatter(DefaultValueFormatter valueFormatter) {
        this.valueFormatter = valueFormatter;
    }

    /**
     * In dp.
     */
    public float getValueTextSize() {
        return valueTextSize;
    }

    public void setValueTextSize(float valueTextSize) {
        this.valueTextSize = valueTextSize;
    }

    public int getValueTextColor() {
        return valueTextColor;
    }

    public void setValueTextColor(int valueTextColor) {
        this.valueTextColor = valueTextColor;
    }
}
