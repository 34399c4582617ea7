/*
 * Stand-in for MPAndroidChart, which no registry here serves: a series drawn as a line with a
 * circle on each entry.
 */
package com.github.mikephil.charting.data;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import java.util.List;

public class LineDataSet extends DataSet<Entry> {
    private float lineWidth = 1f;
    private float circleRadius = 4f;
    private int circleColor = color;
    private int circleHoleColor = android.graphics.Color.WHITE;

    public LineDataSet(List<Entry> entries, String label) {
        super(entries, label);
    }

    /**
     * Takes colour resource ids and resolves them; the line is drawn in the first.
     */
    public void setColors(int[] colors, Context context) {
        // Only the first id counts; the library keeps all and cycles through them.
        color = ContextCompat.getColor(context, colors[0]);
    }

    public void setCircleColors(int[] colors) {
        // Again only the first colour counts.
        circleColor = colors[0];
    }

    public void setCircleColorHole(int color) {
        circleHoleColor = color;
    }

    public void setLineWidth(float width) {
        lineWidth = width;
    }

    public void setCircleRadius(float radius) {
        circleRadius = radius;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public float getCircleRadius() {
        return circleRadius;
    }

    public int getCircleColor() {
        return circleColor;
    }

    public int getCircleHoleColor() {
        return circleHoleColor;
    }
}
