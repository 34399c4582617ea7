/*
 * Stand-in for MPAndroidChart, which no registry here serves: the chart's description, which the
 * app only switches off; it carries no text, so nothing is drawn for it.
 */
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
