/*
 * Full-screen alert that shows over the lock screen, loops a sound, can vibrate, and watches
 * battery broadcasts until the user snoozes or stops it or the charger is unplugged. onCreate
 * wakes the display, marks the alert running in the default preferences, schedules playback 500 ms
 * later and registers BatteryStatusTask on the application context for ACTION_BATTERY_CHANGED.
 * Snooze schedules AlarmManagerService five minutes ahead and records its PendingIntent in the
 * static Utils.mPendingIntentList; Stop cancels every recorded entry and clears the list. By
 * onDestroy at the latest, the player is released, vibration and notification 2 are cancelled, and
 * the receiver is unregistered.
 */
package com.torvozo.droidbatteryprotector.activities;

import android.app.AlarmManager;
import android.app.KeyguardManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torvozo.droidbatteryprotector.R;
import com.torvozo.droidbatteryprotector.services.AlarmManagerService;
import com.torvozo.droidbatteryprotector.utility.Utils;

public class BatteryAlertScreen extends AppCompatActivity {

    private static final String TAG = BatteryAlertScreen.class.getSimpleName();

    KeyguardManager.KeyguardLock lock;

    @BindView(R.id.tvStatus)
    TextView tvStatus;

    SharedPreferences preferences;
    PowerManager powerManager;
    MediaPlayer mp;

