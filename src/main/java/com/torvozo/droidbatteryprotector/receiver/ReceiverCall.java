/*
 * Starts BatteryService for every broadcast it receives, whatever the action, which is only
 * logged. Starting a service that is already running only calls onStartCommand again.
 */
package com.torvozo.droidbatteryprotector.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.torvozo.droidbatteryprotector.services.BatteryService;

public class ReceiverCall  extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        Log.d("ReceiverCall","intent "+intent.getAction());
        Intent intent1 = new Intent(context, BatteryService.class);
        context.startService(intent1);
    }
}
