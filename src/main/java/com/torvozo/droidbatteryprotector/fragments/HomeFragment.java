/*
 * Home screen for battery status: a wave gauge of the battery level, the saved alarm level and
 * alert switch from default shared preferences, and a charge or discharge rate with a time
 * estimate worked out from the last plug or unplug record in the database. The same values appear
 * in a list layout and a grid layout, so every update writes both and the ivList/ivGrid clicks
 * choose which one is visible. A listener passed through the arguments bundle receives clicks on
 * the set-alarm rows. A BatteryStatusTask receiver is registered for ACTION_BATTERY_CHANGED in
 * onViewCreated and unregistered in onDestroy. Each broadcast moves the wave at once and rewrites
 * the text 500 ms later.
 */
package com.torvozo.droidbatteryprotector.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.john.waveview.WaveView;
import com.torvozo.droidbatteryprotector.R;
import com.torvozo.droidbatteryprotector.databases.DatabaseHandler;
import com.torvozo.droidbatteryprotector.interfaces.OnSetAlarmClickListener;
import com.torvozo.droidbatteryprotector.model.BatteryStatus;
import com.torvozo.droidbatteryprotector.view.PoppinsTextView;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class HomeFragment extends Fragment {

    /**
     * Every view field is assigned when ButterKnife.bind runs in onViewCreated and is null before
     * then; most come in List/Grid pairs that show the same value in the two layouts.
     */
    @BindView(R.id.frameBatteryContainer)
    FrameLayout frameBatteryContainer;
    @BindView(R.id.ivList)
    ImageView ivList;
    @BindView(R.id.ivGrid)
    ImageView ivGrid;
    @BindView(R.id.linearList)
    LinearLayout linearList;
    @BindView(R.id.linearGrid)
    LinearLayout linearGrid;
    @BindView(R.id.tvAlarmList)
    PoppinsTextView tvAlarmList;
    @BindView(R.id.tvAlarmGrid)
    PoppinsTextView tvAlarmGrid;
    @BindView(R.id.switchAlarm)
    Switch switchAlarm;
    @BindView(R.id.tvPluggedInOut)
    PoppinsTextView tvPluggedInOut;
    @BindView(R.id.tvPluggedInOutValue)
    PoppinsTextView tvPluggedInOutValue;
    @BindView(R.id.tvPluggedInOutGrid)
    PoppinsTextView tvPluggedInOutGrid;
    @BindView(R.id.tvPluggedInOutValueGrid)
    PoppinsTextView tvPluggedInOutValueGrid;
    @BindView(R.id.tvAlarmSetList)
    PoppinsTextView tvAlarmSetList;
    @BindView(R.id.tvAlarmSetGrid)
    PoppinsTextView tvAlarmSetGrid;
    @BindView(R.id.wave_view)
    WaveView wave_view;
    @BindView(R.id.tvSpeedList)
    PoppinsTextView tvSpeedList;
    @BindView(R.id.tvSpeedGrid)
    PoppinsTextView tvSpeedGrid;
    @BindView(R.id.tvEstimateGrid)
    PoppinsTextView tvEstimateGrid;
    @BindView(R.id.tvEstimateList)
    PoppinsTextView tvEstimateList;
    @BindView(R.id.tvRateList)
    PoppinsTextView tvRateList;
    @BindView(R.id.tvRateGrid)
    PoppinsTextView tvRateGrid;
    @BindView(R.id.tvEstimateListLbl)
    PoppinsTextView tvEstimateListLbl;
    @BindView(R.id.tvEstimateGridLbl)
    PoppinsTextView tvEstimateGridLbl;
    @BindView(R.id.tvPluggedListLbl)
    PoppinsTextView tvPluggedListLbl;
    @BindView(R.id.tvPluggedGridLbl)
    PoppinsTextView tvPluggedGridLbl;
    @BindView(R.id.tvCurrentRateLbl)
    PoppinsTextView tvCurrentRateLbl;
    @BindView(R.id.tvCurrentRateGridLbl)
    PoppinsTextView tvCurrentRateGridLbl;

    /**
     * Created in onViewCreated; supplies the last plug and unplug records that the receiver turns
     * into rate and estimate text.
     */
    DatabaseHandler databaseHandler;
    /**
     * Read back from the arguments in onViewCreated; both set-alarm rows forward their clicks to
     * it.
     */
    OnSetAlarmClickListener onSetAlarmClickListener;
    /**
     * Default shared preferences, read and written here under the keys "alarmlevel" and "isAlert".
     */
    SharedPreferences preferences;

    /**
     * Stays null until onViewCreated registers it; the null check there keeps it to one
     * registration per fragment instance even when the view is created again.
     */
    BatteryStatusTask batteryStatusTask;


    /**
     * The listener is stored in the arguments bundle under "clickEvent", which onViewCreated reads
     * with the same key, so it travels with the fragment's arguments instead of a plain field.
     */
    public static HomeFragment newInstance(OnSetAlarmClickListener onSetAlarmClickListener) {
        HomeFragment homeFragment = new HomeFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("clickEvent", onSetAlarmClickListener);
        homeFragment.setArguments(bundle);
        return homeFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before any view field is used below, since binding is what fills them.
        ButterKnife.bind(this, view);

        // Requires the fragment to have been built through newInstance; otherwise getArguments
        // returns null and this line throws.
        onSetAlarmClickListener = getArguments().getParcelable("clickEvent");

        databaseHandler = new DatabaseHandler(getContext());
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());

        // Underline and highlight the last four characters of the description
        SpannableString content = new SpannableString(getString(R.string.set_alram_desc));
        // The range runs from length minus four to the end, so the string resource must be at
        // least four characters long for the start index to be valid.
        content.setSpan(new UnderlineSpan(), getString(R.string.set_alram_desc).length() - 4, getString(R.string.set_alram_desc).length(), 0);
        // The same range gets a fixed color, and both layouts then share this one SpannableString.
        content.setSpan(new ForegroundColorSpan(Color.parseColor("#80d21f")), getString(R.string.set_alram_desc).length() - 4, getString(R.string.set_alram_desc).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvAlarmSetList.setText(content);
        tvAlarmSetGrid.setText(content);

        // Falls back to 50 when no level has been saved, which shows "50%".
        tvAlarmList.setText(preferences.getInt("alarmlevel", 50) + "%");

        tvAlarmGrid.setText(preferences.getInt("alarmlevel", 50) + "%");

        // The saved state is applied before the listener is attached, so restoring it does not
        // write the preference back.
        switchAlarm.setChecked(preferences.getBoolean("isAlert", false));
        switchAlarm.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharedPreferences.Editor editor = preferences.edit();
                editor.putBoolean("isAlert", isChecked);
                // apply stores the new value in memory at once and writes it to disk in the
                // background.
                editor.apply();
            }
        });

        // Calling the click handler directly makes the list layout the starting one, because a
        // freshly inflated ivList is not yet selected and so the branch runs.
        ivListClick(ivList);

        if (batteryStatusTask == null) {
            batteryStatusTask = new BatteryStatusTask();
            getActivity().registerReceiver(batteryStatusTask, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        }
    }

    /**
     * Does nothing when the list is already selected; otherwise it marks list selected, grid
     * unselected, and swaps which container is visible.
     */
    @OnClick(R.id.ivList)
    protected void ivListClick(View view) {
        if (!view.isSelected()) {
            view.setSelected(true);
            ivGrid.setSelected(false);
            linearList.setVisibility(View.VISIBLE);
            linearGrid.setVisibility(View.GONE);
        }
    }

    /**
     * Mirror of ivListClick, selecting the grid layout instead.
     */
    @OnClick(R.id.ivGrid)
    protected void ivGridClick(View view) {
        if (!view.isSelected()) {
            view.setSelected(true);
            ivList.setSelected(false);
            linearGrid.setVisibility(View.VISIBLE);
            linearList.setVisibility(View.GONE);
        }
    }

    /**
     * The list and grid rows both call the same listener method.
     */
    @OnClick(R.id.linearSetAlramList)
    protected void linearSetAlramListClick() {
        onSetAlarmClickListener.onSetAlarmClick();
    }

    @OnClick(R.id.linearSetAlramGrid)
    protected void linearSetAlramGridClick() {
        onSetAlarmClickListener.onSetAlarmClick();
    }

    @Override
    public void onDestroy() {
        // Matches the one registration made in onViewCreated; the null check skips the call when
        // no receiver was ever registered.
        if (batteryStatusTask != null)
            getActivity().unregisterReceiver(batteryStatusTask);
        super.onDestroy();
    }

    /**
     * Receives sticky and later battery broadcasts and rebuilds the status text from the current
     * level and the matching database record.
     */
    private class BatteryStatusTask extends BroadcastReceiver {
        private static final String BATTERY_LEVEL = "level";
        private static final String BATTERY_STATUS = "status";

        @Override
        public void onReceive(final Context context, Intent intent) {
            // A missing extra becomes 0. Level is used below as a percentage out of 100.
            final int level = intent.getIntExtra(BATTERY_LEVEL, 0);
            final int status = intent.getIntExtra(BATTERY_STATUS, 0);

            // The gauge is updated at once, without waiting for the delayed text update.
            wave_view.setProgress(level);

            // onReceive runs on the main thread for a receiver registered this way, so this
            // Handler posts there and the views can be touched in run().
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The fragment may be detached during the 500 ms delay, and getString would
                    // then throw, so the whole update is skipped.
                    if (isAdded()) {
                        BatteryStatus bs = null;
                        // Only BATTERY_STATUS_CHARGING takes the charging labels and the last plug
                        // record; full, discharging, not charging and unknown all fall to the
                        // unplug branch.
                        if (status == BatteryManager.BATTERY_STATUS_CHARGING) {
                            tvRateList.setText(getString(R.string.current_charging_rate));
                            tvRateGrid.setText(getString(R.string.current_charging_rate));

                            tvPluggedInOut.setText(getString(R.string.plugged_time));
                            tvPluggedInOutGrid.setText(getString(R.string.plugged_time));

                            tvEstimateListLbl.setText(getString(R.string.estimate_time_desc));
                            tvEstimateGridLbl.setText(getString(R.string.estimate_time_desc));

                            tvPluggedListLbl.setText(getString(R.string.plugged_time_desc_plug_in));
                            tvPluggedGridLbl.setText(getString(R.string.plugged_time_desc_plug_in));

                            tvCurrentRateLbl.setText(getString(R.string.current_charging_rate_desc_charge));
                            tvCurrentRateGridLbl.setText(getString(R.string.current_charging_rate_desc_charge));

                            bs = databaseHandler.getLastPlugRecord();
                        } else {
                            tvRateList.setText(getString(R.string.current_discharging_rate));
                            tvRateGrid.setText(getString(R.string.current_discharging_rate));

                            tvPluggedInOut.setText(getString(R.string.plugged_time_out));
                            tvPluggedInOutGrid.setText(getString(R.string.plugged_time_out));

                            tvEstimateListLbl.setText(getString(R.string.estimate_time_desc_dis_charge));
                            tvEstimateGridLbl.setText(getString(R.string.estimate_time_desc_dis_charge));

                            tvPluggedListLbl.setText(getString(R.string.plugged_time_desc));
                            tvPluggedGridLbl.setText(getString(R.string.plugged_time_desc));

                            tvCurrentRateLbl.setText(getString(R.string.current_charging_rate_desc_discharge));
                            tvCurrentRateGridLbl.setText(getString(R.string.current_charging_rate_desc_discharge));

                            bs = databaseHandler.getLastUnPlugRecord();
                        }

                        // With no record, the value, speed and estimate views keep whatever text
                        // they held before.
                        if (bs != null) {
                            // The first pattern must match how the record's time was stored; a
                            // parse failure lands in the catch below.
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                            SimpleDateFormat sd1 = new SimpleDateFormat("hh':'mm a", Locale.getDefault());
                            try {
                                Calendar c = Calendar.getInstance();
                                Date date1 = sdf.parse(bs.getCurrunt_time());
                                tvPluggedInOutValue.setText(sd1.format(date1));
                                tvPluggedInOutValueGrid.setText(sd1.format(date1));

                                // Minutes elapsed since the last plug/unplug record
                                long diffInMin = ((c.getTime().getTime() - date1.getTime()) / 1000) / 60;
                                // The division above truncates, so 59 seconds gives 0 minutes and
                                // 90 seconds gives 1.
                                int endPer = level;
                                int startPer = Integer.parseInt(bs.getBattry_Start_per());

                                // Covers records less than a minute old and records whose time
                                // lies in the future.
                                if (diffInMin <= 0) {
                                    tvSpeedList.setText("NA");
                                    tvSpeedGrid.setText("NA");

                                    tvEstimateList.setText("NA");
                                    tvEstimateGrid.setText("NA");
                                } else {
                                    // abs makes the rate positive in both directions, e.g. start
                                    // 40, level 55 and 30 minutes give 15 / 30 = 0.5 %/min.
                                    double batterySpeedPerMin = (float) Math.abs(endPer - startPer) / diffInMin;
                                    // An unchanged percentage gives a zero rate, and showing NA
                                    // here also keeps the estimate from dividing by zero.
                                    if (batterySpeedPerMin == 0d) {
                                        tvSpeedList.setText("NA");
                                        tvSpeedGrid.setText("NA");

                                        tvEstimateList.setText("NA");
                                        tvEstimateGrid.setText("NA");
                                    } else {
                                        // The pattern needs no integer digit and keeps up to two
                                        // decimals, so 0.5 prints as ".5" and 1.234 as "1.23".
                                        DecimalFormat df2 = new DecimalFormat(".##");
                                        tvSpeedList.setText(df2.format(batterySpeedPerMin) + "%/min");
                                        tvSpeedGrid.setText(df2.format(batterySpeedPerMin) + "%/min");

                                        // The branch follows the record's plugin_status, not the
                                        // broadcast status. Charging example: level 55 at 0.5
                                        // %/min gives 45 / 0.5 = 90 minutes, shown as "1 h 30 m".
                                        if (bs.getPlugin_status().equals("charging")) {
                                            double minleft = (100 - level) / batterySpeedPerMin;
                                            int hour = (int) Math.floor(minleft / 60);
                                            int min = ((int) minleft) % 60;

                                            tvEstimateList.setText(hour + " h " + min + " m ");
                                            tvEstimateGrid.setText(hour + " h " + min + " m ");
                                        } else {
                                            // Discharge example: level 40 at 0.25 %/min gives 160
                                            // minutes, so hour = 2 and min = 160 % 60 = 40.
                                            double minleft = level / batterySpeedPerMin;
                                            int hour = (int) Math.floor(minleft / 60);
                                            int min = ((int) minleft) % 60;

                                            tvEstimateList.setText(hour + " h " + min + " m ");
                                            tvEstimateGrid.setText(hour + " h " + min + " m ");
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                // Any failure here, such as an unparsable time or a non-numeric
                                // start percentage, is only logged; views already set in this pass
                                // keep their new text and the rest keep their old text.
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }, 500);
        }
    }
}