    /**
     * Kept so onDestroy can unregister the same receiver instance that onCreate registered.
     */
    BatteryStatusTask batteryStatusTask;
    /**
     * Set only once vibration has started, so a non-null value tells each stop path there is
     * vibration to cancel.
     */
    Vibrator v;
    PowerManager.WakeLock wake;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passing the same value as flags and mask turns all four flags on: show over the lock
        // screen, turn the display on, dismiss a non-secure keyguard, and go full screen.
        this.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                        WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                        WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                        WindowManager.LayoutParams.FLAG_FULLSCREEN
                , WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                        WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                        WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                        WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
        setContentView(R.layout.activity_battery_alert_screen);
        ButterKnife.bind(this);
        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());


        // Sound and vibration start 500 ms after creation, unless a stop path has already
        // finished the screen.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                // With no sound chosen yet, or one that can't be read, the default notification
                // sound plays, the same one SettingsFragment shows and stores as the default.
                String sound = preferences.getString("sounduri", "");
                mp = sound.equals("") ? null : MediaPlayer.create(getApplicationContext(), Uri.parse(sound));
                if (mp == null) {
                    mp = MediaPlayer.create(getApplicationContext(), RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
                }
                // MediaPlayer.create returns null when even the default can't be read.
                if (mp != null) {
                    // Looping keeps the sound going until a stop path calls stop and release.
                    mp.setLooping(true);
                    mp.start();
                }
                if (preferences.getBoolean("isVibrate", false)) {
                    v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

                    // Repeat from index 3
                    if (v != null) {
                        // Entries alternate off and on times in ms, starting with off: wait 50,
                        // buzz 100, wait 100, buzz 250, wait 150, buzz 350, then from index 3 it
                        // loops buzz 250, wait 150, buzz 350.
                        long[] pattern = {50, 100, 100, 250, 150, 350};
                        v.vibrate(pattern, 3);
                    }
                }
            }
        }, 500);

        // apply updates the in-memory preferences at once and writes to disk in the background.
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("isRunningStatus", true);
        editor.apply();
        if (batteryStatusTask == null) {
            batteryStatusTask = new BatteryStatusTask();
            // ACTION_BATTERY_CHANGED is sticky, so registering delivers the latest battery intent
            // to onReceive right away; if the charger is already unplugged, the screen stops
            // itself almost at once.
            getApplicationContext().registerReceiver(batteryStatusTask, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        }
    }

    /**
     * Silences the alert, schedules AlarmManagerService to run five minutes later, dismisses
     * notification 2 and finishes the screen.
     */
    @OnClick(R.id.btnSnooze)
    protected void btnSnoozeClick() {
        if (mp != null) {
            if (mp.isPlaying()) {
                mp.stop();
            }
            mp.release();
            mp = null;
        }
        if (v != null) {
            v.cancel();
            v = null;
        }
        Intent intent2 = new Intent(this, AlarmManagerService.class);
        PendingIntent pendingIntent = PendingIntent.getService(this, 0, intent2, PendingIntent.FLAG_UPDATE_CURRENT);
        // Get the AlarmManager service
        long time_in_alarm = System.currentTimeMillis() + (5 * 60000);
        AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // RTC_WAKEUP wakes a sleeping device, so the snoozed alert comes on time.
        am.set(AlarmManager.RTC_WAKEUP, time_in_alarm, pendingIntent);
        // Recorded so a later Stop can cancel this alarm; each snooze adds one more entry.
        Utils.mPendingIntentList.add(pendingIntent);
        NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.cancel(2);
        }
        Toast.makeText(this, "Snooze after 5 min", Toast.LENGTH_SHORT).show();
        finish();
    }

    /**
     * Ends the alert for good: silences it, cancels every alarm recorded by earlier snoozes,
     * clears the shared list, dismisses notification 2 and finishes. BatteryStatusTask may call it
     * on several broadcasts before the screen is destroyed; because of the null checks and the
     * cleared list, a repeat call only cancels the notification and calls finish again.
     */
    @OnClick(R.id.btnStop)
    protected void btnStopClick() {
        if (mp != null) {
            if (mp.isPlaying()) {
                mp.stop();
            }
            mp.release();
            mp = null;
        }
        if (v != null) {
            v.cancel();
            v = null;
        }
        if (Utils.mPendingIntentList.size() > 0) {
            AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            for (int i = 0; i < Utils.mPendingIntentList.size(); i++) {
                if (alarmManager != null) {
                    alarmManager.cancel(Utils.mPendingIntentList.get(i));
                }
            }
            Utils.mPendingIntentList.clear();
        }
        NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.cancel(2);
        }
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d(TAG, "onPause");
        // Notification 2 is dismissed on every pause, even one that leaves the screen alive.
        NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.cancel(2);
        }
        // Sound and vibration go on while the screen is off or covered; they stop only when the
        // screen is leaving for good.
        if (!isFinishing()) {
            return;
        }
        if (mp != null) {
            if (mp.isPlaying()) {
                mp.stop();
            }
            mp.release();
            mp = null;
        }
        if (v != null) {
            v.cancel();
            v = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d(TAG, "onResume");
    }

    /**
     * Last cleanup point, for example after a configuration change where onPause saw isFinishing
     * false: it stops sound and vibration and unregisters the receiver before super.onDestroy.
     */
    @Override
    protected void onDestroy() {
        Log.d(TAG, "onDestroy");

        if (mp != null) {
            if (mp.isPlaying()) {
                mp.stop();
            }
            mp.release();
            mp = null;
        }
        if (v != null) {
            v.cancel();
            v = null;
        }
        NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.cancel(2);
        }
        if (batteryStatusTask != null) {
            getApplicationContext().unregisterReceiver(batteryStatusTask);
        }
        super.onDestroy();
    }

    /**
     * Gets each battery broadcast on the main thread, so it can update tvStatus directly; it shows
     * the level and stops the alert once the charger is found unplugged.
     */
    private class BatteryStatusTask extends BroadcastReceiver {
        // extras
        private static final String BATTERY_LEVEL = "level";
        private static final String BATTERY_STATUS = "status";

        @Override
        public void onReceive(Context context, Intent intent) {

            // A missing level extra shows as 0%.
            int rawlevel = intent.getIntExtra(BATTERY_LEVEL, 0);
            int status = intent.getIntExtra(BATTERY_STATUS, 0);
            tvStatus.setText("Current Battery Status " + String.valueOf(rawlevel) + "%");
            // Charger unplugged: stop the alert
            if (!isConnected(context, intent)) {
                BatteryAlertScreen.this.btnStopClick();
            }
        }

        /**
         * A missing EXTRA_PLUGGED defaults to -1 and counts as unplugged, as does 0 (on battery);
         * only AC, USB or wireless charging counts as connected.
         */
        public boolean isConnected(Context context, Intent intent) {
            int status = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
            return status == BatteryManager.BATTERY_PLUGGED_AC ||
                    status == BatteryManager.BATTERY_PLUGGED_USB ||
                    status == BatteryManager.BATTERY_PLUGGED_WIRELESS;
        }

    }
}
