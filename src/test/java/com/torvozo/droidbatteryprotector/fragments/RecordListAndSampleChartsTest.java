/*
 * Tests two screens placed directly in MainActivity's container. The record list shows one row per
 * stored record and reloads when power is connected. Each of the four sample charts holds five
 * entries sorted by x.
 */
package com.torvozo.droidbatteryprotector.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.data.Entry;
import com.torvozo.droidbatteryprotector.Device;
import com.torvozo.droidbatteryprotector.R;
import com.torvozo.droidbatteryprotector.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RecordListAndSampleChartsTest {

    @Test
    public void recordListShowsEveryRecordAndReloadsOnNotify() {
        // One open discharging session that started at 70%, 600 seconds ago.
        Device.openSession("discharging", 70, 600);
        Device.charging(72);
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        DashBoardFragment list = DashBoardFragment.newInstance();
        // commitNow attaches the fragment synchronously, so rvData and its adapter exist on the
        // next line.
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.frameContainer, list).commitNow();
        assertEquals(1, list.rvData.getAdapter().getItemCount());

        // Connecting power is expected to close the discharging session and add a record, which
        // raises the count to two after idling.
        activity.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        Device.idle(0);
        assertEquals(2, list.rvData.getAdapter().getItemCount());
        // Without a measure and layout pass the RecyclerView has no child views to read.
        list.rvData.measure(0, 0);
        list.rvData.layout(0, 0, 1000, 1000);
        String first = ((TextView) list.rvData.getChildAt(0).findViewById(R.id.tvData)).getText().toString();
        // The closed session ends at 72% and its speed is (72 − 70) / 10 min = 0.2, shown as ".2".
        assertTrue(first, first.startsWith("ID :1 ") && first.contains(" EndPer :72 ") && first.endsWith(" PluginStatus :discharging Speed :.2"));
    }

    @Test
    public void sampleChartsShowFiveSortedPoints() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        BatteryStatactics charts = BatteryStatactics.newInstance();
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.frameContainer, charts).commitNow();

        // The same checks cover both line charts and both bar charts.
        for (Chart<?> chart : new Chart<?>[]{charts.lineChartPlugged, charts.lineChartUnPlugged, charts.barChartPlugged, charts.barChartUnPlugged}) {
            List<? extends Entry> entries = chart.getData().getDataSets().get(0).getEntries();
            assertEquals(5, entries.size());
            for (int i = 1; i < entries.size(); i++) {
                // Neighbouring entries may share an x value, but never go down.
                assertTrue(entries.get(i - 1).getX() <= entries.get(i).getX());
            }
        }
    }
}
