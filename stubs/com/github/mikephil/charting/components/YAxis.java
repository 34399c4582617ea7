/*
 * Stand-in for MPAndroidChart, which no registry here serves: a y axis, labelled with the lowest
 * and highest value.
 */
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
}
