/*
 * Robolectric tests for the settings screen of MainActivity. Each test builds a fresh activity,
 * opens the settings fragment by tapping its tab, then changes the fragment's widgets directly. It
 * checks the default shared preferences those widgets write and the text and enabled state of the
 * widgets that depend on them. The keys isRunningStatus, isAlert, alarmlevel, isVibrate and
 * sounduri are read back as plain strings, so a key renamed in the fragment fails here rather than
 * at compile time. The running-status flag is followed across the fragment's life: it is set once
 * the view opens and cleared after a seekbar drag or on leaving.
 */
package com.torvozo.droidbatteryprotector.fragments;

import static com.torvozo.droidbatteryprotector.Device.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.torvozo.droidbatteryprotector.Device;
import com.torvozo.droidbatteryprotector.R;
import com.torvozo.droidbatteryprotector.activities.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {
    private MainActivity activity;
    private SettingsFragment settings;
    private SharedPreferences preferences;

    @Before
    public void openSettings() {
        // The device state is prepared before the activity is built, so it is already in place
        // when MainActivity first reads it.
        Device.sounds();
        Device.charging(60);
        // These are the same default preferences the fragment writes, so each widget change can be
        // checked without going through the UI.
        preferences = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        activity = Robolectric.setupActivity(MainActivity.class);
        tap(activity.findViewById(R.id.tvSettings));
        // The cast assumes the tap has already placed a SettingsFragment in the frame container.
        settings = (SettingsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.frameContainer);
    }

    @Test
    public void storesAlarmLevelAndVibrateAndMarksItselfRunning() {
        // Opening the view alone sets isRunningStatus. The defaults are level 50, the system
        // notification sound, and a disabled vibrate switch while the alarm switch is off.
        assertTrue(preferences.getBoolean("isRunningStatus", false));
        assertEquals(50, settings.seekbarLevel.getProgress());
        assertEquals(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION).toString(), preferences.getString("sounduri", ""));
        assertFalse(settings.switchVibrate.isEnabled());

        // setChecked calls the change listener synchronously when the state changes, so the stored
        // value and the enabled states can be checked straight away.
        settings.switchAlarm.setChecked(true);
        assertTrue(preferences.getBoolean("isAlert", false));
        assertTrue(settings.switchVibrate.isEnabled());
        assertTrue(settings.tvSound.isEnabled());

        // One progress value feeds four texts and is stored as an int. With 80, every text names
        // 80%.
        settings.seekbarLevel.setProgress(80);
        assertEquals(80, preferences.getInt("alarmlevel", 0));
        assertEquals("Charging level 80%", settings.tvAlarmLevel.getText().toString());
        assertEquals("Alarm to unplug when charging reaches 80%", settings.tvAlarmDesc.getText().toString());
        assertEquals("The alarm sounds at 80% charge", settings.tvAlarmLevelDesc.getText().toString());
        assertEquals("Vibrate when the alarm sounds at 80%", settings.tvVibrateDesc.getText().toString());

        settings.switchVibrate.setChecked(true);
        assertTrue(preferences.getBoolean("isVibrate", false));
    }

    @Test
    public void levelHasAFloorOfTenAndTheAlarmSwitchLocksTheOtherControls() {
        settings.switchAlarm.setChecked(true);
        // A progress of 4 is pushed back up to 10, both on the bar and in the stored level, so 10%
        // is the lowest alarm level kept.
        settings.seekbarLevel.setProgress(4);
        assertEquals(10, settings.seekbarLevel.getProgress());
        assertEquals(10, preferences.getInt("alarmlevel", 0));
        assertEquals("Charging level 10%", settings.tvAlarmLevel.getText().toString());

        // Turning the alarm off stores false and disables the vibrate switch and the sound text
        // together.
        settings.switchAlarm.setChecked(false);
        assertFalse(preferences.getBoolean("isAlert", true));
        assertFalse(settings.switchVibrate.isEnabled());
        assertFalse(settings.tvSound.isEnabled());
    }

    @Test
    public void pickedRingtoneIsStoredAndShown() {
        settings.switchAlarm.setChecked(true);
        // The alarm is switched on first so that the sound text is enabled before it is tapped.
        tap(settings.tvSound);
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, picker.getAction());

        Uri picked = Uri.parse("content://media/internal/audio/media/7");
        // The result is delivered to the activity, so the fragment only stores and shows the URI
        // if that result reaches it.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, picked));
        assertEquals(picked.toString(), preferences.getString("sounduri", ""));
        assertEquals(RingtoneManager.getRingtone(activity, picked).getTitle(activity), settings.tvSound.getText().toString());
    }

    @Test
    public void runningStatusIsClearedAfterADragAndOnLeaving() {
        // The end-of-drag hook is called by hand because setProgress does not call
        // onStopTrackingTouch.
        shadowOf(settings.seekbarLevel).getOnSeekBarChangeListener().onStopTrackingTouch(settings.seekbarLevel);
        assertFalse(preferences.getBoolean("isRunningStatus", true));

        // The flag is set again by hand so that leaving for the home tab can be shown to clear it
        // as well.
        preferences.edit().putBoolean("isRunningStatus", true).apply();
        tap(activity.findViewById(R.id.tvHome));
        assertFalse(preferences.getBoolean("isRunningStatus", true));

        // Settings is chosen and the screen closes before its view was ever built: no crash, and
        // the flag that the view never set stays as it was.
        preferences.edit().putBoolean("isRunningStatus", true).apply();
        // The controller stops at create(), so the activity is never started or resumed before it
        // is destroyed.
        ActivityController<MainActivity> created = Robolectric.buildActivity(MainActivity.class).create();
        created.get().onSetAlarmClick();
        Device.idle(0);
        assertTrue(created.get().getSupportFragmentManager().findFragmentById(R.id.frameContainer) instanceof SettingsFragment);
        created.destroy();
        assertTrue(preferences.getBoolean("isRunningStatus", false));
    }
}
