/*
 * Shows two line charts and two bar charts for plugged and unplugged periods, configured
 * identically and filled with the same randomly generated points. onViewCreated binds the charts
 * and turns off the right axis, description and pinch zoom on each. It then hands them data from
 * setData, styles the legends and starts a one-second horizontal animation. setData builds one
 * line data set and one bar data set from random points, and attaches each to both charts of its
 * kind.
 */
package com.torvozo.droidbatteryprotector.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.EntryXComparator;
import com.torvozo.droidbatteryprotector.R;

import java.util.ArrayList;
import java.util.Collections;

public class BatteryStatactics extends Fragment {


    @BindView(R.id.lineChartPlugged)
    LineChart lineChartPlugged;

    @BindView(R.id.lineChartUnPlugged)
    LineChart lineChartUnPlugged;

    @BindView(R.id.barChartPlugged)
    BarChart barChartPlugged;

    @BindView(R.id.barChartUnPlugged)
    BarChart barChartUnPlugged;

    protected String[] mDays = new String[]{
            "SUN", "MON", "TUE", "WED", "THU", "FRI", "SAT"
    };

    public BatteryStatactics() {
        // Required empty public constructor
    }

    public static BatteryStatactics newInstance() {
        BatteryStatactics fragment = new BatteryStatactics();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_battery_statactics, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come first, because every chart field used below is null until
        // ButterKnife.bind fills it.
        ButterKnife.bind(this, view);
        lineChartPlugged.getAxisRight().setEnabled(false);

        lineChartUnPlugged.getAxisRight().setEnabled(false);
        barChartPlugged.getAxisRight().setEnabled(false);
        barChartUnPlugged.getAxisRight().setEnabled(false);

        lineChartPlugged.getDescription().setEnabled(false);
        lineChartUnPlugged.getDescription().setEnabled(false);
        barChartPlugged.getDescription().setEnabled(false);
        barChartUnPlugged.getDescription().setEnabled(false);

        lineChartPlugged.setPinchZoom(false);
        lineChartUnPlugged.setPinchZoom(false);
        barChartPlugged.setPinchZoom(false);
        barChartUnPlugged.setPinchZoom(false);

        // Requests five random points, each with x and y in [0, 10), for all four charts.
        setData(5, 10f);

        // The legend forms only change how each data set's key is drawn: a line sample for the
        // line charts and a square for the bar charts.
        Legend l1 = lineChartPlugged.getLegend();
        l1.setForm(Legend.LegendForm.LINE);



        Legend l = lineChartUnPlugged.getLegend();
        l.setForm(Legend.LegendForm.LINE);




        Legend l2 = barChartPlugged.getLegend();
        l2.setForm(Legend.LegendForm.SQUARE);
        l2.setXEntrySpace(4f);


        Legend l3 = barChartUnPlugged.getLegend();

        l3.setForm(Legend.LegendForm.SQUARE);
        l3.setXEntrySpace(4f);


        lineChartPlugged.invalidate();

        lineChartPlugged.animateX(1000);
        lineChartUnPlugged.animateX(1000);
        barChartPlugged.animateX(1000);
        barChartUnPlugged.animateX(1000);
    }



    /**
     * Generates count points whose x and y are independent random floats in [0, range); setData(5,
     * 10f) might give x values of 7.3, 1.2, 4.8, 9.0 and 0.6 before sorting. The same LineData
     * goes to both line charts and the same BarData to both bar charts.
     */
    private void setData(int count, float range) {

        ArrayList<Entry> values = new ArrayList<>();
        ArrayList<BarEntry> values2 = new ArrayList<>();

        for (int i = 0; i < count; i++) {

            // Math.random returns values in [0, 1), so multiplying by range keeps each value at or
            // above 0 and below range.
            float val = (float) (Math.random() * range);
            float val2 = (float) (Math.random() * range);

            values.add(new Entry(val, val2));
            values2.add(new BarEntry(val, val2));
        }

        // Sorting puts the entries in ascending x order, which is the order the charting library
        // expects within a data set; the random x values are otherwise unordered.
        Collections.sort(values, new EntryXComparator());
        Collections.sort(values2, new EntryXComparator());

        LineDataSet set1 = new LineDataSet(values, "DataSet 1");
        set1.setLineWidth(1.5f);
        set1.setCircleRadius(4f);

        LineData data1 = new LineData(set1);


        BarDataSet set2 = new BarDataSet(values2, "DataSet 1");
        BarData data2 = new BarData(set2);

        // Both charts of each kind receive the same data object, so they always show identical
        // values.
        lineChartPlugged.setData(data1);
        lineChartUnPlugged.setData(data1);
        barChartPlugged.setData(data2);
        barChartUnPlugged.setData(data2);
    }


}
