/*
 * ButterKnife view binding for BatteryAlertScreen. The constructor finds tvStatus and the two
 * buttons in a root view, stores tvStatus on the activity, and sends button clicks to
 * btnSnoozeClick and btnStopClick through debouncing listeners. unbind drops those references and
 * listeners.
 */
package com.torvozo.droidbatteryprotector.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvozo.droidbatteryprotector.R;

public class BatteryAlertScreen_ViewBinding implements Unbinder {
  private BatteryAlertScreen target;

  private View btnSnoozeView;

  private View btnStopView;

  @UiThread
  public BatteryAlertScreen_ViewBinding(BatteryAlertScreen target) {
    // Given only the activity, the window's decor view is the root that gets searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BatteryAlertScreen_ViewBinding(final BatteryAlertScreen target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view has the wrong type, naming the field or method in
    // the message.
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnSnooze, "method 'btnSnoozeClick'");
    btnSnoozeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnSnoozeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnStop, "method 'btnStopClick'");
    btnStopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnStopClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BatteryAlertScreen target = this.target;
    // A second call throws, because target is set to null right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvStatus = null;

    btnSnoozeView.setOnClickListener(null);
    btnSnoozeView = null;
    btnStopView.setOnClickListener(null);
    btnStopView = null;
  }
}
