/*
 * Tests DatabaseHandler queries on records written through the Device helpers. It covers week data
 * averaged per end date within a date range, year data for one month, and the latest open charging
 * and discharging records.
 */
package com.torvozo.droidbatteryprotector.databases;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.torvozo.droidbatteryprotector.Device;
import com.torvozo.droidbatteryprotector.model.BatteryStatus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHandlerTest {
    private DatabaseHandler db;

    @Before
    public void open() {
        db = new DatabaseHandler(RuntimeEnvironment.getApplication());
    }

    @Test
    public void weekDataAveragesSpeedsPerEndDateWithinTheRange() {
        // The first day's two charging sessions have speeds 1 and 2, and a later day has 3. The
        // discharging row is excluded by status. The row dated before the start is excluded, and
        // so is the row on the end date itself, so the end bound is exclusive.
        Device.closedSession("charging", "2026-03-02 08:00:00", "1");
        Device.closedSession("charging", "2026-03-02 20:00:00", "2");
        Device.closedSession("charging", "2026-03-04 09:00:00", "3");
        Device.closedSession("discharging", "2026-03-04 10:00:00", "9");
        Device.closedSession("charging", "2026-02-28 09:00:00", "7");
        Device.closedSession("charging", "2026-03-08 09:00:00", "7");

        List<BatteryStatus> week = db.getPluggedWeekData("2026-03-01", "2026-03-08", "charging");
        // Two rows remain: one per end date that has charging sessions in range.
        assertEquals(2, week.size());
        // (1 + 2) / 2 = 1.5 for the two sessions that share an end date.
        assertEquals(1.5, Double.parseDouble(week.get(0).getSpeed()), 0);
        assertEquals(3.0, Double.parseDouble(week.get(1).getSpeed()), 0);
    }

    @Test
    public void yearDataIsNullForAMonthWithoutRecords() {
        Device.closedSession("charging", "2026-05-03 08:00:00", "2");
        Device.closedSession("charging", "2026-05-20 08:00:00", "4");

        // The month's speeds 2 and 4 average to (2 + 4) / 2 = 3.0.
        assertEquals(3.0, Double.parseDouble(db.getPluggedYearData("2026-05", "charging").getSpeed()), 0);
        // With no row matching the status or the month, the result is null and not an empty
        // record.
        assertNull(db.getPluggedYearData("2026-05", "discharging"));
        assertNull(db.getPluggedYearData("2026-06", "charging"));
    }

    @Test
    public void lastPlugAndUnplugRecordsAreTheLastOfTheirKind() {
        // On an empty table the last plug record is still an object, but its status is null.
        assertNull(db.getLastPlugRecord().getPlugin_status());
        // Arguments are status, start level and seconds ago, so the sessions are written oldest
        // first.
        Device.openSession("charging", 20, 300);
        Device.openSession("discharging", 90, 200);
        Device.openSession("charging", 40, 100);
        Device.openSession("discharging", 70, 0);

        // 40 comes from the newer charging session (100 s ago against 300 s), and 70 from the
        // newest discharging one.
        assertEquals("40", db.getLastPlugRecord().getBattry_Start_per());
        assertEquals("70", db.getLastUnPlugRecord().getBattry_Start_per());
        // All four inserts count, whatever their status.
        assertEquals(4, db.getRecordCount());
    }
}
