/*
 * IntentService that, once handled, listens for battery changes through an inner receiver. On each
 * update it cancels every PendingIntent in Utils.mPendingIntentList with AlarmManager and clears
 * the list. While charging, it posts an alert notification, unregisters the receiver and opens
 * BatteryAlertScreen. The isRegistered field is shared by the receiver and onDestroy, so the
 * receiver is unregistered once, either on the alert or when the service is destroyed.
 */
package com.torvozo.droidbatteryprotector.services;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.BatteryManager;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;

import com.torvozo.droidbatteryprotector.R;
import com.torvozo.droidbatteryprotector.activities.BatteryAlertScreen;
import com.torvozo.droidbatteryprotector.utility.Utils;

public class AlarmManagerService extends IntentService {

    private static final String TAG = AlarmManagerService.class.getSimpleName();
    /**
     * Guards against unregistering twice, because unregisterReceiver throws
     * IllegalArgumentException for a receiver that is not registered.
     */
    private boolean isRegistered;
    private BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        private static final String BATTERY_LEVEL = "level";
        private static final String BATTERY_STATUS = "status";
        @Override
        public void onReceive(Context context, Intent intent) {

            // Missing extras default to 0, and a status of 0 never matches charging.
            int level = intent.getIntExtra(BATTERY_LEVEL, 0);
            int status = intent.getIntExtra(BATTERY_STATUS, 0);
            // Alarms are cancelled on every battery update, charging or not, and the shared list
            // is emptied afterwards.
            if(Utils.mPendingIntentList.size()>0){
                AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
                for(int i =0 ;i <Utils.mPendingIntentList.size();i++){
                    if(alarmManager!=null) {
                        alarmManager.cancel(Utils.mPendingIntentList.get(i));
                    }
                }
                Utils.mPendingIntentList.clear();
            }
            // Any status other than charging leaves the receiver registered until the service is
            // destroyed.
            if(status==BatteryManager.BATTERY_STATUS_CHARGING){
                setAlramNotification(context,level);
            }
        }
        private void setAlramNotification(Context context, int level) {
            Intent notify = new Intent(context, BatteryAlertScreen.class);
            notify.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            notify.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The notification's tap target is an empty Intent; the alert screen is opened
            // directly at the end of this method instead.
            PendingIntent pIntent = PendingIntent.getActivity(context, 0, new Intent(), 0);
            final Bitmap icon = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
            // The package name is the channel id, the same one BatteryService uses, so both post
            // to one channel.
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

            // Channels exist only from API 26. Creating one with an existing id does not make a
            // second channel.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                int importance = NotificationManager.IMPORTANCE_HIGH;

                NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, name, importance);
                mChannel.setDescription(Description);
                assert mNotificationManager != null;
                mNotificationManager.createNotificationChannel(mChannel);
            }
            assert mNotificationManager != null;
            // Id 2 differs from BatteryService's ongoing status notification (id 0), so the alert
            // sits beside it, while BatteryService's own alert uses id 2 and replaces this one.
            mNotificationManager.notify(2, mNotification);

            if (notify != null) {
                // Unregistering before the activity starts stops later battery updates from
                // raising the alert again, and clearing the flag keeps onDestroy from
                // unregistering a second time.
                unregisterReceiver(batteryReceiver);
                isRegistered = false;
                context.startActivity(notify);
            }

        }
    };
    public AlarmManagerService() {
        // The name passed to IntentService names its worker thread.
        super(TAG);
    }

    /**
     * The receiver stays registered on the service after this returns; it is removed when an
     * alert is shown, or else when the service stops itself.
     */
    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        // ACTION_BATTERY_CHANGED is sticky, so the current battery state is delivered as soon as
        // the receiver registers.
        IntentFilter battChangeFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);

        // Set first: the sticky battery state may reach the receiver, and unregister it, before
        // registerReceiver returns.
        isRegistered = true;
        registerReceiver(batteryReceiver, battChangeFilter);
    }

    @Override
    public void onDestroy() {
        if (isRegistered) {
            unregisterReceiver(batteryReceiver);
        }
        super.onDestroy();
    }
}
