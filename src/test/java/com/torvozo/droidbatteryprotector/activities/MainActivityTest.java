/*
 * Checks MainActivity's navigation. On start it shows the Dashboard title with the home tab
 * selected, has HomeFragment in frameContainer, and has started BatteryService. Each tab tap swaps
 * both the fragment and the title. Back from another tab returns home; at home the first back only
 * shows a toast and the second finishes the activity.
 */
package com.torvozo.droidbatteryprotector.activities;

import static com.torvozo.droidbatteryprotector.Device.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;

import com.torvozo.droidbatteryprotector.Device;
import com.torvozo.droidbatteryprotector.R;
import com.torvozo.droidbatteryprotector.fragments.BatteryChartFragment;
import com.torvozo.droidbatteryprotector.fragments.BatteryInfoFragment;
import com.torvozo.droidbatteryprotector.fragments.HomeFragment;
import com.torvozo.droidbatteryprotector.fragments.SettingsFragment;
import com.torvozo.droidbatteryprotector.services.BatteryService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;

    @Before
    public void start() {
        // The sticky battery state and the playable sounds are set before the activity is created,
        // so everything that reads them at start sees them.
        Device.charging(64);
        Device.sounds();
        activity = Robolectric.setupActivity(MainActivity.class);
    }

    private Fragment shown() {
        // The fragment currently held in the main container, used to tell which screen is showing.
        return activity.getSupportFragmentManager().findFragmentById(R.id.frameContainer);
    }

    @Test
    public void startOpensHomeAndStartsTheBatteryService() {
        assertEquals("Dashboard", activity.tvTitle.getText().toString());
        assertTrue(activity.tvHome.isSelected());
        assertTrue(shown() instanceof HomeFragment);
        // Takes the earliest recorded service start, which must be BatteryService.
        assertEquals(BatteryService.class.getName(),
                shadowOf(activity).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void tabsSwapFragmentsAndBackReturnsHomeThenExits() {
        tap(activity.tvStatistic);
        assertEquals("Statistic", activity.tvTitle.getText().toString());
        assertTrue(shown() instanceof BatteryChartFragment);
        tap(activity.tvInformation);
        assertEquals("Battery Information", activity.tvTitle.getText().toString());
        assertTrue(shown() instanceof BatteryInfoFragment);
        tap(activity.tvSettings);
        assertEquals("Settings", activity.tvTitle.getText().toString());
        assertTrue(shown() instanceof SettingsFragment);
        // Selecting another tab clears the home tab's selected state.
        assertFalse(activity.tvHome.isSelected());

        activity.onBackPressed();
        // Idling runs the work that back posted to the main looper before the result is checked.
        Device.idle(0);
        assertEquals("Dashboard", activity.tvTitle.getText().toString());
        assertTrue(shown() instanceof HomeFragment);
        assertFalse(activity.isFinishing());

        // At home, the first back only shows the toast and keeps the activity.
        activity.onBackPressed();
        assertEquals("Tap to Exit", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // A second back straight after the toast finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
