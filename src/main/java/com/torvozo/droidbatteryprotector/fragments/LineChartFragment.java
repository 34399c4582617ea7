/*
 * Shows battery speed values from status records on two line charts, one for plugged and one for
 * unplugged periods, grouped by day of week, day of month or month of year. newInstance packs both
 * lists and the grouping type into the argument bundle. onViewCreated binds the chart views, reads
 * the arguments back, applies the same axis styling to both charts, then calls one of setWeekData,
 * setMonthData or setYearData according to the type string. Each of those parses every record's
 * end time, writes the record's speed into the matching zero-based slot, and hands the slots to a
 * chart together with an axis formatter that turns slot indices into labels.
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

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.torvozo.droidbatteryprotector.R;
import com.torvozo.droidbatteryprotector.model.BatteryStatus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LineChartFragment extends Fragment {
    /**
     * Records for the unplugged chart, read from the arguments in onViewCreated; they stay null
     * until then, and also when the fragment has no arguments.
     */
    ArrayList<BatteryStatus> batteryStatusesUnPlug;
    ArrayList<BatteryStatus> batteryStatusesPlug;
    /**
     * Both chart fields are filled by ButterKnife.bind in onViewCreated and are null before that
     * call, so no chart method may run earlier.
     */
    @BindView(R.id.lineChartPlugged) LineChart lineChartPlugged;
    @BindView(R.id.lineChartUnPlugged) LineChart lineChartUnPlugged;
    /**
     * Selects the grouping: "week", "month" or "year". Any other value, including this empty
     * default when there are no arguments, leaves both charts without data.
     */
    String chartType = "";

    /**
     * Stores the type and both lists under fixed keys that onViewCreated reads back, so the key
     * strings in the two places must match. The lists go in as parcelable lists, so BatteryStatus
     * has to be Parcelable, and because they live in the arguments bundle the fragment gets them
     * back when the system recreates it.
     */
    public static LineChartFragment newInstance(ArrayList<BatteryStatus> batteryStatusesUnPlug,
                                                ArrayList<BatteryStatus> batteryStatusesPlug,
                                                String chartType) {

        LineChartFragment fragment = new LineChartFragment();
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
        // Passes false so the view is not attached to the container here; the fragment manager
        // attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_line_chart, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Binding must happen before any use of the chart fields below.
        ButterKnife.bind(this, view);

        // Without arguments the lists stay null and chartType stays empty, so none of the data
        // methods runs and both charts stay empty.
        if (getArguments() != null) {
            chartType = getArguments().getString("chartType");
            batteryStatusesUnPlug = getArguments().getParcelableArrayList("listUnPlugged");
            batteryStatusesPlug = getArguments().getParcelableArrayList("listPlugged");
        }

        // Only the left axis shows values, and the x axis sits at the bottom. The unplugged chart
        // below gets the same styling.
        lineChartPlugged.getAxisRight().setEnabled(false);

        lineChartPlugged.getAxisLeft().setGridColor(ContextCompat.getColor(getContext(), R.color.unselect_font));
        lineChartPlugged.getXAxis().setGridColor(ContextCompat.getColor(getContext(), R.color.unselect_font));

        lineChartPlugged.getAxisLeft().setTextColor(ContextCompat.getColor(getContext(), R.color.unselect_font));
        lineChartPlugged.getXAxis().setTextColor(ContextCompat.getColor(getContext(), R.color.unselect_font));

        lineChartPlugged.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);


        lineChartUnPlugged.getAxisRight().setEnabled(false);

        lineChartUnPlugged.getAxisLeft().setGridColor(ContextCompat.getColor(getContext(), R.color.unselect_font));
        lineChartUnPlugged.getXAxis().setGridColor(ContextCompat.getColor(getContext(), R.color.unselect_font));

        lineChartUnPlugged.getAxisLeft().setTextColor(ContextCompat.getColor(getContext(), R.color.unselect_font));
        lineChartUnPlugged.getXAxis().setTextColor(ContextCompat.getColor(getContext(), R.color.unselect_font));

        lineChartUnPlugged.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);

        lineChartPlugged.getDescription().setEnabled(false);
        lineChartUnPlugged.getDescription().setEnabled(false);

        lineChartPlugged.setPinchZoom(false);
        lineChartUnPlugged.setPinchZoom(false);

        // One data method at most runs. Each one fills both charts, but a chart whose list is null
        // or empty gets no data at all.
        if (chartType.equals("week")) {
            setWeekData();
        } else if (chartType.equals("month")) {
            setMonthData();
        } else if (chartType.equals("year")) {
            setYearData();
        }

        // Legends are turned off on both charts; the data sets are built with empty labels.
        Legend l = lineChartPlugged.getLegend();
        l.setForm(Legend.LegendForm.LINE);
        l.setEnabled(false);
        Legend l1 = lineChartUnPlugged.getLegend();
        l1.setForm(Legend.LegendForm.LINE);
        l1.setEnabled(false);
    }

    private void setWeekData() {
        // Slot index equals Calendar.DAY_OF_WEEK minus one, since Calendar counts Sunday as 1 and
        // Saturday as 7.
        final String[] days = new String[]{"Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"};

        // Seven zero-valued slots with x from 0 to 6, so weekdays without a record plot as 0 and
        // every later set call has a slot to replace.
        List<Entry> entriesUnPlug = new ArrayList<>();
        entriesUnPlug.add(new Entry(0, 0));
        entriesUnPlug.add(new Entry(1, 0));
        entriesUnPlug.add(new Entry(2, 0));
        entriesUnPlug.add(new Entry(3, 0));
        entriesUnPlug.add(new Entry(4, 0));
        entriesUnPlug.add(new Entry(5, 0));
        entriesUnPlug.add(new Entry(6, 0));

        List<Entry> entriesPlug = new ArrayList<>();
        entriesPlug.add(new Entry(0, 0));
        entriesPlug.add(new Entry(1, 0));
        entriesPlug.add(new Entry(2, 0));
        entriesPlug.add(new Entry(3, 0));
        entriesPlug.add(new Entry(4, 0));
        entriesPlug.add(new Entry(5, 0));
        entriesPlug.add(new Entry(6, 0));

        if (batteryStatusesUnPlug != null && batteryStatusesUnPlug.size() > 0) {
            for (int i = 0; i < batteryStatusesUnPlug.size(); i++) {
                Log.e("TAG", batteryStatusesUnPlug.get(i).getSpeed() + " " + i);

                try {

                    // End times must match this pattern. A record that fails to parse, or whose
                    // speed is not a number, throws inside the try; the catch prints it and moves
                    // on, leaving that slot as it was.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                    Date date1 = sdf.parse(batteryStatusesUnPlug.get(i).getEnd_time());
                    Calendar c = Calendar.getInstance();
                    c.setTime(date1);

                    int dayOfWeek = c.get(Calendar.DAY_OF_WEEK);
                    // Each record replaces the slot for its weekday, so when several records share
                    // a weekday the last one in the list wins. Example: an end time on a Wednesday
                    // gives DAY_OF_WEEK 4, slot 3, label "Wed". Only the weekday is used, so
                    // records from different weeks land in the same slot.
                    entriesUnPlug.set(dayOfWeek - 1, new Entry(dayOfWeek - 1, Float.parseFloat(batteryStatusesUnPlug.get(i).getSpeed())));

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            LineDataSet set2 = new LineDataSet(entriesUnPlug, "");
            // setColors with a Context resolves these resource IDs into colors; the circle calls
            // below are given colors already resolved through ContextCompat.
            set2.setColors(new int[]{R.color.red}, getActivity());
            set2.setCircleColors(new int[]{ContextCompat.getColor(getContext(), android.R.color.white)});
            set2.setCircleColorHole(ContextCompat.getColor(getContext(), R.color.red));
            set2.setDrawValues(false);
            set2.setLineWidth(1.5f);
            set2.setCircleRadius(4f);

            // The unplugged chart gets a red line; the plugged chart below uses the same setup
            // with the select_font color.
            LineData data_red = new LineData(set2);

            // Maps a slot's x value back to its weekday name; x runs from 0 to 6 here.
            lineChartUnPlugged.getXAxis().setValueFormatter(new com.github.mikephil.charting.formatter.IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    return days[(int) value];
                }
            });

            // setData followed by invalidate redraws the chart, and animateX draws the line in
            // from left to right over 1000 ms.
            lineChartUnPlugged.setData(data_red);
            lineChartUnPlugged.invalidate();
            lineChartUnPlugged.animateX(1000);
        }

        // Same steps as the unplugged block, writing into the plugged slots and chart.
        if (batteryStatusesPlug != null && batteryStatusesPlug.size() > 0) {
            for (int i = 0; i < batteryStatusesPlug.size(); i++) {
                Log.e("TAG", batteryStatusesPlug.get(i).getSpeed() + " P " + i);

                try {

                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                    Date date1 = sdf.parse(batteryStatusesPlug.get(i).getEnd_time());
                    Calendar c = Calendar.getInstance();
                    c.setTime(date1);

                    int dayOfWeek = c.get(Calendar.DAY_OF_WEEK);
                    entriesPlug.set(dayOfWeek - 1, new Entry(dayOfWeek - 1, Float.parseFloat(batteryStatusesPlug.get(i).getSpeed())));

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            LineDataSet set1 = new LineDataSet(entriesPlug, "");
            set1.setColors(new int[]{R.color.select_font}, getActivity());
            set1.setCircleColors(new int[]{ContextCompat.getColor(getContext(), android.R.color.white)});
            set1.setCircleColorHole(ContextCompat.getColor(getContext(), R.color.select_font));
            set1.setDrawValues(false);
            set1.setLineWidth(1.5f);
            set1.setCircleRadius(4f);

            LineData data = new LineData(set1);

            lineChartPlugged.getXAxis().setValueFormatter(new com.github.mikephil.charting.formatter.IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    return days[(int) value];
                }
            });

            lineChartPlugged.setData(data);
            lineChartPlugged.invalidate();
            lineChartPlugged.animateX(1000);
        }
    }

    private void setMonthData() {

        // Starts empty; its size is fixed only once the first record's date is known.
        List<Entry> entriesUnPlug = new ArrayList<>();

        if (batteryStatusesUnPlug != null && batteryStatusesUnPlug.size() > 0) {

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            try {
                // If the first record's end time cannot be parsed, the list stays empty. Every
                // later set call then throws IndexOutOfBoundsException, the per-record catch
                // prints it, and the chart receives an empty data set.
                Date date1 = sdf.parse(batteryStatusesUnPlug.get(0).getEnd_time());
                Calendar c = Calendar.getInstance();
                c.setTime(date1);

                // The slot count comes only from the month of the first record: 30 slots when that
                // record falls in a 30-day month, 29 for February in a leap year.
                int daysInMonth = c.getActualMaximum(Calendar.DAY_OF_MONTH);

                Log.e("TAG", "Days " + daysInMonth + " " + batteryStatusesUnPlug.get(0).getEnd_time());

                for (int i = 0; i < daysInMonth; i++) {
                    entriesUnPlug.add(new Entry(i, 0));
                }

            } catch (ParseException e) {
                e.printStackTrace();
            }

        }

        List<Entry> entriesPlug = new ArrayList<>();

        if (batteryStatusesPlug != null && batteryStatusesPlug.size() > 0) {

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            try {
                Date date1 = sdf.parse(batteryStatusesPlug.get(0).getEnd_time());
                Calendar c = Calendar.getInstance();
                c.setTime(date1);

                int daysInMonth = c.getActualMaximum(Calendar.DAY_OF_MONTH);

                Log.e("TAG", "Days " + daysInMonth + " " + batteryStatusesPlug.get(0).getEnd_time());

                for (int i = 0; i < daysInMonth; i++) {
                    entriesPlug.add(new Entry(i, 0));
                }

            } catch (ParseException e) {
                e.printStackTrace();
            }

        }

        if (batteryStatusesUnPlug != null && batteryStatusesUnPlug.size() > 0) {
            for (int i = 0; i < batteryStatusesUnPlug.size(); i++) {
                Log.e("TAG", batteryStatusesUnPlug.get(i).getSpeed() + " " + i);

                try {

                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                    Date date1 = sdf.parse(batteryStatusesUnPlug.get(i).getEnd_time());
                    Calendar c = Calendar.getInstance();
                    c.setTime(date1);

                    // Entries are zero-based, days of the month start at 1
                    int dayOfMonth = c.get(Calendar.DAY_OF_MONTH);
                    // A record on day 31, when the first record's month has 30 days, has no slot;
                    // the set throws and the catch skips that record. Later records on the same
                    // day overwrite earlier ones.
                    entriesUnPlug.set(dayOfMonth - 1, new Entry(dayOfMonth - 1, Float.parseFloat(batteryStatusesUnPlug.get(i).getSpeed())));

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            LineDataSet set2 = new LineDataSet(entriesUnPlug, "");
            set2.setColors(new int[]{R.color.red}, getActivity());
            set2.setCircleColors(new int[]{ContextCompat.getColor(getContext(), android.R.color.white)});
            set2.setCircleColorHole(ContextCompat.getColor(getContext(), R.color.red));
            set2.setDrawValues(false);
            set2.setLineWidth(1.5f);
            set2.setCircleRadius(4f);

            LineData data_red = new LineData(set2);

            lineChartUnPlugged.getXAxis().setValueFormatter(new com.github.mikephil.charting.formatter.IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    // The label adds one so that slots 0 to n-1 show calendar days 1 to n.
                    return String.valueOf((int) value + 1);
                }
            });

            lineChartUnPlugged.setData(data_red);
            lineChartUnPlugged.invalidate();
            lineChartUnPlugged.animateX(1000);
        }

        // Same steps for the plugged chart, whose slot count was taken from the first plugged
        // record.
        if (batteryStatusesPlug != null && batteryStatusesPlug.size() > 0) {
            for (int i = 0; i < batteryStatusesPlug.size(); i++) {
                Log.e("TAG", batteryStatusesPlug.get(i).getSpeed() + " P " + i);

                try {

                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                    Date date1 = sdf.parse(batteryStatusesPlug.get(i).getEnd_time());
                    Calendar c = Calendar.getInstance();
                    c.setTime(date1);

                    // Entries are zero-based, days of the month start at 1
                    int dayOfMonth = c.get(Calendar.DAY_OF_MONTH);
                    entriesPlug.set(dayOfMonth - 1, new Entry(dayOfMonth - 1, Float.parseFloat(batteryStatusesPlug.get(i).getSpeed())));

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            LineDataSet set1 = new LineDataSet(entriesPlug, "");
            set1.setColors(new int[]{R.color.select_font}, getActivity());
            set1.setCircleColors(new int[]{ContextCompat.getColor(getContext(), android.R.color.white)});
            set1.setCircleColorHole(ContextCompat.getColor(getContext(), R.color.select_font));
            set1.setDrawValues(false);
            set1.setLineWidth(1.5f);
            set1.setCircleRadius(4f);

            LineData data = new LineData(set1);

            lineChartPlugged.getXAxis().setValueFormatter(new com.github.mikephil.charting.formatter.IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    return String.valueOf((int) value + 1);
                }
            });

            lineChartPlugged.setData(data);
            lineChartPlugged.invalidate();
            lineChartPlugged.animateX(1000);
        }
    }

    private void setYearData() {
        // Slot index equals Calendar.MONTH, which runs from 0 for January to 11 for December.
        final String[] months = new String[]{"JAN", "FEB", "MAR", "APR", "MAY", "JUN", "JUL", "AUG", "SEP", "OCT", "NOV", "DEC"};

        // Twelve zero-valued slots with x from 0 to 11, one per month; months without a record
        // plot as 0.
        List<Entry> entriesUnPlug = new ArrayList<>();
        entriesUnPlug.add(new Entry(0, 0));
        entriesUnPlug.add(new Entry(1, 0));
        entriesUnPlug.add(new Entry(2, 0));
        entriesUnPlug.add(new Entry(3, 0));
        entriesUnPlug.add(new Entry(4, 0));
        entriesUnPlug.add(new Entry(5, 0));
        entriesUnPlug.add(new Entry(6, 0));
        entriesUnPlug.add(new Entry(7, 0));
        entriesUnPlug.add(new Entry(8, 0));
        entriesUnPlug.add(new Entry(9, 0));
        entriesUnPlug.add(new Entry(10, 0));
        entriesUnPlug.add(new Entry(11, 0));

        List<Entry> entriesPlug = new ArrayList<>();
        entriesPlug.add(new Entry(0, 0));
        entriesPlug.add(new Entry(1, 0));
        entriesPlug.add(new Entry(2, 0));
        entriesPlug.add(new Entry(3, 0));
        entriesPlug.add(new Entry(4, 0));
        entriesPlug.add(new Entry(5, 0));
        entriesPlug.add(new Entry(6, 0));
        entriesPlug.add(new Entry(7, 0));
        entriesPlug.add(new Entry(8, 0));
        entriesPlug.add(new Entry(9, 0));
        entriesPlug.add(new Entry(10, 0));
        entriesPlug.add(new Entry(11, 0));

        if (batteryStatusesUnPlug != null && batteryStatusesUnPlug.size() > 0) {
            for (int i = 0; i < batteryStatusesUnPlug.size(); i++) {
                Log.e("TAG", batteryStatusesUnPlug.get(i).getSpeed() + " " + i);

                try {

                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                    Date date1 = sdf.parse(batteryStatusesUnPlug.get(i).getEnd_time());
                    Calendar c = Calendar.getInstance();
                    c.setTime(date1);

                    // No offset is needed here because Calendar.MONTH already starts at 0; a March
                    // record lands in slot 2.
                    int month = c.get(Calendar.MONTH);
                    // The last record in a month overwrites earlier ones. Only the month is used,
                    // so records from different years share a slot.
                    entriesUnPlug.set(month, new Entry(month, Float.parseFloat(batteryStatusesUnPlug.get(i).getSpeed())));

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            LineDataSet set2 = new LineDataSet(entriesUnPlug, "");
            set2.setColors(new int[]{R.color.red}, getActivity());
            set2.setCircleColors(new int[]{ContextCompat.getColor(getContext(), android.R.color.white)});
            set2.setCircleColorHole(ContextCompat.getColor(getContext(), R.color.red));
            set2.setDrawValues(false);
            set2.setLineWidth(1.5f);
            set2.setCircleRadius(4f);

            LineData data_red = new LineData(set2);

            lineChartUnPlugged.getXAxis().setValueFormatter(new com.github.mikephil.charting.formatter.IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    // Looks up the label by slot index: x = 2 prints "MAR".
                    return months[(int) value];
                }
            });

            lineChartUnPlugged.setData(data_red);
            lineChartUnPlugged.invalidate();
            lineChartUnPlugged.animateX(1000);
        }

        // Same steps for the plugged records and chart.
        if (batteryStatusesPlug != null && batteryStatusesPlug.size() > 0) {
            for (int i = 0; i < batteryStatusesPlug.size(); i++) {
                Log.e("TAG", batteryStatusesPlug.get(i).getSpeed() + " P " + i);

                try {

                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                    Date date1 = sdf.parse(batteryStatusesPlug.get(i).getEnd_time());
                    Calendar c = Calendar.getInstance();
                    c.setTime(date1);

                    int month = c.get(Calendar.MONTH);
                    entriesPlug.set(month, new Entry(month, Float.parseFloat(batteryStatusesPlug.get(i).getSpeed())));

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            LineDataSet set1 = new LineDataSet(entriesPlug, "");
            set1.setColors(new int[]{R.color.select_font}, getActivity());
            set1.setCircleColors(new int[]{ContextCompat.getColor(getContext(), android.R.color.white)});
            set1.setCircleColorHole(ContextCompat.getColor(getContext(), R.color.select_font));
            set1.setDrawValues(false);
            set1.setLineWidth(1.5f);
            set1.setCircleRadius(4f);

            LineData data = new LineData(set1);

            lineChartPlugged.getXAxis().setValueFormatter(new com.github.mikephil.charting.formatter.IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    return months[(int) value];
                }
            });

            lineChartPlugged.setData(data);
            lineChartPlugged.invalidate();
            lineChartPlugged.animateX(1000);
        }
    }
}
