/*
 * Main screen with a four-tab bar (home, statistics, information, settings) that shows one
 * fragment at a time in frameContainer and marks the tapped tab as selected. onCreate binds the
 * views, opens the home tab and starts BatteryService. A tab handler does nothing when its tab is
 * already selected; otherwise it calls setSelection to update the title and selection states, then
 * replaces the fragment. Back returns to home from any other tab and needs two presses to leave
 * from home; onSetAlarmClick lets a fragment jump to settings.
 */
package com.torvozo.droidbatteryprotector.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.crashlytics.android.Crashlytics;
import com.torvozo.droidbatteryprotector.R;
import com.torvozo.droidbatteryprotector.fragments.BatteryChartFragment;
import com.torvozo.droidbatteryprotector.fragments.BatteryInfoFragment;
import com.torvozo.droidbatteryprotector.fragments.HomeFragment;
import com.torvozo.droidbatteryprotector.fragments.SettingsFragment;
import com.torvozo.droidbatteryprotector.interfaces.OnSetAlarmClickListener;
import com.torvozo.droidbatteryprotector.services.BatteryService;

import io.fabric.sdk.android.Fabric;

@SuppressLint("ParcelCreator")
public class MainActivity extends AppCompatActivity implements OnSetAlarmClickListener {


    @BindView(R.id.tvHome)
    TextView tvHome;
    @BindView(R.id.tvStatistic)
    TextView tvStatistic;
    @BindView(R.id.tvInformation)
    TextView tvInformation;
    @BindView(R.id.tvSettings)
    TextView tvSettings;
    @BindView(R.id.tvTitle)
    TextView tvTitle;


    /**
     * Set by the first Back on home and never cleared, so after that any Back while home is
     * selected exits.
     */
    boolean isTap = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fabric.with(this, new Crashlytics());
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // Goes through the click handler so the title, selection and fragment are set together.
        tvHomeClick(tvHome);
        Intent i = new Intent(this, BatteryService.class);
        // Runs on each creation; calling startService on a service that is already running
        // delivers another start command rather than creating a second instance.
        startService(i);
    }

    @OnClick(R.id.tvHome)
    protected void tvHomeClick(View view) {
        // Tapping the selected tab again is ignored, so its fragment is not rebuilt.
        if (!view.isSelected()) {
            setSelection(view);
            FragmentTransaction fm = getSupportFragmentManager().beginTransaction();
            // replace removes whatever fragment is in frameContainer; HomeFragment receives this
            // activity.
            fm.replace(R.id.frameContainer, HomeFragment.newInstance(this));
            fm.commit();
        }

    }

    @OnClick(R.id.tvStatistic)
    protected void tvStatisticClick(View view) {
        if (!view.isSelected()) {
            setSelection(view);
            FragmentTransaction fm = getSupportFragmentManager().beginTransaction();
            fm.replace(R.id.frameContainer, BatteryChartFragment.newInstance());
            fm.commit();
        }
    }

    @OnClick(R.id.tvInformation)
    protected void tvInformationClick(View view) {
        if (!view.isSelected()) {
            setSelection(view);
            FragmentTransaction fm = getSupportFragmentManager().beginTransaction();
            fm.replace(R.id.frameContainer, BatteryInfoFragment.newInstance());
            fm.commit();
        }
    }

    @OnClick(R.id.tvSettings)
    protected void tvSettingsClick(View view) {
        if (!view.isSelected()) {
            setSelection(view);
            FragmentTransaction fm = getSupportFragmentManager().beginTransaction();
            fm.replace(R.id.frameContainer, SettingsFragment.newInstance());
            fm.commit();
        }
    }

    /**
     * Each case sets all four tabs explicitly so exactly one stays selected; an id outside the
     * four changes nothing.
     */
    private void setSelection(View view) {
        switch (view.getId()) {
            case R.id.tvHome:
                tvTitle.setText(getString(R.string.dashboard));
                tvHome.setSelected(true);
                tvStatistic.setSelected(false);
                tvInformation.setSelected(false);
                tvSettings.setSelected(false);
                break;
            case R.id.tvStatistic:
                tvTitle.setText(getString(R.string.statistic_title));
                tvStatistic.setSelected(true);
                tvHome.setSelected(false);
                tvInformation.setSelected(false);
                tvSettings.setSelected(false);
                break;
            case R.id.tvInformation:
                tvTitle.setText(getString(R.string.information_title));
                tvInformation.setSelected(true);
                tvStatistic.setSelected(false);
                tvHome.setSelected(false);
                tvSettings.setSelected(false);
                break;
            case R.id.tvSettings:
                tvTitle.setText(getString(R.string.settings_title));
                tvSettings.setSelected(true);
                tvInformation.setSelected(false);
                tvStatistic.setSelected(false);
                tvHome.setSelected(false);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Example: on statistics, Back opens home; on home, the first Back shows the toast and the
        // next one exits.
        if (tvHome.isSelected()) {
            if (isTap) {
                super.onBackPressed();
            } else {
                Toast.makeText(this, "Tap to Exit", Toast.LENGTH_SHORT).show();
                isTap = true;
            }
        } else {
            tvHomeClick(tvHome);
        }
    }

    /**
     * 0 means no file descriptors among the contents.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void onSetAlarmClick() {
        // Goes through the tab handler, so nothing reloads if settings is already selected.
        tvSettingsClick(tvSettings);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }
}
