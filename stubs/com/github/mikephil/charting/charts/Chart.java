/*
 * Stand-in for MPAndroidChart, which no registry here serves: a chart view that keeps what it is
 * given and draws it plainly, scaled to the view, with its axes and legend. It neither zooms nor
 * animates.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;

public abstract class Chart<T extends ChartData<? extends DataSet<? extends Entry>>> extends View {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Description description = new Description();
    private final Legend legend = new Legend();
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private T data;
    /**
     * The value range on each axis and the drawing area, set at the start of each draw.
     */
    private float xMin, xMax, yMin, yMax, left, top, right, bottom;

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    /**
     * This stub keeps the description but never draws it, whereas the library's chart draws the
     * description text in its lower right corner when it is enabled.
     */
    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    /**
     * This stand-in does not zoom, so there is nothing to switch.
     */
    public void setPinchZoom(boolean enabled) {
    }

    public void setData(T data) {
        this.data = data;
        invalidate();
    }

    public T getData() {
        return data;
    }

    /**
     * Draws the data at once, without animation.
     */
    public void animateX(int durationMillis) {
        invalidate();
    }

    /**
     * How far the x range reaches past the first and last entry, in x units.
     */
    protected float xPadding() {
        return 0f;
    }

    protected abstract void drawDataSet(Canvas canvas, DataSet<? extends Entry> set);

    protected float toPixelX(float x) {
        return left + (x - xMin) / (xMax - xMin) * (right - left);
    }

    protected float toPixelY(float y) {
        return bottom - (y - yMin) / (yMax - yMin) * (bottom - top);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no data this stub leaves the view blank, whereas the library's chart draws its
        // no-data text.
        if (data == null) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        float text = 10 * density;
        paint.setTextSize(text);
        xMin = Float.MAX_VALUE;
        xMax = -Float.MAX_VALUE;
        yMin = 0;
        yMax = 0;
        for (DataSet<? extends Entry> set : data.getDataSets()) {
            for (Entry e : set.getEntries()) {
                xMin = Math.min(xMin, e.getX());
                xMax = Math.max(xMax, e.getX());
                yMin = Math.min(yMin, e.getY());
                yMax = Math.max(yMax, e.getY());
            }
        }
        if (xMin > xMax) {
            return;
        }
        xMin -= xPadding();
        xMax += xPadding();
        if (xMax == xMin) {
            xMax = xMin + 1;
        }
        if (yMax == yMin) {
            yMax = yMin + 1;
        }
        boolean labelsOnTop = xAxis.getPosition() == XAxis.XAxisPosition.TOP;
        left = getPaddingLeft() + (axisLeft.isEnabled() ? 4 * text : text);
        right = getWidth() - getPaddingRight() - (axisRight.isEnabled() ? 4 * text : text);
        top = getPaddingTop() + (xAxis.isEnabled() && labelsOnTop ? 2 * text : text);
        bottom = getHeight() - getPaddingBottom() - (xAxis.isEnabled() && !labelsOnTop ? 2 * text : text)
                - (legend.isEnabled() ? 2 * text : 0);

        paint.setStrokeWidth(density);
        drawYAxis(canvas, axisLeft, left, Paint.Align.RIGHT, -text / 2);
        drawYAxis(canvas, axisRight, right, Paint.Align.LEFT, text / 2);
        if (xAxis.isEnabled()) {
            paint.setTextAlign(Paint.Align.CENTER);
            float labelY = labelsOnTop ? top - text / 2 : bottom + 1.5f * text;
            for (Entry e : data.getDataSets().get(0).getEntries()) {
                float px = toPixelX(e.getX());
                paint.setColor(xAxis.getGridColor());
                canvas.drawLine(px, top, px, bottom, paint);
                paint.setColor(xAxis.getTextColor());
                canvas.drawText(xAxis.getFormattedLabel(e.getX()), px, labelY, paint);
            }
        }
        for (DataSet<? extends Entry> set : data.getDataSets()) {
            drawDataSet(canvas, set);
            if (set.isDrawValuesEnabled()) {
                paint.setColor(set.getColor());
                paint.setTextAlign(Paint.Align.CENTER);
                for (Entry e : set.getEntries()) {
                    canvas.drawText(axisLeft.getFormattedLabel(e.getY()), toPixelX(e.getX()), toPixelY(e.getY()) - text / 2, paint);
                }
            }
        }
        if (legend.isEnabled()) {
            float x = left;
            float y = getHeight() - getPaddingBottom() - text / 2;
            paint.setTextAlign(Paint.Align.LEFT);
            for (DataSet<? extends Entry> set : data.getDataSets()) {
                paint.setColor(set.getColor());
                if (legend.getForm() == Legend.LegendForm.LINE) {
                    canvas.drawLine(x, y - text / 3, x + text, y - text / 3, paint);
                } else {
                    canvas.drawRect(x, y - text * 2 / 3, x + text * 2 / 3, y, paint);
                }
                x += 1.5f * text;
                paint.setColor(legend.getTextColor());
                canvas.drawText(set.getLabel(), x, y, paint);
                x += paint.measureText(set.getLabel()) + legend.getXEntrySpace() * density;
            }
        }
    }

    private void drawYAxis(Canvas canvas, YAxis axis, float x, Paint.Align align, float labelOffset) {
        if (!axis.isEnabled()) {
            return;
        }
        paint.setColor(axis.getGridColor());
        canvas.drawLine(left, toPixelY(yMax), right, toPixelY(yMax), paint);
        canvas.drawLine(left, toPixelY(0), right, toPixelY(0), paint);
        paint.setColor(axis.getTextColor());
        paint.setTextAlign(align);
        canvas.drawText(axis.getFormattedLabel(yMin), x + labelOffset, toPixelY(yMin), paint);
        canvas.drawText(axis.getFormattedLabel(yMax), x + labelOffset, toPixelY(yMax) + paint.getTextSize() / 2, paint);
    }
}
