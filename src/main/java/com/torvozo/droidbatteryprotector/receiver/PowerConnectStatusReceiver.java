/*
 * Closes the last open battery session in the database and opens a new one each time it receives a
 * broadcast, normally power connected or disconnected. It reads the current level and plug type
 * from the sticky battery intent. A record with an empty end time is completed with end time,
 * date, minutes, end level and speed. Then a fresh record starts with the current time and level.
 * A local "notify" broadcast then tells in-process listeners that the table changed.
 */
package com.torvozo.droidbatteryprotector.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.torvozo.droidbatteryprotector.databases.DatabaseHandler;
import com.torvozo.droidbatteryprotector.model.BatteryStatus;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class PowerConnectStatusReceiver extends BroadcastReceiver {
    private static final String TAG = PowerConnectStatusReceiver.class.getSimpleName();
    private static final String BATTERY_LEVEL = "level";
    private static final String BATTERY_STATUS = "status";
    DatabaseHandler databaseHandler=null;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any action other than power connected, including a null action, is logged as
        // discharging.
        boolean status=false;
        Log.d(TAG, intent.getAction());
        databaseHandler = new DatabaseHandler(context);
        if(intent.getAction() != null) {
            if (intent.getAction().equals("android.intent.action.ACTION_POWER_CONNECTED")) {
                status=true;
            } else if (intent.getAction().equals("android.intent.action.ACTION_POWER_DISCONNECTED")) {
                status=false;
            }
        }
        // A null receiver registers nothing; the call returns the last sticky battery intent. The
        // level defaults to 0 if the extra is missing.
        Intent batteryIntent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int level = batteryIntent.getIntExtra("level", 0);
        int plugged = batteryIntent.getIntExtra("plugged", 0);

        String plug = "";
        // A plug value outside these four cases leaves plug as an empty string.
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
        // This pattern must match the one used for parsing below, because the stored start time is
        // parsed back with it.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        SimpleDateFormat df1 = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String formattedDate = df.format(c.getTime());
        String formattedend_date = df1.format(c.getTime());
        if (databaseHandler.getRecordCount() > 0) {
            BatteryStatus batteryStatus = databaseHandler.getLastRecord();
            // An open record (no end time yet) is closed before a new one is started
            if (batteryStatus.getEnd_time().isEmpty() || batteryStatus.getEnd_time().equals("")) {
                try {

                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                    // A parse failure or a non-numeric start level throws into the catch, which
                    // skips both the update and the new record.
                    Date date1 = sdf.parse(batteryStatus.getCurrunt_time());
                    Date date2 = sdf.parse(formattedDate);
                    // Example: start 10:00:00, now 10:45:30 gives 2,730,000 ms, then 45 minutes;
                    // integer division drops the 30 seconds.
                    long millse = date2.getTime() - date1.getTime();
                    long min = (millse / 1000) / 60;
                    double speed = 0.0;
                    int endPer = level;
                    int startPer = Integer.parseInt(batteryStatus.getBattry_Start_per());
                    // Under one minute, min is 0 and the speed is just the raw level change, to
                    // avoid dividing by zero. Example: 40% to 85% over 45 minutes gives 1.0 per
                    // minute.
                    if (min != 0) {
                        speed = (double) (Math.abs(endPer - startPer)) / min;
                    } else {
                        speed = Math.abs(endPer - startPer);
                    }
                    // Keeps at most two decimals and no forced leading zero: 1.333 becomes "1.33",
                    // and 0.5 becomes ".5".
                    DecimalFormat df2 = new DecimalFormat(".##");
                    // Id, start time, start level, plug type and state are copied unchanged. Only
                    // the end fields, minutes and speed are filled in.
                    databaseHandler.updateBateryStatus(new BatteryStatus(batteryStatus.getId(), batteryStatus.getCurrunt_time(),
                            formattedDate, formattedend_date, String.valueOf(min), batteryStatus.getBattry_Start_per(),
                            String.valueOf(level), batteryStatus.getCharging_type(), batteryStatus.getPlugin_status(),
                            df2.format(speed)));

                    // The new record starts at the same timestamp and level that closed the
                    // previous one, so sessions chain without gaps.
                    databaseHandler.addBateryStatus(new BatteryStatus(formattedDate, "", "", "", String.valueOf(level), "", plug, status?"charging":"discharging", ""));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // The last record is already closed, so only a new open record is added.
                databaseHandler.addBateryStatus(new BatteryStatus(formattedDate, "", "", "", String.valueOf(level), "", plug, status?"charging":"discharging", ""));
            }
        } else {
            databaseHandler.addBateryStatus(new BatteryStatus(formattedDate, "", "", "", String.valueOf(level), "", plug, status?"charging":"discharging", ""));
        }
        // This is a local broadcast, so only receivers registered with LocalBroadcastManager in
        // this process see it.
        Intent intent1 = new Intent("notify");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent1);
    }
}
