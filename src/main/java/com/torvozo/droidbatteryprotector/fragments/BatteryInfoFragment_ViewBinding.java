/*
 * Connects BatteryInfoFragment's seven PoppinsTextView fields to views found in an inflated
 * layout, and clears those fields again on unbind. The constructor looks up each id and checks its
 * type. unbind nulls the fragment reference first, so a second call throws.
 */
package com.torvozo.droidbatteryprotector.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvozo.droidbatteryprotector.R;
import com.torvozo.droidbatteryprotector.view.PoppinsTextView;

public class BatteryInfoFragment_ViewBinding implements Unbinder {
  private BatteryInfoFragment target;

  @UiThread
  public BatteryInfoFragment_ViewBinding(BatteryInfoFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not a PoppinsTextView, and
    // the exception message names the field.
    target.tvHealth = Utils.findRequiredViewAsType(source, R.id.tvHealth, "field 'tvHealth'", PoppinsTextView.class);
    target.tvCurrentBattery = Utils.findRequiredViewAsType(source, R.id.tvCurrentBattery, "field 'tvCurrentBattery'", PoppinsTextView.class);
    target.tvCapacity = Utils.findRequiredViewAsType(source, R.id.tvCapacity, "field 'tvCapacity'", PoppinsTextView.class);
    target.tvVoltage = Utils.findRequiredViewAsType(source, R.id.tvVoltage, "field 'tvVoltage'", PoppinsTextView.class);
    target.tvTechnology = Utils.findRequiredViewAsType(source, R.id.tvTechnology, "field 'tvTechnology'", PoppinsTextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", PoppinsTextView.class);
    target.tvPlugged = Utils.findRequiredViewAsType(source, R.id.tvPlugged, "field 'tvPlugged'", PoppinsTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BatteryInfoFragment target = this.target;
    // The fragment reference is the only state held, so clearing it both marks the binding as
    // finished and detects a repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHealth = null;
    target.tvCurrentBattery = null;
    target.tvCapacity = null;
    target.tvVoltage = null;
    target.tvTechnology = null;
    target.tvStatus = null;
    target.tvPlugged = null;
  }
}
