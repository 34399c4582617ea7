/*
 * Tests the alert screen shown while charging: which sound it plays and that it loops, vibration,
 * the level text, and the Snooze and Stop buttons with the alarms they leave. It also checks that
 * removing the charger finishes the screen. Before each test the battery reads charging at 80%,
 * every sound is playable, and a notification with id 2 is posted so its removal can be seen.
 */
package com.torvozo.droidbatteryprotector.activities;

import static com.torvozo.droidbatteryprotector.Device.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Vibrator;
import android.preference.PreferenceManager;

import com.torvozo.droidbatteryprotector.Device;
import com.torvozo.droidbatteryprotector.R;
import com.torvozo.droidbatteryprotector.services.AlarmManagerService;
import com.torvozo.droidbatteryprotector.utility.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class BatteryAlertScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(app);
    private final AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
    private final NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    @Before
    public void charging() {
        // The list is static and outlives a single test, so it is emptied before snooze intents
        // are counted.
        Utils.mPendingIntentList.clear();
        Device.sounds();
        Device.charging(80);
        // Posted so the tests can check that snooze and unplug cancel notification 2.
        nm.notify(2, new Notification());
    }

    private BatteryAlertScreen alert() {
        // setupActivity runs the full start lifecycle, so the screen is resumed when returned.
        return Robolectric.setupActivity(BatteryAlertScreen.class);
    }

    @Test
    public void playsTheChosenSoundLoopingVibratesAndShowsTheLevel() {
        Uri sound = Uri.parse("content://media/internal/audio/media/7");
        // Both preferences are written before the screen starts, because it reads them while
        // starting.
        preferences.edit().putString("sounduri", sound.toString()).putBoolean("isVibrate", true).apply();
        ActivityController<BatteryAlertScreen> screen = Robolectric.buildActivity(BatteryAlertScreen.class).setup();
        BatteryAlertScreen alert = screen.get();
        // Playback is checked only after 500 ms of main-looper time.
        Device.idle(500);

        // DataSource.toDataSource builds the same key the shadow stores, so equality shows that
        // the chosen URI was set on the player.
        assertEquals(DataSource.toDataSource(app, sound), shadowOf(alert.mp).getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(alert.mp).getState());
        assertTrue(alert.mp.isLooping());
        assertTrue(shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
        // The screen is expected to store true under isRunningStatus while it is up.
        assertTrue(preferences.getBoolean("isRunningStatus", false));
        // The 80 comes from the battery broadcast in the @Before method.
        assertEquals("Current Battery Status 80%", alert.tvStatus.getText().toString());

        // The screen turns off or another window covers the alert: it keeps ringing.
        screen.pause().stop();
        // pause and stop must leave both the player and the vibrator running.
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(alert.mp).getState());
        assertTrue(shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
    }

    @Test
    public void withNoSoundChosenOrAnUnreadableOneTheDefaultNotificationSoundLoops() {
        // The URI the screen falls back to when no usable "sounduri" is stored.
        Uri defaultSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        BatteryAlertScreen alert = alert();
        Device.idle(500);
        assertEquals(DataSource.toDataSource(app, defaultSound), shadowOf(alert.mp).getDataSource());
        assertTrue(alert.mp.isLooping());

        Uri deleted = Uri.parse("content://media/internal/audio/media/404");
        // setDataSource with this source now throws IOException, so the screen must fall back to
        // the default.
        ShadowMediaPlayer.addException(DataSource.toDataSource(app, deleted), new IOException());
        preferences.edit().putString("sounduri", deleted.toString()).apply();
        // A new screen reads the changed preference while starting.
        alert = alert();
        Device.idle(500);
        assertEquals(DataSource.toDataSource(app, defaultSound), shadowOf(alert.mp).getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(alert.mp).getState());

        // Not even the default can be read: the alert stays up, silent.
        ShadowMediaPlayer.addException(DataSource.toDataSource(app, defaultSound), new IOException());
        alert = alert();
        Device.idle(500);
        // With both sources failing there is no player at all, yet the level text is still set.
        assertNull(alert.mp);
        assertEquals("Current Battery Status 80%", alert.tvStatus.getText().toString());
    }

    @Test
    public void snoozeSchedulesFiveMinutesAndStopCancelsStoredAlarms() {
        BatteryAlertScreen alert = alert();
        Device.idle(500);
        // Taken just before the tap so the trigger time can be compared with a one-second
        // allowance.
        long before = System.currentTimeMillis();
        tap(alert.findViewById(R.id.btnSnooze));
        ShadowAlarmManager.ScheduledAlarm snooze = shadowOf(am).peekNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, snooze.getType());
        // 5 × 60000 = 300000 ms. The delta of 1000 ms covers the time between reading the clock
        // and scheduling the alarm.
        assertEquals(5 * 60000, snooze.getTriggerAtMs() - before, 1000);
        assertEquals(AlarmManagerService.class.getName(), shadowOf(snooze.operation).getSavedIntent().getComponent().getClassName());
        // The snooze intent is also kept in the static list, and Stop later relies on it to cancel
        // alarms.
        assertEquals(1, Utils.mPendingIntentList.size());
        assertNull(shadowOf(nm).getNotification(2));
        assertTrue(alert.isFinishing());
        // Snooze releases the player as well as finishing the screen.
        assertNull(alert.mp);

        // The new screen shares the AlarmManager and the static list, so Stop is tested against
        // the snooze alarm scheduled above.
        alert = alert();
        tap(alert.findViewById(R.id.btnStop));
        // Both the scheduled alarm and the stored intent must be gone after Stop.
        assertTrue(shadowOf(am).getScheduledAlarms().isEmpty());
        assertTrue(Utils.mPendingIntentList.isEmpty());
        assertTrue(alert.isFinishing());
    }

    @Test
    public void unpluggingBeforeTheSoundStartsActsAsStopAndNothingPlays() {
        BatteryAlertScreen alert = alert();
        // The charger is removed before any looper time has passed since the screen started.
        Device.discharging(80);
        assertTrue(alert.isFinishing());
        assertNull(shadowOf(nm).getNotification(2));
        // Idling after the finish shows that no delayed playback still starts.
        Device.idle(500);
        assertNull(alert.mp);
    }
}
