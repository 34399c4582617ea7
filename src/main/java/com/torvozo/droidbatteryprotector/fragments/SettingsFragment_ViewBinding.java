/*
 * Connects SettingsFragment to its layout: the constructor finds each required view by id, casts
 * it into the fragment's matching field, and routes clicks on the sound label to tvSoundClick.
 * unbind reverses this by clearing the fields and the click listener. It may be called only once.
 */
package com.torvozo.droidbatteryprotector.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvozo.droidbatteryprotector.R;
import com.torvozo.droidbatteryprotector.view.PoppinsTextView;

public class SettingsFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, and its null value is how a second unbind is detected.
   */
  private SettingsFragment target;

  private View tvSoundView;

  @UiThread
  public SettingsFragment_ViewBinding(final SettingsFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup is required: a missing or wrongly typed view fails at once, with the quoted
    // field name in the message.
    target.tvAlarmDesc = Utils.findRequiredViewAsType(source, R.id.tvAlarmDesc, "field 'tvAlarmDesc'", PoppinsTextView.class);
    target.switchAlarm = Utils.findRequiredViewAsType(source, R.id.switchAlarm, "field 'switchAlarm'", Switch.class);
    target.tvAlarmLevel = Utils.findRequiredViewAsType(source, R.id.tvAlarmLevel, "field 'tvAlarmLevel'", PoppinsTextView.class);
    target.tvAlarmLevelDesc = Utils.findRequiredViewAsType(source, R.id.tvAlarmLevelDesc, "field 'tvAlarmLevelDesc'", PoppinsTextView.class);
    target.seekbarLevel = Utils.findRequiredViewAsType(source, R.id.seekbarLevel, "field 'seekbarLevel'", SeekBar.class);
    // The sound label is looked up a single time and then used both for the field and for the
    // click handler.
    view = Utils.findRequiredView(source, R.id.tvSound, "field 'tvSound' and method 'tvSoundClick'");
    target.tvSound = Utils.castView(view, R.id.tvSound, "field 'tvSound'", PoppinsTextView.class);
    // Kept so that unbind can detach the click listener after the field itself has been cleared.
    tvSoundView = view;
    // ButterKnife's debouncing listener ignores extra clicks that arrive right after one it has
    // just handled, so a fast double tap opens the picker only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvSoundClick();
      }
    });
    target.tvVibrateDesc = Utils.findRequiredViewAsType(source, R.id.tvVibrateDesc, "field 'tvVibrateDesc'", PoppinsTextView.class);
    target.switchVibrate = Utils.findRequiredViewAsType(source, R.id.switchVibrate, "field 'switchVibrate'", Switch.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAlarmDesc = null;
    target.switchAlarm = null;
    target.tvAlarmLevel = null;
    target.tvAlarmLevelDesc = null;
    target.seekbarLevel = null;
    target.tvSound = null;
    target.tvVibrateDesc = null;
    target.switchVibrate = null;

    // Removing the listener drops its reference to the fragment.
    tvSoundView.setOnClickListener(null);
    tvSoundView = null;
  }
}
