package com.torvozo.droidbatteryprotector;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;

import com.torvozo.droidbatteryprotector.databases.DatabaseHandler;
import com.torvozo.droidbatteryprotector.model.BatteryStatus;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Locale;

/**
 * The host's part in the tests: the battery the system reports, sessions already logged, time on
 * the main looper and a user's tap.
 */
public final class Device {

    /**
     * Holds only static helpers.
     */
    private Device() {
    }

    /**
     * Makes this the sticky battery state and delivers it to every registered battery receiver.
     */
    public static void battery(int level, int status, int plugged) {
        Intent intent = new Intent(Intent.ACTION_BATTERY_CHANGED);
        intent.putExtra(BatteryManager.EXTRA_LEVEL, level);
        // Scale 100 lets level read directly as a percent, e.g. level 64 is 64%.
        intent.putExtra(BatteryManager.EXTRA_SCALE, 100);
        intent.putExtra(BatteryManager.EXTRA_STATUS, status);
        intent.putExtra(BatteryManager.EXTRA_PLUGGED, plugged);
        intent.putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_GOOD);
        intent.putExtra(BatteryManager.EXTRA_PRESENT, true);
        intent.putExtra(BatteryManager.EXTRA_VOLTAGE, 4200);
        intent.putExtra(BatteryManager.EXTRA_TECHNOLOGY, "Li-ion");
        // Because it is sticky, receivers registered later, and reads with a null receiver, still
        // get this state.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(intent);
        // Idling delivers the broadcast before this returns, so a test can assert right after.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void charging(int level) {
        battery(level, BatteryManager.BATTERY_STATUS_CHARGING, BatteryManager.BATTERY_PLUGGED_AC);
    }

    public static void discharging(int level) {
        // Plugged 0 means no power source.
        battery(level, BatteryManager.BATTERY_STATUS_DISCHARGING, 0);
    }

    /**
     * The time the given number of seconds ago, in the app's record format.
     */
    public static String time(int secondsAgo) {
        Calendar c = Calendar.getInstance();
        // A negative argument gives a time in the future.
        c.add(Calendar.SECOND, -secondsAgo);
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(c.getTime());
    }

    /**
     * Stores an open session that started the given number of seconds ago.
     */
    public static void openSession(String pluginStatus, int startPer, int secondsAgo) {
        // Only the time, start percent, "AC" and status are filled; every other field is empty.
        new DatabaseHandler(RuntimeEnvironment.getApplication()).addBateryStatus(new BatteryStatus(
                time(secondsAgo), "", "", "", String.valueOf(startPer), "", "AC", pluginStatus, ""));
    }

    /**
     * Stores a closed session that ended at the given time with the given speed.
     */
    public static void closedSession(String pluginStatus, String endTime, String speed) {
        // The first ten characters of endTime are used as the date, so it must start yyyy-MM-dd
        // and be at least that long.
        new DatabaseHandler(RuntimeEnvironment.getApplication()).addBateryStatus(new BatteryStatus(
                endTime, endTime, endTime.substring(0, 10), "10", "50", "60", "AC", pluginStatus, speed));
    }

    /**
     * Every sound the app asks for can be played: ten seconds long, ready at once.
     */
    public static void sounds() {
        // Applies to every data source, including the default notification sound: 10000 ms long
        // with no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(10000, 0));
    }

    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * A tap, then the main looper runs, which also lets the next tap through the debouncing.
     */
    public static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
