/*
 * Opens the Information tab on MainActivity and checks that the fragment's fields match the
 * battery broadcast. A later broadcast must update the fields already on screen.
 */
package com.torvozo.droidbatteryprotector.fragments;

import static com.torvozo.droidbatteryprotector.Device.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.torvozo.droidbatteryprotector.Device;
import com.torvozo.droidbatteryprotector.R;
import com.torvozo.droidbatteryprotector.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BatteryInfoFragmentTest {

    @Test
    public void showsTheBatteryDetailsOfTheBroadcast() {
        // Device sends health good, 4200 mV and Li-ion along with the level and the AC plug.
        Device.charging(64);
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        tap(activity.findViewById(R.id.tvInformation));
        BatteryInfoFragment info = (BatteryInfoFragment) activity.getSupportFragmentManager().findFragmentById(R.id.frameContainer);

        assertEquals("Good", info.tvHealth.getText().toString());
        assertEquals("64%", info.tvCurrentBattery.getText().toString());
        // Only the form is checked: either NA or a decimal number followed by mAh.
        assertTrue(info.tvCapacity.getText().toString().matches("NA|[0-9.]+ mAh"));
        // 4200 mV in the broadcast is shown as 4.2 V.
        assertEquals("4.2 V", info.tvVoltage.getText().toString());
        assertEquals("Li-ion", info.tvTechnology.getText().toString());
        assertEquals("Charging", info.tvStatus.getText().toString());
        assertEquals("AC", info.tvPlugged.getText().toString());

        // Device.discharging sends plugged 0, which must show as "Plug not connected". The
        // fragment is not re-created, so it has to react to the new broadcast itself.
        Device.discharging(63);
        assertEquals("63%", info.tvCurrentBattery.getText().toString());
        assertEquals("Discharging", info.tvStatus.getText().toString());
        assertEquals("Plug not connected", info.tvPlugged.getText().toString());
    }
}
