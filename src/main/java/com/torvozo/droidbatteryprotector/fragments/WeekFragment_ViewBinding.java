/*
 * Connects WeekFragment to its layout: the constructor finds the chart selection label by id,
 * stores it in the fragment's field, and sends clicks on it to tvChartSelectionClick. unbind
 * clears the field and detaches the listener, and calling it twice throws.
 */
package com.torvozo.droidbatteryprotector.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvozo.droidbatteryprotector.R;

public class WeekFragment_ViewBinding implements Unbinder {
  private WeekFragment target;

  private View tvChartSelectionView;

  @UiThread
  public WeekFragment_ViewBinding(final WeekFragment target, View source) {
    this.target = target;

    View view;
    // The lookup is required, so a layout without this view fails at once with the quoted names in
    // the message.
    view = Utils.findRequiredView(source, R.id.tvChartSelection, "field 'tvChartSelection' and method 'tvChartSelectionClick'");
    target.tvChartSelection = Utils.castView(view, R.id.tvChartSelection, "field 'tvChartSelection'", TextView.class);
    tvChartSelectionView = view;
    // Clicks are debounced, so a fast double tap toggles the chart only once; the clicked view is
    // passed on as the method's argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvChartSelectionClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WeekFragment target = this.target;
    // The target is cleared on the first unbind, so a second call throws instead of repeating the
    // cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvChartSelection = null;

    // Detaching the listener drops its reference to the fragment.
    tvChartSelectionView.setOnClickListener(null);
    tvChartSelectionView = null;
  }
}
