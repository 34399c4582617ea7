/*
 * Started service that keeps a receiver for battery changes and returns START_STICKY so the system
 * restarts it. On each update the receiver adds the first database record if the table is empty
 * and refreshes an ongoing status notification with id 0. While charging, with alerts enabled, the
 * level at or above the alarm level and isRunningStatus false, it cancels queued alarms, posts an
 * alert with id 2 and opens BatteryAlertScreen. When the battery is not charging, isRunningStatus
 * is reset to false. Both task removal and destroy send a "com.cc.batterystatus" broadcast.
 */
package com.torvozo.droidbatteryprotector.services;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.BatteryManager;
import android.os.Build;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.torvozo.droidbatteryprotector.R;
import com.torvozo.droidbatteryprotector.activities.BatteryAlertScreen;
import com.torvozo.droidbatteryprotector.activities.MainActivity;
import com.torvozo.droidbatteryprotector.databases.DatabaseHandler;
import com.torvozo.droidbatteryprotector.model.BatteryStatus;
import com.torvozo.droidbatteryprotector.model.PreferenceModel;
import com.torvozo.droidbatteryprotector.utility.Utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class BatteryService extends Service{

    private static final String TAG = BatteryService.class.getSimpleName();
    /**
     * Set on the first registration so that later start commands do not register the receiver
     * again and onDestroy unregisters only when it was registered.
     */
    private boolean isRegistered;
    private BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        private static final String BATTERY_LEVEL = "level";
        private static final String BATTERY_STATUS = "status";
        // Both fields are reassigned on every onReceive; createNotification reads
        // sharedPreferences, so it works only after onReceive has set it.
        DatabaseHandler databaseHandler;
        SharedPreferences sharedPreferences;

        @Override
        public void onReceive(Context context, Intent intent) {

            Log.e("TAG", "Action " + intent.getAction());
            databaseHandler = new DatabaseHandler(context);
            // Missing extras default to 0.
            int level = intent.getIntExtra(BATTERY_LEVEL, 0);
            int status = intent.getIntExtra(BATTERY_STATUS, 0);
            Log.d("BatteryReceiver","level "+level);
            sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            // The first record is created here; later ones come from power connect/disconnect events
            if (databaseHandler.getRecordCount() <= 0) {
                boolean state=false;
                // Any status other than charging is logged as discharging.
                if(status==BatteryManager.BATTERY_STATUS_CHARGING){
                    state=true;
                }
                int plugged = intent.getIntExtra("plugged", 0);

                String plug = "";
                // Uses the same plug mapping as PowerConnectStatusReceiver; unknown values leave
                // an empty string.
                switch (plugged) {
                    case 0:
                        plug="Plug not connected";
                        break;
                    case BatteryManager.BATTERY_PLUGGED_AC:
                        plug="AC";
                        break;
                    case BatteryManager.BATTERY_PLUGGED_USB:
                        plug="USB";
                        break;
                    case BatteryManager.BATTERY_PLUGGED_WIRELESS:
                        plug="Wireless";
                        break;
                }
                Calendar c = Calendar.getInstance();
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                String formattedDate = df.format(c.getTime());
                // The record is left open with an empty end time, which is what
                // PowerConnectStatusReceiver checks before closing it.
                databaseHandler.addBateryStatus(new BatteryStatus(formattedDate, "", "", "", String.valueOf(level), "", plug, state ? "charging" : "discharging", ""));
            }
            // Runs on every battery update, not only when the first record is created.
            createNotification(context,level,status);
        }
        public void createNotification(Context context, int level, int status) {


            // Tapping the status notification opens MainActivity. CLEAR_TOP with SINGLE_TOP reuses
            // an instance that is already on top instead of stacking a new one.
            Intent notify = new Intent(context, MainActivity.class);
            notify.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            PendingIntent pIntent = PendingIntent.getActivity(context, 0, notify, 0);

            final Bitmap icon = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
            String CHANNEL_ID = context.getApplicationContext().getPackageName();
            CharSequence name = context.getString(R.string.app_name);// The user-visible name of the channel.
            String Description = "This is DroidBatteryProtector channel";


            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context)
                    .setLargeIcon(icon).setContentTitle("Battery Status: "+level+"%")
                    .setChannelId(CHANNEL_ID)
                    .setOngoing(true);
            // The small icon comes from Utils.getBatteryIcon and follows the current level.
            mBuilder.setSmallIcon(Utils.getBatteryIcon(level));

            // Only BATTERY_STATUS_CHARGING takes this branch; any other status, including full,
            // takes the else branch.
            if(status==BatteryManager.BATTERY_STATUS_CHARGING){
                mBuilder.setContentText("Plugged");
                if(sharedPreferences.getBoolean(PreferenceModel.isAlert,false)){

                    // The alarm level defaults to 50. Example: with a setting of 80, level 79
                    // raises nothing and level 80 raises the alert, since the test is >=.
                    if(level>=sharedPreferences.getInt(PreferenceModel.alarmlevel,50)){
                        Log.e(TAG, sharedPreferences.getBoolean(PreferenceModel.isRunningStatus, false)+" isRunningStatus");
                        // A true isRunningStatus suppresses the alert. This file only reads the
                        // flag and resets it to false, so the alert repeats on each charging
                        // update at or above the level until something else sets it.
                        if(!sharedPreferences.getBoolean(PreferenceModel.isRunningStatus, false)){
                            setAlramNotification(context,level);
                        }

                    }
                }
            }else{
                mBuilder.setContentText("Unplugged");
                // apply() writes the preference asynchronously.
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putBoolean(PreferenceModel.isRunningStatus, false);
                editor.apply();
            }
            mBuilder.setContentIntent(pIntent);
            NotificationManager mNotificationManager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);


            // The channel is created again on every update. An existing id does not produce a
            // second channel.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                int importance = NotificationManager.IMPORTANCE_HIGH;

                NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, name, importance);
                mChannel.setDescription(Description);
                assert mNotificationManager != null;
                mNotificationManager.createNotificationChannel(mChannel);
            }
            assert mNotificationManager != null;
            // Reusing id 0 replaces the previous status notification, so only one is shown.
            mNotificationManager.notify(0, mBuilder.build());

        }
        private void setAlramNotification(Context context,int level) {

            if(Utils.mPendingIntentList.size()>0){
                // The anonymous receiver has no getSystemService of its own, so this call resolves
                // to the enclosing BatteryService.
                AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
                for(int i =0 ;i <Utils.mPendingIntentList.size();i++){
                    if(alarmManager!=null) {
                        alarmManager.cancel(Utils.mPendingIntentList.get(i));
                    }
                }
                Utils.mPendingIntentList.clear();
            }

            Intent notify = new Intent(context, BatteryAlertScreen.class);
            notify.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            notify.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The tap target is an empty Intent; the alert screen is started directly below.
            PendingIntent pIntent = PendingIntent.getActivity(context, 0, new Intent(), 0);
            final Bitmap icon = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
            String CHANNEL_ID = context.getApplicationContext().getPackageName();
            CharSequence name = context.getString(R.string.app_name);// The user-visible name of the channel.
            String Description = "This is DroidBatteryProtector channel";


            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context)
                    .setLargeIcon(icon).setContentTitle("Battery Status:"+level+"%")
                    .setContentText("Unplugged your Device")
                    .setAutoCancel(true)
                    .setChannelId(CHANNEL_ID)
                    .setOngoing(false);
            mBuilder.setSmallIcon(R.mipmap.ic_launcher);

            mBuilder.setContentIntent(pIntent);
            NotificationManager mNotificationManager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            Notification mNotification = mBuilder.build();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                int importance = NotificationManager.IMPORTANCE_HIGH;

                NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, name, importance);
                mChannel.setDescription(Description);
                assert mNotificationManager != null;
                mNotificationManager.createNotificationChannel(mChannel);
            }
            assert mNotificationManager != null;
            // Id 2 is also used by AlarmManagerService's alert, so either alert replaces the
            // other.
            mNotificationManager.notify(2, mNotification);

            if (notify != null) {
                // FLAG_ACTIVITY_NEW_TASK, added above, is required to start an activity from a
                // non-activity context. Unlike AlarmManagerService, the receiver stays registered
                // here.
                context.startActivity(notify);
            }

        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d(TAG,"onStartCommand");
        // The battery action is sticky, so registering delivers the current state at once and
        // onReceive runs immediately.
        IntentFilter battChangeFilter = new IntentFilter();
        battChangeFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        // Only the first start command registers the receiver; later ones find it in place.
        if (!isRegistered) {
            registerReceiver(batteryReceiver, battChangeFilter);
            isRegistered = true;
        }
        // After the system kills the service, START_STICKY recreates it and calls this method
        // again, possibly with a null intent; the intent is not read here.
        return  Service.START_STICKY;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service only runs as a started service.
        return null;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        Log.d(TAG,"onTaskRemoved");
        // The same broadcast is sent from onDestroy, so a receiver for this action hears of either
        // way the service ends.
        Intent intent = new Intent("com.cc.batterystatus");
        sendBroadcast(intent);
        super.onTaskRemoved(rootIntent);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG,"onDestroy");
        // The receiver is unregistered only if onStartCommand registered it; unregistering an
        // unregistered receiver throws.
        if (isRegistered) {
            unregisterReceiver(batteryReceiver);
        }
        Intent intent = new Intent("com.cc.batterystatus");
        sendBroadcast(intent);
    }
}
