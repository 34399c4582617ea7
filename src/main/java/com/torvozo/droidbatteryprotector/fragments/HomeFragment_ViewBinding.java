/*
 * Connects HomeFragment's annotated fields and click handlers to views in an inflated layout. The
 * constructor finds each id under the source view, assigns the matching fragment field, and
 * installs debouncing click listeners that call ivListClick, ivGridClick, linearSetAlramListClick
 * and linearSetAlramGridClick. The four clickable views are also kept in this object's own fields
 * so unbind can later remove their listeners. unbind clears the fragment's view fields and those
 * listeners, and works once per instance; a second call throws.
 */
package com.torvozo.droidbatteryprotector.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.john.waveview.WaveView;
import com.torvozo.droidbatteryprotector.R;
import com.torvozo.droidbatteryprotector.view.PoppinsTextView;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also makes this field the marker that bindings are already
   * cleared.
   */
  private HomeFragment target;

  /**
   * Kept apart from the fragment's fields so that unbind can still reach these views to remove
   * their listeners after nulling the fragment's references.
   */
  private View ivListView;
  private View ivGridView;
  private View linearSetAlramListView;
  private View linearSetAlramGridView;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type fails with an exception whose message includes the
    // description string.
    target.frameBatteryContainer = Utils.findRequiredViewAsType(source, R.id.frameBatteryContainer, "field 'frameBatteryContainer'", FrameLayout.class);
    // ivList is both a field and a click target, so it is looked up once, cast for the field, and
    // kept for unbind.
    View view = Utils.findRequiredView(source, R.id.ivList, "field 'ivList' and method 'ivListClick'");
    target.ivList = Utils.castView(view, R.id.ivList, "field 'ivList'", ImageView.class);
    ivListView = view;
    // The debouncing listener ignores a click that arrives before the previous one has been
    // re-enabled, so a quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view itself, whose selected state ivListClick checks and sets.
        target.ivListClick(p0);
      }
    });
    // Same field-plus-listener pattern as ivList, wired to ivGridClick.
    view = Utils.findRequiredView(source, R.id.ivGrid, "field 'ivGrid' and method 'ivGridClick'");
    target.ivGrid = Utils.castView(view, R.id.ivGrid, "field 'ivGrid'", ImageView.class);
    ivGridView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ivGridClick(p0);
      }
    });
    // These views are bound as fields only, with no click handlers.
    target.linearList = Utils.findRequiredViewAsType(source, R.id.linearList, "field 'linearList'", LinearLayout.class);
    target.linearGrid = Utils.findRequiredViewAsType(source, R.id.linearGrid, "field 'linearGrid'", LinearLayout.class);
    target.tvAlarmList = Utils.findRequiredViewAsType(source, R.id.tvAlarmList, "field 'tvAlarmList'", PoppinsTextView.class);
    target.tvAlarmGrid = Utils.findRequiredViewAsType(source, R.id.tvAlarmGrid, "field 'tvAlarmGrid'", PoppinsTextView.class);
    target.switchAlarm = Utils.findRequiredViewAsType(source, R.id.switchAlarm, "field 'switchAlarm'", Switch.class);
    target.tvPluggedInOut = Utils.findRequiredViewAsType(source, R.id.tvPluggedInOut, "field 'tvPluggedInOut'", PoppinsTextView.class);
    target.tvPluggedInOutValue = Utils.findRequiredViewAsType(source, R.id.tvPluggedInOutValue, "field 'tvPluggedInOutValue'", PoppinsTextView.class);
    target.tvPluggedInOutGrid = Utils.findRequiredViewAsType(source, R.id.tvPluggedInOutGrid, "field 'tvPluggedInOutGrid'", PoppinsTextView.class);
    target.tvPluggedInOutValueGrid = Utils.findRequiredViewAsType(source, R.id.tvPluggedInOutValueGrid, "field 'tvPluggedInOutValueGrid'", PoppinsTextView.class);
    target.tvAlarmSetList = Utils.findRequiredViewAsType(source, R.id.tvAlarmSetList, "field 'tvAlarmSetList'", PoppinsTextView.class);
    target.tvAlarmSetGrid = Utils.findRequiredViewAsType(source, R.id.tvAlarmSetGrid, "field 'tvAlarmSetGrid'", PoppinsTextView.class);
    target.wave_view = Utils.findRequiredViewAsType(source, R.id.wave_view, "field 'wave_view'", WaveView.class);
    target.tvSpeedList = Utils.findRequiredViewAsType(source, R.id.tvSpeedList, "field 'tvSpeedList'", PoppinsTextView.class);
    target.tvSpeedGrid = Utils.findRequiredViewAsType(source, R.id.tvSpeedGrid, "field 'tvSpeedGrid'", PoppinsTextView.class);
    target.tvEstimateGrid = Utils.findRequiredViewAsType(source, R.id.tvEstimateGrid, "field 'tvEstimateGrid'", PoppinsTextView.class);
    target.tvEstimateList = Utils.findRequiredViewAsType(source, R.id.tvEstimateList, "field 'tvEstimateList'", PoppinsTextView.class);
    target.tvRateList = Utils.findRequiredViewAsType(source, R.id.tvRateList, "field 'tvRateList'", PoppinsTextView.class);
    target.tvRateGrid = Utils.findRequiredViewAsType(source, R.id.tvRateGrid, "field 'tvRateGrid'", PoppinsTextView.class);
    target.tvEstimateListLbl = Utils.findRequiredViewAsType(source, R.id.tvEstimateListLbl, "field 'tvEstimateListLbl'", PoppinsTextView.class);
    target.tvEstimateGridLbl = Utils.findRequiredViewAsType(source, R.id.tvEstimateGridLbl, "field 'tvEstimateGridLbl'", PoppinsTextView.class);
    target.tvPluggedListLbl = Utils.findRequiredViewAsType(source, R.id.tvPluggedListLbl, "field 'tvPluggedListLbl'", PoppinsTextView.class);
    target.tvPluggedGridLbl = Utils.findRequiredViewAsType(source, R.id.tvPluggedGridLbl, "field 'tvPluggedGridLbl'", PoppinsTextView.class);
    target.tvCurrentRateLbl = Utils.findRequiredViewAsType(source, R.id.tvCurrentRateLbl, "field 'tvCurrentRateLbl'", PoppinsTextView.class);
    target.tvCurrentRateGridLbl = Utils.findRequiredViewAsType(source, R.id.tvCurrentRateGridLbl, "field 'tvCurrentRateGridLbl'", PoppinsTextView.class);
    // The set-alarm rows have no field, only a listener; the handler takes no arguments, so the
    // clicked view is not passed on.
    view = Utils.findRequiredView(source, R.id.linearSetAlramList, "method 'linearSetAlramListClick'");
    linearSetAlramListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.linearSetAlramListClick();
      }
    });
    // Grid counterpart of the list row above, calling linearSetAlramGridClick.
    view = Utils.findRequiredView(source, R.id.linearSetAlramGrid, "method 'linearSetAlramGridClick'");
    linearSetAlramGridView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.linearSetAlramGridClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // Checking the stored target makes a second unbind fail instead of dereferencing nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields below, so the instance counts as unbound from this point.
    this.target = null;

    // After this, any fragment code that still reaches these fields, such as a delayed update,
    // finds null.
    target.frameBatteryContainer = null;
    target.ivList = null;
    target.ivGrid = null;
    target.linearList = null;
    target.linearGrid = null;
    target.tvAlarmList = null;
    target.tvAlarmGrid = null;
    target.switchAlarm = null;
    target.tvPluggedInOut = null;
    target.tvPluggedInOutValue = null;
    target.tvPluggedInOutGrid = null;
    target.tvPluggedInOutValueGrid = null;
    target.tvAlarmSetList = null;
    target.tvAlarmSetGrid = null;
    target.wave_view = null;
    target.tvSpeedList = null;
    target.tvSpeedGrid = null;
    target.tvEstimateGrid = null;
    target.tvEstimateList = null;
    target.tvRateList = null;
    target.tvRateGrid = null;
    target.tvEstimateListLbl = null;
    target.tvEstimateGridLbl = null;
    target.tvPluggedListLbl = null;
    target.tvPluggedGridLbl = null;
    target.tvCurrentRateLbl = null;
    target.tvCurrentRateGridLbl = null;

    // Removing each listener means these views no longer hold a path back to the fragment's
    // handlers.
    ivListView.setOnClickListener(null);
    ivListView = null;
    ivGridView.setOnClickListener(null);
    ivGridView = null;
    linearSetAlramListView.setOnClickListener(null);
    linearSetAlramListView = null;
    linearSetAlramGridView.setOnClickListener(null);
    linearSetAlramGridView = null;
  }
}
