/*
 * Robolectric tests for the battery service. On battery changes it logs the first session, keeps
 * status notification 0 current and raises the alert, which is notification 2 together with
 * BatteryAlertScreen. The alert needs the alarm on, charging at or above the set level, and
 * isRunningStatus unset. Each test starts the service with the alarm on at 50%. The
 * Device.charging and Device.discharging calls that follow act as battery updates to the running
 * service.
 */
package com.torvozo.droidbatteryprotector.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.torvozo.droidbatteryprotector.Device;
import com.torvozo.droidbatteryprotector.activities.BatteryAlertScreen;
import com.torvozo.droidbatteryprotector.databases.DatabaseHandler;
import com.torvozo.droidbatteryprotector.utility.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class BatteryServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    private final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(app);
    /**
     * Kept so that the destroy test can drive the service into onDestroy.
     */
    private ServiceController<BatteryService> service;

    @Before
    public void start() {
        preferences.edit().putBoolean("isAlert", true).putInt("alarmlevel", 50).apply();
        service = Robolectric.buildService(BatteryService.class).create().startCommand(0, 1);
    }

    /**
     * Notification 2 and the alert activity must appear together. Reading the next started
     * activity takes it off the queue, and the notification is cancelled, so each call starts
     * clean.
     */
    private boolean alerted() {
        Intent started = shadowOf(app).getNextStartedActivity();
        boolean alert = shadowOf(nm).getNotification(2) != null;
        assertEquals(alert, started != null && started.getComponent().getClassName().equals(BatteryAlertScreen.class.getName()));
        nm.cancel(2);
        return alert;
    }

    @Test
    public void logsTheFirstSessionKeepsTheStatusNotificationAndRaisesTheAlert() {
        Device.charging(60);
        // Only the first update logs a record; the unplug below leaves the count at 1.
        assertEquals(1, new DatabaseHandler(app).getRecordCount());
        assertEquals("charging", new DatabaseHandler(app).getLastRecord().getPlugin_status());
        Notification status = shadowOf(nm).getNotification(0);
        assertEquals("Battery Status: 60%", status.extras.getString(Notification.EXTRA_TITLE));
        // The icon must be the one Utils picks for the same level.
        assertEquals(Utils.getBatteryIcon(60), status.getSmallIcon().getResId());
        assertTrue(alerted());

        Device.discharging(59);
        assertEquals(1, new DatabaseHandler(app).getRecordCount());
        assertEquals("Unplugged", shadowOf(nm).getNotification(0).extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void noAlertUnlessEveryConditionHoldsAndUnpluggingClearsRunningStatus() {
        // Each block below breaks one condition in turn: the alarm is off, the level is above the
        // current 60%, then the running flag is set.
        preferences.edit().putBoolean("isAlert", false).apply();
        Device.charging(60);
        assertFalse(alerted());

        preferences.edit().putBoolean("isAlert", true).putInt("alarmlevel", 61).apply();
        Device.charging(60);
        assertFalse(alerted());

        preferences.edit().putInt("alarmlevel", 60).putBoolean("isRunningStatus", true).apply();
        Device.charging(60);
        assertFalse(alerted());

        // Unplugging clears isRunningStatus, so the same charging update that was blocked before
        // now raises the alert.
        Device.discharging(60);
        assertFalse(alerted());
        assertFalse(preferences.getBoolean("isRunningStatus", true));
        Device.charging(60);
        assertTrue(alerted());
    }

    @Test
    public void destroyBroadcastsTheRestartAction() {
        service.destroy();
        // The last broadcast is the restart action, which PowerConnectStatusReceiver answers by
        // starting BatteryService again.
        Intent restart = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals("com.cc.batterystatus", restart.getAction());
    }
}
