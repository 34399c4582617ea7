/*
 * Draws two bar charts of battery records, one for plugged periods and one for unplugged periods,
 * over a week, a month or a year. A caller builds the fragment with newInstance, which packs both
 * record lists and a period name into the arguments. onViewCreated binds the two chart views,
 * reads those arguments back, styles both charts the same way, and then calls setWeekData,
 * setMonthData or setYearData according to the period name. Each of those creates one zero-height
 * slot per day or month, parses each record's end time to find its slot, stores the record's speed
 * as that bar's height, and hands the result to the charts.
 */
package com.torvozo.droidbatteryprotector.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.torvozo.droidbatteryprotector.R;
import com.torvozo.droidbatteryprotector.model.BatteryStatus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The only state is the two bound views and the three values copied from the arguments; the charts
 * are filled once each time the view is created and are not refreshed afterwards.
 */
public class BarChartFragment extends Fragment {
    /**
     * Shows records from the plugged list, drawn in the select_font colour.
     */
    @BindView(R.id.barChartPlugged)
    BarChart barChartPlugged;

    /**
     * Shows records from the unplugged list, drawn in red.
     */
    @BindView(R.id.barChartUnPlugged)
    BarChart barChartUnPlugged;

    /**
     * Set from the arguments in onViewCreated and null until then. Each record must give an end
     * time in yyyy-MM-dd HH:mm:ss form and a speed string that parses as a float.
     */
    ArrayList<BatteryStatus> batteryStatusesUnPlug;
    ArrayList<BatteryStatus> batteryStatusesPlug;
    /**
     * Starts empty so that, when there are no arguments, none of the three fill methods is called
     * and both charts stay without data.
     */
    String chartType = "";

    public BarChartFragment() {
    }

    /**
     * The bundle keys written here must match the ones read in onViewCreated. The lists travel as
     * parcelable array lists, so the record type must be Parcelable for this to compile.
     */
    public static BarChartFragment newInstance(ArrayList<BatteryStatus> batteryStatusesUnPlug, ArrayList<BatteryStatus> batteryStatusesPlug, String chartType) {
        BarChartFragment fragment = new BarChartFragment();
        Bundle bundle = new Bundle();
        bundle.putString("chartType", chartType);
        bundle.putParcelableArrayList("listUnPlugged", batteryStatusesUnPlug);
        bundle.putParcelableArrayList("listPlugged", batteryStatusesPlug);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_bar_chart, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come first, since every step below uses the two chart fields it fills.
        ButterKnife.bind(this, view);

        // Arguments are null only when the fragment was created without newInstance; in that case
        // the lists stay null and chartType stays empty.
        if (getArguments() != null) {
            chartType = getArguments().getString("chartType");
            batteryStatusesUnPlug = getArguments().getParcelableArrayList("listUnPlugged");
            batteryStatusesPlug = getArguments().getParcelableArrayList("listPlugged");
        }

        //Set Other Configuration
        barChartPlugged.getAxisRight().setEnabled(false);
        // Both charts get the same styling: only the left value axis, grid lines and labels in the
        // unselect_font colour, x labels below the bars, no description text and no pinch zoom.
        barChartPlugged.getAxisLeft().setGridColor(ContextCompat.getColor(getContext(), R.color.unselect_font));
        barChartPlugged.getXAxis().setGridColor(ContextCompat.getColor(getContext(), R.color.unselect_font));
        barChartPlugged.getAxisLeft().setTextColor(ContextCompat.getColor(getContext(), R.color.unselect_font));
        barChartPlugged.getXAxis().setTextColor(ContextCompat.getColor(getContext(), R.color.unselect_font));
        barChartPlugged.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        barChartPlugged.getDescription().setEnabled(false);
        barChartPlugged.setPinchZoom(false);


        // Same styling for the unplugged chart, so the two charts look alike.
        barChartUnPlugged.getAxisRight().setEnabled(false);
        barChartUnPlugged.getAxisLeft().setGridColor(ContextCompat.getColor(getContext(), R.color.unselect_font));
        barChartUnPlugged.getXAxis().setGridColor(ContextCompat.getColor(getContext(), R.color.unselect_font));
        barChartUnPlugged.getAxisLeft().setTextColor(ContextCompat.getColor(getContext(), R.color.unselect_font));
        barChartUnPlugged.getXAxis().setTextColor(ContextCompat.getColor(getContext(), R.color.unselect_font));
        barChartUnPlugged.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        barChartUnPlugged.getDescription().setEnabled(false);
        barChartUnPlugged.setPinchZoom(false);

        //Fill data according to chart type
        if (chartType.equals("week")) {
            // A week shows seven bars, starting with Sunday.
            setWeekData();
        } else if (chartType.equals("month")) {
            // A month shows one bar for each day of the month that the first record falls in.
            setMonthData();
        } else if (chartType.equals("year")) {
            // A year shows twelve bars, starting with January; any other period name leaves both
            // charts empty.
            setYearData();
        }

        // The legends are set up after the data and then disabled, so none is drawn; the square
        // form and spacing take effect only if a legend is enabled again.
        Legend l = barChartPlugged.getLegend();
        l.setForm(Legend.LegendForm.SQUARE);
        l.setXEntrySpace(10f);
        l.setEnabled(false);


        Legend l1 = barChartUnPlugged.getLegend();
        l1.setForm(Legend.LegendForm.SQUARE);
        l1.setXEntrySpace(10f);
        l1.setEnabled(false);

    }


