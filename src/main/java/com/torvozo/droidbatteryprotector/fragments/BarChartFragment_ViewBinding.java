/*
 * Connects BarChartFragment's two chart fields to views found by id in the inflated layout, and
 * clears them again on unbind.
 */
package com.torvozo.droidbatteryprotector.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.BarChart;
import com.torvozo.droidbatteryprotector.R;

public class BarChartFragment_ViewBinding implements Unbinder {
  private BarChartFragment target;

  @UiThread
  public BarChartFragment_ViewBinding(BarChartFragment target, View source) {
    this.target = target;

    // Both lookups are required: a missing view, or one of the wrong type, fails here with the
    // field name in the message.
    target.barChartPlugged = Utils.findRequiredViewAsType(source, R.id.barChartPlugged, "field 'barChartPlugged'", BarChart.class);
    target.barChartUnPlugged = Utils.findRequiredViewAsType(source, R.id.barChartUnPlugged, "field 'barChartUnPlugged'", BarChart.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BarChartFragment target = this.target;
    // A second unbind fails, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.barChartPlugged = null;
    target.barChartUnPlugged = null;
  }
}
