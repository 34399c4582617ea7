/*
 * Robolectric tests for the statistics screen, a BatteryChartFragment. Each of its week, month and
 * year tabs hosts a child fragment, and that child in turn hosts a line or bar chart fragment;
 * child() walks this two-level nesting through child fragment managers. Setup stores one closed
 * charging session with speed 1.5 and one discharging session with speed 0.5, both ending at
 * Device.time(0). The tests check that each tab puts those speeds in the slot for the current
 * weekday, day of month or month. Further tests add sessions around a month boundary, or one per
 * month, and check which records each tab loads.
 */
package com.torvozo.droidbatteryprotector.fragments;

import static com.torvozo.droidbatteryprotector.Device.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;

import com.github.mikephil.charting.data.Entry;
import com.torvozo.droidbatteryprotector.Device;
import com.torvozo.droidbatteryprotector.R;
import com.torvozo.droidbatteryprotector.activities.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StatisticTest {
    /**
     * Every expected weekday, day-of-month and month slot is taken from this one reading of the
     * clock.
     */
    private final Calendar now = Calendar.getInstance();
    private BatteryChartFragment statistic;

    @Before
    public void openStatistic() {
        Device.closedSession("charging", Device.time(0), "1.5");
        Device.closedSession("discharging", Device.time(0), ".5");
        Device.charging(60);
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        tap(activity.findViewById(R.id.tvStatistic));
        statistic = (BatteryChartFragment) activity.getSupportFragmentManager().findFragmentById(R.id.frameContainer);
    }

    private static Fragment child(Fragment parent, int container) {
        return parent.getChildFragmentManager().findFragmentById(container);
    }

    /**
     * Reads the value at one index, which in these charts is a weekday, day or month slot.
     */
    private static float y(List<? extends Entry> entries, int slot) {
        return entries.get(slot).getY();
    }

    @Test
    public void tabsShowSpeedsByWeekdayDayOfMonthAndMonthAsLinesOrBars() {
        // DAY_OF_WEEK runs from 1 for Sunday to 7, so subtracting one gives 0 to 6. On a Tuesday
        // the expected slot is 2, and slot 0 is Sunday.
        int weekday = now.get(Calendar.DAY_OF_WEEK) - 1;
        Fragment week = child(statistic, R.id.frameChartTypeContainer);
        assertTrue(week instanceof WeekFragment);
        LineChartFragment line = (LineChartFragment) child(week, R.id.frameChartContainer);
        // The week chart has seven entries, one per weekday. The charging speed goes to the
        // plugged chart and the discharging speed to the unplugged chart.
        assertEquals(7, line.lineChartPlugged.getData().getDataSets().get(0).getEntries().size());
        assertEquals(1.5f, y(line.lineChartPlugged.getData().getDataSets().get(0).getEntries(), weekday), 0f);
        assertEquals(0.5f, y(line.lineChartUnPlugged.getData().getDataSets().get(0).getEntries(), weekday), 0f);

        // Tapping the selection text swaps the line chart for a bar chart in the same container,
        // and the text then offers the line chart back.
        tap(((WeekFragment) week).tvChartSelection);
        BarChartFragment bar = (BarChartFragment) child(week, R.id.frameChartContainer);
        assertEquals(1.5f, y(bar.barChartPlugged.getData().getDataSets().get(0).getEntries(), weekday), 0f);
        assertEquals("Show line chart", ((WeekFragment) week).tvChartSelection.getText().toString());

        tap(statistic.tvMonthTab);
        Fragment month = child(statistic, R.id.frameChartTypeContainer);
        assertTrue(month instanceof MonthFragment);
        line = (LineChartFragment) child(month, R.id.frameChartContainer);
        List<Entry> days = line.lineChartPlugged.getData().getDataSets().get(0).getEntries();
        // The month chart has one entry per day of the current month, for example 30 in April, and
        // day d sits at index d - 1.
        assertEquals(now.getActualMaximum(Calendar.DAY_OF_MONTH), days.size());
        assertEquals(1.5f, y(days, now.get(Calendar.DAY_OF_MONTH) - 1), 0f);
        tap(((MonthFragment) month).tvChartSelection);
        bar = (BarChartFragment) child(month, R.id.frameChartContainer);
        assertEquals(0.5f, y(bar.barChartUnPlugged.getData().getDataSets().get(0).getEntries(), now.get(Calendar.DAY_OF_MONTH) - 1), 0f);

        tap(statistic.tvYearTab);
        Fragment year = child(statistic, R.id.frameChartTypeContainer);
        assertTrue(year instanceof YearFragment);
        line = (LineChartFragment) child(year, R.id.frameChartContainer);
        // MONTH is already zero-based, so it indexes the year chart directly, and month 0 is
        // labelled JAN.
        assertEquals(1.5f, y(line.lineChartPlugged.getData().getDataSets().get(0).getEntries(), now.get(Calendar.MONTH)), 0f);
        assertEquals("JAN", line.lineChartPlugged.getXAxis().getFormattedLabel(0));
    }

    @Test
    public void monthRangeRunsFromTheFirstDayToTheEndOfTheMonth() {
        // The clone leaves the shared calendar at today. first is set to the first of the month
        // and then moved back one day to the last day of the previous month.
        Calendar first = (Calendar) now.clone();
        first.set(Calendar.DAY_OF_MONTH, 1);
        String firstDay = String.format("%tF", first);
        first.add(Calendar.DAY_OF_MONTH, -1);
        // One charging session ends 30 minutes into this month and the other 30 minutes before the
        // month starts.
        Device.closedSession("charging", firstDay + " 00:30:00", "4");
        Device.closedSession("charging", String.format("%tF", first) + " 23:30:00", "8");
        tap(statistic.tvMonthTab);
        MonthFragment month = (MonthFragment) child(statistic, R.id.frameChartTypeContainer);

        // The plug list holds the record from 00:30 on the first, listed first, and the setup
        // session, but not the one from the previous month's last evening. The unplug list holds
        // only the setup discharging session.
        assertEquals(2, month.batteryStatusesPlug.size());
        assertEquals(firstDay + " 00:30:00", month.batteryStatusesPlug.get(0).getEnd_time());
        assertEquals(1, month.batteryStatusesUnPlug.size());
    }

    @Test
    public void yearQueriesEachMonthOnce() {
        for (int m = 1; m <= 12; m++) {
            // This adds one charging session on the 15th of each month of this year, with the
            // month number as its speed; %02d turns month 3 into 03.
            Device.closedSession("charging", String.format("%d-%02d-15 10:00:00", now.get(Calendar.YEAR), m), String.valueOf(m));
        }
        tap(statistic.tvYearTab);
        YearFragment year = (YearFragment) child(statistic, R.id.frameChartTypeContainer);

        // The current month holds two charging sessions, the setup one and the 15th, yet the list
        // has 12 entries. So each monthly query adds exactly one record, in month order.
        assertEquals(12, year.batteryStatusesPlug.size());
        for (int m = 0; m < 12; m++) {
            assertEquals(String.format("%d-%02d", now.get(Calendar.YEAR), m + 1), year.batteryStatusesPlug.get(m).getEnd_time().substring(0, 7));
        }
    }
}
