/*
 * Connects a MonthFragment's tvChartSelection TextView to that fragment and sends its clicks to
 * tvChartSelectionClick; unbind undoes both.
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

public class MonthFragment_ViewBinding implements Unbinder {
  private MonthFragment target;

  private View tvChartSelectionView;

  @UiThread
  public MonthFragment_ViewBinding(final MonthFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no view with this id, so the fragment's layout must contain it.
    view = Utils.findRequiredView(source, R.id.tvChartSelection, "field 'tvChartSelection' and method 'tvChartSelectionClick'");
    target.tvChartSelection = Utils.castView(view, R.id.tvChartSelection, "field 'tvChartSelection'", TextView.class);
    tvChartSelectionView = view;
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
    MonthFragment target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvChartSelection = null;

    // Removing the listener drops the view's reference to the fragment once unbinding is done.
    tvChartSelectionView.setOnClickListener(null);
    tvChartSelectionView = null;
  }
}
