/*
 * Tests HomeFragment's dashboard. It checks the level wave, the rate per minute and the time
 * estimate worked out from the latest open session, the plug or unplug time, the list and grid
 * toggle, and the alarm switch and rows that open Settings. The fragment is read only after 600 ms
 * of main-looper time, and sounds are made playable before each test.
 */
package com.torvozo.droidbatteryprotector.fragments;

import static com.torvozo.droidbatteryprotector.Device.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.torvozo.droidbatteryprotector.Device;
import com.torvozo.droidbatteryprotector.R;
import com.torvozo.droidbatteryprotector.activities.MainActivity;
import com.torvozo.droidbatteryprotector.databases.DatabaseHandler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    @Before
    public void sounds() {
        Device.sounds();
    }

    private static HomeFragment home(MainActivity activity) {
        // The dashboard values are read only after this idle time.
        Device.idle(600);
        return (HomeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.frameContainer);
    }

    @Test
    public void showsLevelRateEstimateAndPlugTimeFromTheLastPlugRecord() throws Exception {
        // A charging session started at 45%, 30 minutes ago.
        Device.openSession("charging", 45, 30 * 60);
        Device.charging(60);
        HomeFragment home = home(Robolectric.setupActivity(MainActivity.class));

        assertEquals(60, home.wave_view.getProgress());
        assertEquals("Charging rate", home.tvRateList.getText().toString());
        // (60 − 45) / 30 min = 0.5, shown as ".5" without a leading zero.
        assertEquals(".5%/min", home.tvSpeedList.getText().toString());
        // (100 − 60) / 0.5 = 80 min, shown as "1 h 20 m " with a trailing space.
        assertEquals("1 h 20 m ", home.tvEstimateList.getText().toString());
        assertEquals("1 h 20 m ", home.tvEstimateGrid.getText().toString());
        String plugged = new DatabaseHandler(RuntimeEnvironment.getApplication()).getLastPlugRecord().getCurrunt_time();
        // The stored record time in 24-hour form must appear on screen in 12-hour form with AM or
        // PM.
        assertEquals(new SimpleDateFormat("hh:mm a", Locale.getDefault()).format(
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(plugged)),
                home.tvPluggedInOutValue.getText().toString());

        // Each tap shows one layout and hides the other.
        tap(home.ivGrid);
        assertEquals(View.VISIBLE, home.linearGrid.getVisibility());
        assertEquals(View.GONE, home.linearList.getVisibility());
        tap(home.ivList);
        assertEquals(View.VISIBLE, home.linearList.getVisibility());
        assertEquals(View.GONE, home.linearGrid.getVisibility());
    }

    @Test
    public void estimateRunsToFullWhileChargingAndToEmptyWhileDischarging() {
        Device.openSession("discharging", 80, 40 * 60);
        // The charging session is newer than the discharging one, so it drives the values while
        // charging.
        Device.openSession("charging", 45, 30 * 60);
        Device.charging(60);
        HomeFragment home = home(Robolectric.setupActivity(MainActivity.class));
        assertEquals("1 h 20 m ", home.tvEstimateList.getText().toString());

        // Switching to discharging uses the discharging session: (80 − 60) / 40 min = 0.5 %/min.
        Device.discharging(60);
        Device.idle(600);
        assertEquals("Discharging rate", home.tvRateList.getText().toString());
        assertEquals(".5%/min", home.tvSpeedGrid.getText().toString());
        // 60 / 0.5 = 120 min, shown as "2 h 0 m ".
        assertEquals("2 h 0 m ", home.tvEstimateList.getText().toString());
    }

    @Test
    public void rateAndEstimateAreNaWhenNoTimePassedOrTheLevelDidNotChange() {
        // Started 0 s ago, so no time has passed and the rate cannot be computed despite the 40 to
        // 60 change.
        Device.openSession("charging", 40, 0);
        // Same level, 60, 30 minutes ago and now, so the discharging rate is also NA.
        Device.openSession("discharging", 60, 30 * 60);
        Device.charging(60);
        HomeFragment home = home(Robolectric.setupActivity(MainActivity.class));
        assertEquals("NA", home.tvSpeedList.getText().toString());
        assertEquals("NA", home.tvEstimateGrid.getText().toString());

        Device.discharging(60);
        Device.idle(600);
        // The label switches to the unplug wording once discharging.
        assertEquals("Unplugged at", home.tvPluggedInOut.getText().toString());
        assertEquals("NA", home.tvSpeedGrid.getText().toString());
        assertEquals("NA", home.tvEstimateList.getText().toString());
    }

    @Test
    public void alarmSwitchIsStoredLevelShownAndSetAlarmRowsOpenSettings() {
        Device.charging(60);
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        HomeFragment home = home(activity);
        // With no stored alarm level, the level reads 50%.
        assertEquals("50%", home.tvAlarmList.getText().toString());
        // Only the last four characters of the grid prompt are checked.
        assertEquals("here", home.tvAlarmSetGrid.getText().toString().substring(home.tvAlarmSetGrid.length() - 4));

        // setChecked alone, without a tap, must store isAlert.
        home.switchAlarm.setChecked(true);
        assertTrue(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getBoolean("isAlert", false));

        tap(activity.findViewById(R.id.linearSetAlramList));
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.frameContainer) instanceof SettingsFragment);
        // Return home and let the fragment settle before using the grid row, whose click must also
        // open Settings.
        tap(activity.findViewById(R.id.tvHome));
        Device.idle(600);
        tap(activity.findViewById(R.id.linearSetAlramGrid));
        assertEquals("Settings", ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());
    }
}
