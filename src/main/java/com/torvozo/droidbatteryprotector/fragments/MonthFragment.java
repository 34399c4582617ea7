/*
 * Loads this month's charging and discharging records once the view exists and hands both lists to
 * a child chart fragment in frameChartContainer. The selected state of tvChartSelection tracks
 * which chart is on screen: selected means the line chart and unselected means the bar chart. Each
 * tap swaps in the other chart and updates the label and icon so they offer the remaining choice.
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

/**
 * Shows charging and discharging history for the current month. A tap on tvChartSelection
 * switches between a line chart and a bar chart.
 */
public class MonthFragment extends Fragment {
    /**
     * Created again each time the view is created, using the fragment's current context.
     */
    DatabaseHandler databaseHandler;
    @BindView(R.id.tvChartSelection)
    TextView tvChartSelection;
    /**
     * Queried once per view creation. Both chart types get the same lists, so switching charts
     * never queries the database again.
     */
    ArrayList<BatteryStatus> batteryStatusesUnPlug, batteryStatusesPlug;

    public static MonthFragment newInstance() {
        MonthFragment fragment = new MonthFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_month, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before tvChartSelection is used below, otherwise the field is still null.
        ButterKnife.bind(this, view);
        databaseHandler = new DatabaseHandler(getContext());
        // The range runs from the first day of this month to the first day of the next.
        Calendar c = Calendar.getInstance();
        // Only the day is reset; the time of day stays as it is, and the formatter below drops it.
        c.set(Calendar.DAY_OF_MONTH, 1);
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String startDate = df.format(c.getTime());
        // Calendar rolls the year over, so in December the end is the first day of January of the
        // next year.
        c.add(Calendar.MONTH, 1);
        String endDate = df.format(c.getTime());
        // The status string picks the kind of record: "discharging" fills the unplugged list and
        // "charging" fills the plugged list.
        batteryStatusesUnPlug = databaseHandler.getPluggedMonthData(startDate, endDate, "discharging");
        batteryStatusesPlug = databaseHandler.getPluggedMonthData(startDate, endDate, "charging");
        // Forcing the state to unselected and calling the click handler directly reuses its logic
        // to show the line chart first. The handler then leaves the view selected.
        tvChartSelection.setSelected(false);
        tvChartSelectionClick(tvChartSelection);
    }

    @OnClick(R.id.tvChartSelection)
    protected void tvChartSelectionClick(View view) {
        // Unselected: the line chart goes in now, and the label and icon point to the bar chart as
        // the next choice.
        if (!view.isSelected()) {
            tvChartSelection.setText(getString(R.string.click_on_bar));
            tvChartSelection.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_bar_chart, 0);
            // replace removes whichever chart fragment is in the container. The "month" argument
            // tells the chart which period the data covers.
            getChildFragmentManager().beginTransaction().replace(R.id.frameChartContainer, LineChartFragment.newInstance(batteryStatusesUnPlug, batteryStatusesPlug, "month")).commit();
        }
        else {
            tvChartSelection.setText(getString(R.string.click_on_line));
            tvChartSelection.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_line_chart, 0);
            // Same lists as the line chart, so the bar chart shows the same records in another
            // form.
            getChildFragmentManager().beginTransaction().replace(R.id.frameChartContainer, BarChartFragment.newInstance(batteryStatusesUnPlug, batteryStatusesPlug, "month")).commit();
        }
        // Flipping the state after the transaction makes it name the chart now on screen. The next
        // tap therefore takes the other branch.
        view.setSelected(!view.isSelected());
    }
}
