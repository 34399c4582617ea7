/*
 * Loads this week's charging and discharging records and shows them in a child chart fragment.
 * onViewCreated finds the Sunday that starts the current week and queries the database from that
 * day to seven days later, once for each state. Clicking the selection label swaps between a line
 * chart and a bar chart, and the view's selected flag records which one is shown.
 */
package com.torvozo.droidbatteryprotector.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torvozo.droidbatteryprotector.R;
import com.torvozo.droidbatteryprotector.databases.DatabaseHandler;
import com.torvozo.droidbatteryprotector.model.BatteryStatus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class WeekFragment extends Fragment {
    DatabaseHandler databaseHandler;
    @BindView(R.id.tvChartSelection)
    TextView tvChartSelection;
    /**
     * Filled in onViewCreated and passed unchanged to whichever chart is created, so a toggle does
     * not query the database again.
     */
    ArrayList<BatteryStatus> batteryStatusesUnPlug, batteryStatusesPlug;

    public static WeekFragment newInstance() {
        WeekFragment fragment = new WeekFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_week, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        databaseHandler = new DatabaseHandler(getContext());
        Calendar c = Calendar.getInstance();
        // Example: if today is day 100 of the year and a Wednesday, the start moves back to day 97
        // and the end becomes day 104.
        c = firstDayOfWeek(c);
        // Both bounds are date strings in the yyyy-MM-dd form that the query receives.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String startDate = df.format(c.getTime());
        int day = c.get(Calendar.DAY_OF_YEAR);
        c.set(Calendar.DAY_OF_YEAR, day + 7);
        String endDate = df.format(c.getTime());
        batteryStatusesUnPlug = databaseHandler.getPluggedWeekData(startDate, endDate, "discharging");
        batteryStatusesPlug = databaseHandler.getPluggedWeekData(startDate, endDate, "charging");
        // Clearing the flag first makes the call below show the line chart and then set the flag
        // to true, so the first user click shows the bar chart.
        tvChartSelection.setSelected(false);
        tvChartSelectionClick(tvChartSelection);
    }

    // Steps back day by day until the calendar reaches Sunday
    public Calendar firstDayOfWeek(Calendar calendar) {
        // Works on a copy, so the caller's calendar is left as it was.
        Calendar cal = (Calendar) calendar.clone();
        int day = cal.get(Calendar.DAY_OF_YEAR);
        while (cal.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY) {
            day = day - 1;
            cal.set(Calendar.DAY_OF_YEAR, day);
        }
        return cal;
    }

    @OnClick(R.id.tvChartSelection)
    protected void tvChartSelectionClick(View view) {
        // An unselected label shows the line chart, and its text and icon then point to the bar
        // chart; a selected label does the reverse.
        if (!view.isSelected()) {
            tvChartSelection.setText(getString(R.string.click_on_bar));
            tvChartSelection.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_bar_chart, 0);
            // replace removes whichever chart was shown before, so the container holds one chart
            // at a time.
            getChildFragmentManager().beginTransaction().replace(R.id.frameChartContainer, LineChartFragment.newInstance(batteryStatusesUnPlug, batteryStatusesPlug, "week")).commit();
        }
        else {
            tvChartSelection.setText(getString(R.string.click_on_line));
            tvChartSelection.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_line_chart, 0);
            getChildFragmentManager().beginTransaction().replace(R.id.frameChartContainer, BarChartFragment.newInstance(batteryStatusesUnPlug, batteryStatusesPlug, "week")).commit();
        }
        // The flag is flipped only after the swap, so the next click takes the other branch.
        view.setSelected(!view.isSelected());
    }
}
