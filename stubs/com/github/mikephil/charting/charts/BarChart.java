/*
 * Stand-in for MPAndroidChart, which no registry here serves: a bar for each entry, from zero to
 * its value.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;

public class BarChart extends Chart<BarData> {
    private boolean fitBars;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Widens the x range by half a bar on each side, so the first and last bar show whole.
     */
    public void setFitBars(boolean enabled) {
        fitBars = enabled;
        invalidate();
    }

    @Override
    protected float xPadding() {
        return fitBars ? getData().getBarWidth() / 2 : 0f;
    }

    @Override
    protected void drawDataSet(Canvas canvas, DataSet<? extends Entry> set) {
        float half = getData().getBarWidth() / 2;
        paint.setColor(set.getColor());
        for (Entry e : set.getEntries()) {
            canvas.drawRect(toPixelX(e.getX() - half), toPixelY(Math.max(e.getY(), 0)),
                    toPixelX(e.getX() + half), toPixelY(Math.min(e.getY(), 0)), paint);
        }
    }
}
