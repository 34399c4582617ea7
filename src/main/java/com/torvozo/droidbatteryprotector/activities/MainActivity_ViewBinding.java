/*
 * ButterKnife view binding for MainActivity. The constructor looks up the four tab views and the
 * title in a root view, stores them in the activity's fields, and gives each tab a debouncing
 * click listener that passes the clicked view to its handler. unbind may run only once; it clears
 * the activity's fields, detaches the listeners and drops its own view references.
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

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View tvHomeView;

  private View tvStatisticView;

  private View tvInformationView;

  private View tvSettingsView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Given only the activity, the window's decor view is the root that gets searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click binding; castView then checks the view is a
    // TextView, and the message names both uses so a missing id points to them.
    view = Utils.findRequiredView(source, R.id.tvHome, "field 'tvHome' and method 'tvHomeClick'");
    target.tvHome = Utils.castView(view, R.id.tvHome, "field 'tvHome'", TextView.class);
    tvHomeView = view;
    // Drops clicks that arrive before the previous one has been handled, so a quick double tap
    // calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the tapped view, which the handler checks with isSelected.
        target.tvHomeClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvStatistic, "field 'tvStatistic' and method 'tvStatisticClick'");
    target.tvStatistic = Utils.castView(view, R.id.tvStatistic, "field 'tvStatistic'", TextView.class);
    tvStatisticView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvStatisticClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvInformation, "field 'tvInformation' and method 'tvInformationClick'");
    target.tvInformation = Utils.castView(view, R.id.tvInformation, "field 'tvInformation'", TextView.class);
    tvInformationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvInformationClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSettings, "field 'tvSettings' and method 'tvSettingsClick'");
    target.tvSettings = Utils.castView(view, R.id.tvSettings, "field 'tvSettings'", TextView.class);
    tvSettingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvSettingsClick(p0);
      }
    });
    // tvTitle has no click binding, so only its field is set.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second call throws, because target is set to null right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHome = null;
    target.tvStatistic = null;
    target.tvInformation = null;
    target.tvSettings = null;
    target.tvTitle = null;

    // Listeners are detached so the views no longer call into the cleared activity.
    tvHomeView.setOnClickListener(null);
    tvHomeView = null;
    tvStatisticView.setOnClickListener(null);
    tvStatisticView = null;
    tvInformationView.setOnClickListener(null);
    tvInformationView = null;
    tvSettingsView.setOnClickListener(null);
    tvSettingsView = null;
  }
}
