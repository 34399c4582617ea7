/*
 * Robolectric tests for the receiver of power plug and unplug broadcasts. On each change it closes
 * the last open session in the database, filling in end date, end level, whole minutes and speed,
 * then opens a session for the new state. An empty table or an already closed last session only
 * gets the new session. Each broadcast is sent through the application and followed by
 * Device.idle(0) before the database is read. A separate action restarts the battery service.
 */
package com.torvozo.droidbatteryprotector.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.torvozo.droidbatteryprotector.Device;
import com.torvozo.droidbatteryprotector.databases.DatabaseHandler;
import com.torvozo.droidbatteryprotector.model.BatteryStatus;
import com.torvozo.droidbatteryprotector.services.BatteryService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PowerConnectStatusReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * This handler is used only to read back what the receiver wrote.
     */
    private final DatabaseHandler db = new DatabaseHandler(app);

    private void send(String action) {
        app.sendBroadcast(new Intent(action));
        Device.idle(0);
    }

    @Test
    public void plugClosesTheOpenSessionOpensAChargingOneAndNotifies() {
        // A one-element array lets the anonymous receiver count calls, since a captured local int
        // cannot be changed.
        final int[] notified = {0};
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                notified[0]++;
            }
        }, new IntentFilter("notify"));
        // The last argument is in seconds: 240 gives 4 minutes here, and 90 gives 1 minute in the
        // next test.
        Device.openSession("discharging", 50, 4 * 60);
        Device.charging(55);
        send(Intent.ACTION_POWER_CONNECTED);

        List<BatteryStatus> records = db.getData();
        assertEquals(2, records.size());
        BatteryStatus closed = records.get(0);
        assertEquals(Device.time(0).substring(0, 10), closed.getEnd_date());
        assertTrue(closed.getEnd_time().startsWith(closed.getEnd_date()));
        assertEquals("4", closed.getMinits());
        assertEquals("55", closed.getBattry_End_per());
        // Speed is the level change over whole minutes: from 50 to 55 in 4 minutes gives 5 / 4 =
        // 1.25.
        assertEquals("1.25", closed.getSpeed());
        BatteryStatus open = records.get(1);
        assertEquals("charging", open.getPlugin_status());
        assertEquals("55", open.getBattry_Start_per());
        assertEquals("AC", open.getCharging_type());
        // The new session starts at the current 55%, and its empty end time marks it as open.
        assertEquals("", open.getEnd_time());
        assertEquals(1, notified[0]);
    }

    @Test
    public void minutesAreTruncatedAndUnderAMinuteTheRawChangeIsTheSpeed() {
        Device.openSession("charging", 50, 90);
        Device.discharging(56);
        send(Intent.ACTION_POWER_DISCONNECTED);
        BatteryStatus closed = db.getData().get(0);
        // 90 seconds truncate to 1 minute, so the change from 50 to 56 gives 6 / 1 = 6.0.
        assertEquals("1", closed.getMinits());
        assertEquals("6.0", closed.getSpeed());
        assertEquals("discharging", db.getLastRecord().getPlugin_status());

        Device.charging(59);
        send(Intent.ACTION_POWER_CONNECTED);
        closed = db.getData().get(1);
        // The session opened just before spans 0 whole minutes, so the raw change 59 - 56 = 3 is
        // stored as the speed instead of a division.
        assertEquals("0", closed.getMinits());
        assertEquals("3.0", closed.getSpeed());
    }

    @Test
    public void anEmptyTableOrAClosedLastSessionOnlyGetsANewSession() {
        // With an empty table the disconnect only opens a discharging session; nothing is closed.
        Device.discharging(40);
        send(Intent.ACTION_POWER_DISCONNECTED);
        assertEquals(1, db.getRecordCount());
        assertEquals("discharging", db.getLastRecord().getPlugin_status());

        // The closed session appended here keeps its speed of 2, and the plug event adds a third
        // record after it.
        Device.closedSession("discharging", Device.time(60), "2");
        send(Intent.ACTION_POWER_CONNECTED);
        List<BatteryStatus> records = db.getData();
        assertEquals(3, records.size());
        assertEquals("2", records.get(1).getSpeed());
        assertEquals("charging", records.get(2).getPlugin_status());
    }

    @Test
    public void restartBroadcastStartsTheBatteryService() {
        send("com.cc.batterystatus");
        // Robolectric records the started service instead of running it.
        assertEquals(BatteryService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
