/*
 * Connects the tvData TextView of a DashBoardFragment.CustomAdapter.Holder to its row view and
 * clears it again on unbind. ButterKnife.bind in the Holder constructor reaches this class, so
 * each row holder created by the adapter gets its own binding.
 */
package com.torvozo.droidbatteryprotector.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvozo.droidbatteryprotector.R;

public class DashBoardFragment$CustomAdapter$Holder_ViewBinding implements Unbinder {
  private DashBoardFragment.CustomAdapter.Holder target;

  @UiThread
  public DashBoardFragment$CustomAdapter$Holder_ViewBinding(DashBoardFragment.CustomAdapter.Holder target,
      View source) {
    this.target = target;

    target.tvData = Utils.findRequiredViewAsType(source, R.id.tvData, "field 'tvData'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DashBoardFragment.CustomAdapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvData = null;
  }
}
