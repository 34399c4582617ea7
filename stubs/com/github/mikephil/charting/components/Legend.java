/*
 * Stand-in for MPAndroidChart, which no registry here serves: the legend, a mark in each data
 * set's colour and its label, drawn below the chart.
 */
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {

    /**
     * Only two forms here; the library has more, such as CIRCLE.
     */
    public enum LegendForm {
        LINE, SQUARE
    }

    private LegendForm form = LegendForm.SQUARE;
    private float xEntrySpace = 6f;

    public void setForm(LegendForm form) {
        this.form = form;
    }

    public LegendForm getForm() {
        return form;
    }

    /**
     * Space between two legend entries, in dp.
     */
    public void setXEntrySpace(float space) {
        xEntrySpace = space;
    }

    public float getXEntrySpace() {
        return xEntrySpace;
    }
}
