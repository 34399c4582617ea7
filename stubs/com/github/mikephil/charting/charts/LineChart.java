/*
 * Stand-in for MPAndroidChart, which no registry here serves: a line through each data set's
 * entries, with a circle on each.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.List;

public class LineChart extends Chart<LineData> {

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawDataSet(Canvas canvas, DataSet<? extends Entry> dataSet) {
        LineDataSet set = (LineDataSet) dataSet;
        float density = getResources().getDisplayMetrics().density;
        List<Entry> entries = set.getEntries();
        paint.setColor(set.getColor());
        paint.setStrokeWidth(set.getLineWidth() * density);
        for (int i = 1; i < entries.size(); i++) {
            canvas.drawLine(toPixelX(entries.get(i - 1).getX()), toPixelY(entries.get(i - 1).getY()),
                    toPixelX(entries.get(i).getX()), toPixelY(entries.get(i).getY()), paint);
        }
        paint.setStrokeWidth(density);
        float radius = set.getCircleRadius() * density;
        for (Entry e : entries) {
            paint.setColor(set.getCircleColor());
            canvas.drawCircle(toPixelX(e.getX()), toPixelY(e.getY()), radius, paint);
            paint.setColor(set.getCircleHoleColor());
            // In this stub the hole is always half the circle's radius, unlike MPAndroidChart,
            // where the data set holds its own hole radius.
            canvas.drawCircle(toPixelX(e.getX()), toPixelY(e.getY()), radius / 2, paint);
        }
    }
}
