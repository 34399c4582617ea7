/*
 * Connects BatteryStatactics's two LineChart and two BarChart fields to views in an inflated
 * layout, and clears them on unbind, which may run only once.
 */
package com.torvozo.droidbatteryprotector.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.torvozo.droidbatteryprotector.R;

public class BatteryStatactics_ViewBinding implements Unbinder {
  private BatteryStatactics target;

  @UiThread
  public BatteryStatactics_ViewBinding(BatteryStatactics target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the expected chart class, and
    // the exception message names the field.
    target.lineChartPlugged = Utils.findRequiredViewAsType(source, R.id.lineChartPlugged, "field 'lineChartPlugged'", LineChart.class);
    target.lineChartUnPlugged = Utils.findRequiredViewAsType(source, R.id.lineChartUnPlugged, "field 'lineChartUnPlugged'", LineChart.class);
    target.barChartPlugged = Utils.findRequiredViewAsType(source, R.id.barChartPlugged, "field 'barChartPlugged'", BarChart.class);
    target.barChartUnPlugged = Utils.findRequiredViewAsType(source, R.id.barChartUnPlugged, "field 'barChartUnPlugged'", BarChart.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BatteryStatactics target = this.target;
    // A null target means unbind already ran; the reference is cleared before the fields, so a
    // repeated call fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lineChartPlugged = null;
    target.lineChartUnPlugged = null;
    target.barChartPlugged = null;
    target.barChartUnPlugged = null;
  }
}
