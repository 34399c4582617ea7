/*
 * Shows a row of four period tabs and swaps a chart fragment into frameChartTypeContainer for the
 * tab that is tapped. Each click handler ignores a tap on the tab already selected, marks the
 * tapped tab as the only selected one, then replaces the child fragment. onViewCreated runs the
 * today tab's handler once so that a chart appears on first display.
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

public class BatteryChartFragment extends Fragment {
    @BindView(R.id.tvMonthTab)
    TextView tvMonthTab;

    @BindView(R.id.tvTodayTab)
    TextView tvTodayTab;

    @BindView(R.id.tvWeekTab)
    TextView tvWeekTab;

    @BindView(R.id.tvYearTab)
    TextView tvYearTab;

    public BatteryChartFragment() {
    }

    public static BatteryChartFragment newInstance() {
        BatteryChartFragment fragment = new BatteryChartFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_battery_chart, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // Calling the handler directly selects the first tab. It must follow bind, which fills the
        // tab fields that setSelection uses.
        tvTodayTabClick(tvTodayTab);
    }


    @OnClick(R.id.tvTodayTab)
    protected void tvTodayTabClick(View view) {
        // Skipping a tab that is already selected avoids rebuilding the same child fragment on a
        // repeated tap.
        if (!view.isSelected()) {
            setSelection(view);
            // Using the child fragment manager keeps the charts scoped to this fragment, and
            // replace removes whichever chart was shown before.
            getChildFragmentManager().beginTransaction().replace(R.id.frameChartTypeContainer, WeekFragment.newInstance()).commit();

        }
    }

    @OnClick(R.id.tvWeekTab)
    protected void tvWeekTabClick(View view) {
        if (!view.isSelected()) {
            setSelection(view);
            getChildFragmentManager().beginTransaction().replace(R.id.frameChartTypeContainer, WeekFragment.newInstance()).commit();
        }
    }

    @OnClick(R.id.tvMonthTab)
    protected void tvMonthTabClick(View view) {
        if (!view.isSelected()) {
            setSelection(view);
            getChildFragmentManager().beginTransaction().replace(R.id.frameChartTypeContainer, MonthFragment.newInstance()).commit();
        }
    }

    @OnClick(R.id.tvYearTab)
    protected void tvYearTabClick(View view) {
        if (!view.isSelected()) {
            setSelection(view);
            getChildFragmentManager().beginTransaction().replace(R.id.frameChartTypeContainer, YearFragment.newInstance()).commit();
        }
    }


    /**
     * Each case selects one tab and deselects the other three, so exactly one tab stays selected;
     * an unknown id changes nothing.
     */
    private void setSelection(View view) {
        switch (view.getId()) {
            case R.id.tvMonthTab:
                tvMonthTab.setSelected(true);
                tvWeekTab.setSelected(false);
                tvTodayTab.setSelected(false);
                tvYearTab.setSelected(false);
                break;
            case R.id.tvTodayTab:
                tvTodayTab.setSelected(true);
                tvWeekTab.setSelected(false);
                tvMonthTab.setSelected(false);
                tvYearTab.setSelected(false);
                break;
            case R.id.tvWeekTab:
                tvWeekTab.setSelected(true);
                tvTodayTab.setSelected(false);
                tvMonthTab.setSelected(false);
                tvYearTab.setSelected(false);
                break;
            case R.id.tvYearTab:
                tvYearTab.setSelected(true);
                tvMonthTab.setSelected(false);
                tvWeekTab.setSelected(false);
                tvTodayTab.setSelected(false);
                break;
            default:
                break;
        }
    }

}
