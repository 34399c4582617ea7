/*
 * Binds the four period-tab text views of BatteryChartFragment from an inflated layout and routes
 * each tab's click to the matching handler method on the fragment. The constructor looks up each
 * required view and stores it in the fragment's field and in a private view field. It then
 * attaches a debouncing click listener that calls back into the fragment. unbind reverses this by
 * clearing the fragment's fields, removing each listener and dropping the stored views, and it may
 * run only once per binding.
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

public class BatteryChartFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the views; unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private BatteryChartFragment target;

  /**
   * Each of these view fields keeps a view whose click listener was set in the constructor, so
   * unbind can remove that listener after the fragment's fields are cleared.
   */
  private View view2131230966;

  private View view2131230969;

  private View view2131230947;

  private View view2131230970;

  @UiThread
  public BatteryChartFragment_ViewBinding(final BatteryChartFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception carrying this description if the id is absent from
    // source, so a layout without this tab fails here.
    view = Utils.findRequiredView(source, R.id.tvTodayTab, "field 'tvTodayTab' and method 'tvTodayTabClick'");
    target.tvTodayTab = Utils.castView(view, R.id.tvTodayTab, "field 'tvTodayTab'", TextView.class);
    view2131230966 = view;
    // The listener holds the fragment through the final target parameter, and its debouncing base
    // drops a click that arrives while an earlier click is still being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvTodayTabClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvWeekTab, "field 'tvWeekTab' and method 'tvWeekTabClick'");
    target.tvWeekTab = Utils.castView(view, R.id.tvWeekTab, "field 'tvWeekTab'", TextView.class);
    view2131230969 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvWeekTabClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvMonthTab, "field 'tvMonthTab' and method 'tvMonthTabClick'");
    target.tvMonthTab = Utils.castView(view, R.id.tvMonthTab, "field 'tvMonthTab'", TextView.class);
    view2131230947 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvMonthTabClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvYearTab, "field 'tvYearTab' and method 'tvYearTabClick'");
    target.tvYearTab = Utils.castView(view, R.id.tvYearTab, "field 'tvYearTab'", TextView.class);
    view2131230970 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvYearTabClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BatteryChartFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTodayTab = null;
    target.tvWeekTab = null;
    target.tvMonthTab = null;
    target.tvYearTab = null;

    // Removing the listeners matters because each anonymous listener holds the fragment, and the
    // views could otherwise keep it reachable after unbinding.
    view2131230966.setOnClickListener(null);
    view2131230966 = null;
    view2131230969.setOnClickListener(null);
    view2131230969 = null;
    view2131230947.setOnClickListener(null);
    view2131230947 = null;
    view2131230970.setOnClickListener(null);
    view2131230970 = null;
  }
}
