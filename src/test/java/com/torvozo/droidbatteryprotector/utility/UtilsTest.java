/*
 * Utils.getBatteryIcon should map each level from 0 to 99 to its own numbered drawable, and give
 * the 100 drawable for 100 and for values outside 0 to 99, such as 150 or -1.
 */
package com.torvozo.droidbatteryprotector.utility;

import static org.junit.Assert.assertEquals;

import com.torvozo.droidbatteryprotector.R;

import org.junit.Test;

public class UtilsTest {

    @Test
    public void batteryIconMatchesTheLevelAndIsFullOutsideZeroTo99() {
        assertEquals(R.drawable.battery_digit_blue_0, Utils.getBatteryIcon(0));
        assertEquals(R.drawable.battery_digit_blue_42, Utils.getBatteryIcon(42));
        assertEquals(R.drawable.battery_digit_blue_99, Utils.getBatteryIcon(99));
        assertEquals(R.drawable.battery_digit_blue_100, Utils.getBatteryIcon(100));
        assertEquals(R.drawable.battery_digit_blue_100, Utils.getBatteryIcon(150));
        assertEquals(R.drawable.battery_digit_blue_100, Utils.getBatteryIcon(-1));
    }
}
