/*
 * Looks up both LineChart views by id when constructed and stores them in the fragment, then nulls
 * them on unbind. The fragment must not use its chart fields after unbind.
 */
package com.torvozo.droidbatteryprotector.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.torvozo.droidbatteryprotector.R;

/**
 * Connects the two chart fields of LineChartFragment to views in the inflated layout.
 */
public class LineChartFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled first in unbind. That null is what the state check tests.
   */
  private LineChartFragment target;

  @UiThread
  public LineChartFragment_ViewBinding(LineChartFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view is not a LineChart. After
    // construction both fields are therefore non-null.
    target.lineChartPlugged = Utils.findRequiredViewAsType(source, R.id.lineChartPlugged, "field 'lineChartPlugged'", LineChart.class);
    target.lineChartUnPlugged = Utils.findRequiredViewAsType(source, R.id.lineChartUnPlugged, "field 'lineChartUnPlugged'", LineChart.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LineChartFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields means any repeat call is caught by the check above.
    this.target = null;

    target.lineChartPlugged = null;
    target.lineChartUnPlugged = null;
  }
}
