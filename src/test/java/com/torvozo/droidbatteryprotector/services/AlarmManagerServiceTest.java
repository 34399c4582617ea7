/*
 * Robolectric tests for the intent service that runs when a snoozed alarm fires. It cancels the
 * pending intents kept in the static Utils.mPendingIntentList, and while the device is charging it
 * also posts notification 2 and opens the alert screen. Before each test one snooze is scheduled
 * with the alarm manager and also added to that list, so its cancellation can be seen in both
 * places.
 */
package com.torvozo.droidbatteryprotector.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.torvozo.droidbatteryprotector.Device;
import com.torvozo.droidbatteryprotector.activities.BatteryAlertScreen;
import com.torvozo.droidbatteryprotector.utility.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.IntentServiceController;

@RunWith(RobolectricTestRunner.class)
public class AlarmManagerServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
    private final NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    @Before
    public void snoozed() {
        // The list is static and outlives a single test, so it is emptied before the snooze is
        // added.
        Utils.mPendingIntentList.clear();
        // With the same request code and intent, the service can cancel an equal PendingIntent,
        // which also drops the alarm scheduled here.
        PendingIntent snooze = PendingIntent.getService(app, 0, new Intent(app, AlarmManagerService.class), PendingIntent.FLAG_UPDATE_CURRENT);
        am.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 60000, snooze);
        Utils.mPendingIntentList.add(snooze);
    }

    private void fire() {
        // handleIntent() runs onHandleIntent on the test thread with the given intent.
        IntentServiceController<AlarmManagerService> service = Robolectric.buildIntentService(AlarmManagerService.class, new Intent(app, AlarmManagerService.class)).create().handleIntent();
        Device.idle(0);
        // An IntentService stops itself once the intent is handled.
        service.destroy();
    }

    @Test
    public void whileChargingCancelsStoredAlarmsAndOpensTheAlert() {
        Device.charging(90);
        fire();
        assertTrue(Utils.mPendingIntentList.isEmpty());
        // No alarm is left scheduled, so cancelling the stored pending intent also removed the
        // alarm it was set with.
        assertTrue(shadowOf(am).getScheduledAlarms().isEmpty());
        assertNotNull(shadowOf(nm).getNotification(2));
        assertEquals(BatteryAlertScreen.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unpluggedOnlyCancelsStoredAlarms() {
        Device.discharging(90);
        fire();
        assertTrue(Utils.mPendingIntentList.isEmpty());
        assertNull(shadowOf(nm).getNotification(2));
        assertNull(shadowOf(app).getNextStartedActivity());
        // When unplugged, the service also leaves no receiver registered for battery changes.
        assertTrue(shadowOf(app).getReceiversForIntent(new Intent(Intent.ACTION_BATTERY_CHANGED)).isEmpty());
    }
}
