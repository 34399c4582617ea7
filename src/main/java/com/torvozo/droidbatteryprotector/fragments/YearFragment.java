/*
 * Collects one charging and one discharging summary for each month of the current year and shows
 * them in a child chart fragment. onViewCreated queries the database month by month and keeps only
 * the results that are not null. Clicking the selection label swaps between a line chart and a bar
 * chart, tracked by the view's selected flag.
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

public class YearFragment extends Fragment {
    DatabaseHandler databaseHandler;
    @BindView(R.id.tvChartSelection)
    TextView tvChartSelection;
    /**
     * Both lists start empty and are filled only by the loop in onViewCreated.
     */
    ArrayList<BatteryStatus> batteryStatusesUnPlug = new ArrayList<>();
    ArrayList<BatteryStatus> batteryStatusesPlug = new ArrayList<>();

    public static YearFragment newInstance() {
        YearFragment fragment = new YearFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_year, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        databaseHandler = new DatabaseHandler(getContext());
        Calendar c = Calendar.getInstance();
        // Starting from the first day keeps a shorter month from rolling over into the next.
        c.set(Calendar.DAY_OF_MONTH, 1);
        // Runs twelve times, for month indexes 0 to 11.
        for (int i = 0; i < 12; i++) {
            // Only the month changes, so the year stays the current one.
            c.set(Calendar.MONTH, i);
            // Each query receives only year and month, for example "yyyy-MM" for the fourth month
            // when i is 3.
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM", Locale.getDefault());
            String startDate = df.format(c.getTime());
            BatteryStatus unPlugStatus = databaseHandler.getPluggedYearData(startDate, "discharging");
            // Months that return null are skipped, so a list can hold fewer than twelve entries,
            // and an entry's position need not match its month.
            if (unPlugStatus != null) {
                batteryStatusesUnPlug.add(unPlugStatus);
            }
            BatteryStatus plugStatus = databaseHandler.getPluggedYearData(startDate, "charging");
            if (plugStatus != null) {
                batteryStatusesPlug.add(plugStatus);
            }
        }
        // Clearing the flag first makes the call below show the line chart and then set the flag
        // to true.
        tvChartSelection.setSelected(false);
        tvChartSelectionClick(tvChartSelection);
    }

    @OnClick(R.id.tvChartSelection)
    protected void tvChartSelectionClick(View view) {
        // An unselected label shows the line chart, and its text and icon then point to the bar
        // chart; a selected label does the reverse.
        if (!view.isSelected()) {
            tvChartSelection.setText(getString(R.string.click_on_bar));
            tvChartSelection.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_bar_chart, 0);
            getChildFragmentManager().beginTransaction().replace(R.id.frameChartContainer, LineChartFragment.newInstance(batteryStatusesUnPlug, batteryStatusesPlug, "year")).commit();
        }
        else {
            tvChartSelection.setText(getString(R.string.click_on_line));
            tvChartSelection.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_line_chart, 0);
            // replace removes the chart shown before, so the container holds one chart at a time.
            getChildFragmentManager().beginTransaction().replace(R.id.frameChartContainer, BarChartFragment.newInstance(batteryStatusesUnPlug, batteryStatusesPlug, "year")).commit();
        }
        // The flag is flipped only after the swap, so the next click shows the other chart.
        view.setSelected(!view.isSelected());
    }
}
