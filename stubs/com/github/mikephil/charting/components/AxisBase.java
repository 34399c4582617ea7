/*
 * Stand-in for MPAndroidChart, which no registry here serves: an axis with its grid colour and
 * the formatter of its labels.
 */
package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public abstract class AxisBase extends ComponentBase {
    private int gridColor = Color.LTGRAY;
    private IAxisValueFormatter valueFormatter;

    public void setGridColor(int color) {
        gridColor = color;
    }

    public int getGridColor() {
        return gridColor;
    }

    public void setValueFormatter(IAxisValueFormatter formatter) {
        valueFormatter = formatter;
    }

    /**
     * The label of the value: the formatter's text, or the value itself when none is set.
     */
    public String getFormattedLabel(float value) {
        if (valueFormatter != null) {
            return valueFormatter.getFormattedValue(value, this);
        }
        // Fixed one decimal, none when whole; the library derives decimals from the axis range.
        return value == (int) value ? String.valueOf((int) value) : String.format("%.1f", value);
    }
}