    /**
     * Builds seven zero bars per chart at x 0 to 6, then overwrites one slot per record.
     * Calendar.DAY_OF_WEEK runs from Sunday as 1 to Saturday as 7, so subtracting 1 lines it up
     * with the days array: a record ending on a Wednesday gives 4, slot 3, label "Wed". Records
     * are not summed; when two fall on the same weekday, the later one in the list replaces the
     * earlier bar.
     */
    private void setWeekData() {
        final String[] days = new String[]{
                "Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"};

        List<BarEntry> entriesUnPlug = new ArrayList<>();

        // Pre-filling every slot keeps the x values contiguous, so each weekday gets an axis label
        // even without a record, and set() below can replace by index.
        entriesUnPlug.add(new BarEntry(0, 0));
        entriesUnPlug.add(new BarEntry(1, 0));
        entriesUnPlug.add(new BarEntry(2, 0));
        entriesUnPlug.add(new BarEntry(3, 0));
        entriesUnPlug.add(new BarEntry(4, 0));
        entriesUnPlug.add(new BarEntry(5, 0));
        entriesUnPlug.add(new BarEntry(6, 0));

        List<BarEntry> entriesPlug = new ArrayList<>();

        entriesPlug.add(new BarEntry(0, 0));
        entriesPlug.add(new BarEntry(1, 0));
        entriesPlug.add(new BarEntry(2, 0));
        entriesPlug.add(new BarEntry(3, 0));
        entriesPlug.add(new BarEntry(4, 0));
        entriesPlug.add(new BarEntry(5, 0));
        entriesPlug.add(new BarEntry(6, 0));

        // A record whose end time or speed fails to parse throws inside the try and is skipped
        // after its stack trace is printed, leaving its slot unchanged.
        if (batteryStatusesUnPlug != null && batteryStatusesUnPlug.size() > 0) {
            for (int i = 0; i < batteryStatusesUnPlug.size(); i++) {
                try {
                    // A new formatter is made for each record; parsing uses the device's default
                    // locale and time zone, as does the Calendar below.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                    Date date1 = sdf.parse(batteryStatusesUnPlug.get(i).getEnd_time());
                    Calendar c = Calendar.getInstance();
                    c.setTime(date1);
                    int dayOfWeek = c.get(Calendar.DAY_OF_WEEK);
                    entriesUnPlug.set(dayOfWeek - 1, new BarEntry(dayOfWeek - 1, Float.parseFloat(batteryStatusesUnPlug.get(i).getSpeed())));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }

        // The plugged list is handled the same way, into its own seven slots.
        if (batteryStatusesPlug != null && batteryStatusesPlug.size() > 0) {
            for (int i = 0; i < batteryStatusesPlug.size(); i++) {
                try {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                    Date date1 = sdf.parse(batteryStatusesPlug.get(i).getEnd_time());
                    Calendar c = Calendar.getInstance();
                    c.setTime(date1);
                    int dayOfWeek = c.get(Calendar.DAY_OF_WEEK);
                    entriesPlug.set(dayOfWeek - 1, new BarEntry(dayOfWeek - 1, Float.parseFloat(batteryStatusesPlug.get(i).getSpeed())));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }


        // Values are not drawn above the bars. A bar width of 0.4 fills 40 percent of the one-unit
        // gap between neighbouring x positions.
        BarDataSet barDataSet = new BarDataSet(entriesPlug, "");
        barDataSet.setColor(ContextCompat.getColor(getContext(), R.color.select_font));
        barDataSet.setDrawValues(false);
        BarData data = new BarData(barDataSet);
        data.setBarWidth(0.4f);


        BarDataSet barDataSet1 = new BarDataSet(entriesUnPlug, "");
        barDataSet1.setColor(ContextCompat.getColor(getContext(), R.color.red));
        barDataSet1.setDrawValues(false);


        BarData data1 = new BarData(barDataSet1);
        data1.setBarWidth(0.4f);

        // The x value passed to each label is the slot index, so it maps straight into the days
        // array; each chart has its own axis and needs its own formatter.
        barChartPlugged.getXAxis().setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return days[(int) value];
            }
        });

        barChartUnPlugged.getXAxis().setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return days[(int) value];
            }
        });

        // setFitBars widens the x range by half a bar on each side so the first and last bars are
        // not clipped; invalidate redraws the chart with the new data.
        barChartPlugged.setData(data);
        barChartPlugged.setFitBars(true);
        barChartPlugged.invalidate();


        barChartUnPlugged.setData(data1);
        barChartUnPlugged.setFitBars(true);
        barChartUnPlugged.invalidate();

        // Both charts then grow their bars along x over one second.
        barChartPlugged.animateX(1000);
        barChartUnPlugged.animateX(1000);
    }

    /**
     * Sizes each chart's slot list from the first record alone: its end time decides the month,
     * and getActualMaximum gives that month's day count, for example 29 for a record ending in
     * February of a leap year. Each list gets that many zero bars at x 0 to count minus 1. Each
     * record then overwrites the slot for its day of the month, and the later record wins on a
     * shared day.
     */
    private void setMonthData() {

        List<BarEntry> entriesUnPlug = new ArrayList<>();
        // If the list is null or empty, or the first end time fails to parse, no slots are created
        // and the chart later receives an empty data set.
        if (batteryStatusesUnPlug != null && batteryStatusesUnPlug.size() > 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            try {
                Date date1 = sdf.parse(batteryStatusesUnPlug.get(0).getEnd_time());
                Calendar c = Calendar.getInstance();
                c.setTime(date1);
                int daysInMonth = c.getActualMaximum(Calendar.DAY_OF_MONTH);
                Log.e("TAG", "Days " + daysInMonth + " " + batteryStatusesUnPlug.get(0).getEnd_time());
                for (int i = 0; i < daysInMonth; i++)
                    entriesUnPlug.add(new BarEntry(i, 0));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // The plugged list is sized independently, so the two charts can show months of different
        // lengths.
        List<BarEntry> entriesPlug = new ArrayList<>();
        if (batteryStatusesPlug != null && batteryStatusesPlug.size() > 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            try {
                Date date1 = sdf.parse(batteryStatusesPlug.get(0).getEnd_time());
                Calendar c = Calendar.getInstance();
                c.setTime(date1);
                int daysInMonth = c.getActualMaximum(Calendar.DAY_OF_MONTH);
                Log.e("TAG", "Days " + daysInMonth + " " + batteryStatusesPlug.get(0).getEnd_time());
                for (int i = 0; i < daysInMonth; i++)
                    entriesPlug.add(new BarEntry(i, 0));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }


        // A record from a day past the list's size throws on set() and is skipped by the catch,
        // just like a parse failure. This happens when the list was sized from a shorter month, or
        // when no slots were created.
        if (batteryStatusesUnPlug != null && batteryStatusesUnPlug.size() > 0) {
            for (int i = 0; i < batteryStatusesUnPlug.size(); i++) {
                Log.e("TAG", batteryStatusesUnPlug.get(i).getSpeed() + " " + i);
                try {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                    Date date1 = sdf.parse(batteryStatusesUnPlug.get(i).getEnd_time());
                    Calendar c = Calendar.getInstance();
                    c.setTime(date1);
                    int dayOfMonth = c.get(Calendar.DAY_OF_MONTH);
                    // Day of month is 1-based, entries are 0-based
                    entriesUnPlug.set(dayOfMonth - 1, new BarEntry(dayOfMonth - 1, Float.parseFloat(batteryStatusesUnPlug.get(i).getSpeed())));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }


        if (batteryStatusesPlug != null && batteryStatusesPlug.size() > 0) {
            for (int i = 0; i < batteryStatusesPlug.size(); i++) {
                Log.e("TAG", batteryStatusesPlug.get(i).getSpeed() + " P " + i);
                try {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                    Date date1 = sdf.parse(batteryStatusesPlug.get(i).getEnd_time());
                    Calendar c = Calendar.getInstance();
                    c.setTime(date1);
                    int dayOfMonth = c.get(Calendar.DAY_OF_MONTH);
                    // For a record ending on the 15th, dayOfMonth is 15, so the bar goes to slot
                    // 14 with x value 14.
                    entriesPlug.set(dayOfMonth - 1, new BarEntry(dayOfMonth - 1, Float.parseFloat(batteryStatusesPlug.get(i).getSpeed())));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }


        BarDataSet barDataSet = new BarDataSet(entriesPlug, "");
        barDataSet.setColor(ContextCompat.getColor(getContext(), R.color.select_font));
        barDataSet.setDrawValues(false);
        BarData data = new BarData(barDataSet);
        data.setBarWidth(0.4f);


        BarDataSet barDataSet1 = new BarDataSet(entriesUnPlug, "");
        barDataSet1.setColor(ContextCompat.getColor(getContext(), R.color.red));
        barDataSet1.setDrawValues(false);
        BarData data1 = new BarData(barDataSet1);
        data1.setBarWidth(0.4f);


        barChartPlugged.getXAxis().setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Turns the 0-based x values back into calendar days for the labels: x 14 is shown
                // as 15.
                return String.valueOf((int) value + 1);


            }
        });

        barChartUnPlugged.getXAxis().setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return String.valueOf((int) value + 1);

            }
        });


        // Both charts always receive data here, even when it is empty.
        barChartPlugged.setData(data);
        barChartPlugged.setFitBars(true);
        barChartPlugged.invalidate();


        barChartUnPlugged.setData(data1);
        barChartUnPlugged.setFitBars(true);
        barChartUnPlugged.invalidate();
        barChartPlugged.animateX(1000);
        barChartUnPlugged.animateX(1000);

    }

    /**
     * Builds twelve zero bars per chart and places each record by Calendar.MONTH, which is already
     * 0-based: a record ending in March gives 2 and the label "MAR". Each chart is filled only
     * when its own list holds records. A null or empty list leaves that chart without data, while
     * the other chart is still drawn.
     */
    private void setYearData() {
        final String[] months = new String[]{
                "JAN", "FEB", "MAR", "APR", "MAY", "JUN", "JUL", "AUG", "SEP", "OCT", "NOV", "DEC"};


        List<BarEntry> entriesUnPlug = new ArrayList<>();

        // All twelve slots exist up front, so every month gets a label and set() can replace by
        // month index.
        entriesUnPlug.add(new BarEntry(0, 0));
        entriesUnPlug.add(new BarEntry(1, 0));
        entriesUnPlug.add(new BarEntry(2, 0));
        entriesUnPlug.add(new BarEntry(3, 0));
        entriesUnPlug.add(new BarEntry(4, 0));
        entriesUnPlug.add(new BarEntry(5, 0));
        entriesUnPlug.add(new BarEntry(6, 0));
        entriesUnPlug.add(new BarEntry(7, 0));
        entriesUnPlug.add(new BarEntry(8, 0));
        entriesUnPlug.add(new BarEntry(9, 0));
        entriesUnPlug.add(new BarEntry(10, 0));
        entriesUnPlug.add(new BarEntry(11, 0));

        List<BarEntry> entriesPlug = new ArrayList<>();

        entriesPlug.add(new BarEntry(0, 0));
        entriesPlug.add(new BarEntry(1, 0));
        entriesPlug.add(new BarEntry(2, 0));
        entriesPlug.add(new BarEntry(3, 0));
        entriesPlug.add(new BarEntry(4, 0));
        entriesPlug.add(new BarEntry(5, 0));
        entriesPlug.add(new BarEntry(6, 0));
        entriesPlug.add(new BarEntry(7, 0));
        entriesPlug.add(new BarEntry(8, 0));
        entriesPlug.add(new BarEntry(9, 0));
        entriesPlug.add(new BarEntry(10, 0));
        entriesPlug.add(new BarEntry(11, 0));


        if (batteryStatusesUnPlug != null && batteryStatusesUnPlug.size() > 0) {
            for (int i = 0; i < batteryStatusesUnPlug.size(); i++) {
                Log.e("TAG", batteryStatusesUnPlug.get(i).getSpeed() + " " + i);
                try {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                    Date date1 = sdf.parse(batteryStatusesUnPlug.get(i).getEnd_time());
                    Calendar c = Calendar.getInstance();
                    c.setTime(date1);
                    int month = c.get(Calendar.MONTH);
                    // The later record in the list replaces an earlier one from the same month; a
                    // failed parse skips the record through the catch.
                    entriesUnPlug.set(month, new BarEntry(month, Float.parseFloat(batteryStatusesUnPlug.get(i).getSpeed())));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // The data is built and applied inside this branch, so the chart is changed only when
            // records exist.
            BarDataSet set2 = new BarDataSet(entriesUnPlug, "");
            set2.setColor(ContextCompat.getColor(getContext(), R.color.red));
            set2.setDrawValues(false);

            BarData data = new BarData(set2);
            data.setBarWidth(0.4f);


            // The x value is the month index, so it maps straight into the months array.
            barChartUnPlugged.getXAxis().setValueFormatter(new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    return months[(int) value];
                }
            });

            // Unlike the week and month views, setFitBars is not called here, so the x range keeps
            // the chart's default fit.
            barChartUnPlugged.setData(data);
            barChartUnPlugged.invalidate();
            barChartUnPlugged.animateX(1000);
        }

        // The plugged list goes through the same steps into its own slots and chart.
        if (batteryStatusesPlug != null && batteryStatusesPlug.size() > 0) {
            for (int i = 0; i < batteryStatusesPlug.size(); i++) {
                Log.e("TAG", batteryStatusesPlug.get(i).getSpeed() + " P " + i);
                try {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                    Date date1 = sdf.parse(batteryStatusesPlug.get(i).getEnd_time());
                    Calendar c = Calendar.getInstance();
                    c.setTime(date1);
                    int month = c.get(Calendar.MONTH);
                    entriesPlug.set(month, new BarEntry(month, Float.parseFloat(batteryStatusesPlug.get(i).getSpeed())));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            BarDataSet set1 = new BarDataSet(entriesPlug, "");
            set1.setColor(ContextCompat.getColor(getContext(), R.color.select_font));
            set1.setDrawValues(false);

            BarData data = new BarData(set1);
            data.setBarWidth(0.4f);


            barChartPlugged.getXAxis().setValueFormatter(new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    return months[(int) value];
                }
            });

            barChartPlugged.setData(data);
            barChartPlugged.invalidate();
            barChartPlugged.animateX(1000);
        }


    }

}
