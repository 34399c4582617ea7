/*
 * Shows live battery details in seven text views while the fragment is resumed: health, level,
 * capacity, voltage, technology, charge status and plug source. onViewCreated binds the views,
 * onResume registers an inner receiver for battery-change broadcasts and onPause unregisters it,
 * so updates reach the views only between those two calls. Each broadcast is turned into display
 * strings by mapping the platform's integer constants to labels. Capacity comes from
 * getBatteryCapacity, which reads an internal platform class by reflection and yields 0 when that
 * fails.
 */
package com.torvozo.droidbatteryprotector.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvozo.droidbatteryprotector.R;
import com.torvozo.droidbatteryprotector.view.PoppinsTextView;

public class BatteryInfoFragment extends Fragment {

    @BindView(R.id.tvHealth)
    PoppinsTextView tvHealth;

    @BindView(R.id.tvCurrentBattery)
    PoppinsTextView tvCurrentBattery;

    @BindView(R.id.tvCapacity)
    PoppinsTextView tvCapacity;

    @BindView(R.id.tvVoltage)
    PoppinsTextView tvVoltage;

    @BindView(R.id.tvTechnology)
    PoppinsTextView tvTechnology;

    @BindView(R.id.tvStatus)
    PoppinsTextView tvStatus;

    @BindView(R.id.tvPlugged)
    PoppinsTextView tvPlugged;

    /**
     * Non-null exactly while the receiver is registered; onResume and onPause use it to keep
     * registration and unregistration paired.
     */
    BatteryInfo batteryInfo;

    public BatteryInfoFragment() {
        // Required empty public constructor
    }


    public static BatteryInfoFragment newInstance() {
        BatteryInfoFragment fragment = new BatteryInfoFragment();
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
        return inflater.inflate(R.layout.fragment_battery_info, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fills the bound fields; this must happen before onResume, because the receiver writes to
        // these views.
        ButterKnife.bind(this,view);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The null check prevents a double registration. ACTION_BATTERY_CHANGED is a sticky
        // broadcast, so registering delivers the latest battery state at once and the views fill
        // without waiting for the next change.
        if (batteryInfo == null) {
            batteryInfo = new BatteryInfo();
            getActivity().registerReceiver(batteryInfo, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing the field lets the next onResume register a fresh receiver, and the check
        // avoids calling unregisterReceiver for a receiver that is not registered, which would
        // throw.
        if (batteryInfo != null) {
            getActivity().unregisterReceiver(batteryInfo);
            batteryInfo = null;
        }
    }

    /**
     * Turns one battery-change intent into labels and writes them to the bound views; it runs on
     * the main thread because it is registered without a handler, so touching views here is
     * allowed.
     */
    private class BatteryInfo extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing integer extra defaults to 0, which matches none of the health or status
            // constants below, so those labels stay empty; for plugged, 0 selects the
            // not-connected label.
            int health = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, 0);

            int icon_small = intent.getIntExtra(BatteryManager.EXTRA_ICON_SMALL, 0);
            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            int plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
            boolean present = intent.getExtras().getBoolean(BatteryManager.EXTRA_PRESENT);
            int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 0);
            final int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0);
            String technology = intent.getExtras().getString(BatteryManager.EXTRA_TECHNOLOGY);
            int temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
            int voltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0);

            // A missing or blank technology string is shown as Unknown.
            if (technology == null || technology.trim().equals("")) {
                technology = "Unknown";
            }

            String bplug = "";
            // Any other value, including combined flags, leaves the label empty.
            switch (plugged) {
                case 0:
                    bplug = "Plug not connected";
                    break;
                case BatteryManager.BATTERY_PLUGGED_AC:
                    bplug = "AC";
                    break;
                case BatteryManager.BATTERY_PLUGGED_USB:
                    bplug = "USB";
                    break;
                case BatteryManager.BATTERY_PLUGGED_WIRELESS:
                    bplug = "Wireless";
                    break;
            }
            String bhealth = "";
            // Health values outside the six listed here, such as an unspecified failure, leave the
            // label empty.
            switch (health) {
                case BatteryManager.BATTERY_HEALTH_COLD:
                    bhealth = "Cold";
                    break;
                case BatteryManager.BATTERY_HEALTH_DEAD:
                    bhealth = "Dead";
                    break;
                case BatteryManager.BATTERY_HEALTH_GOOD:
                    bhealth = "Good";
                    break;
                case BatteryManager.BATTERY_HEALTH_OVERHEAT:
                    bhealth = "Overheat";
                    break;
                case BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE:
                    bhealth = "Overvoltage";
                    break;
                case BatteryManager.BATTERY_HEALTH_UNKNOWN:
                    bhealth = "Unknown";
                    break;
            }

            String bstatus = "";
            // Status values not listed here leave bstatus empty, and tvStatus then shows empty
            // text.
            switch (status) {
                case BatteryManager.BATTERY_STATUS_CHARGING:
                    bstatus = "Charging";
                    break;
                case BatteryManager.BATTERY_STATUS_DISCHARGING:
                    bstatus = "Discharging";
                    break;
                case BatteryManager.BATTERY_STATUS_FULL:
                    bstatus = "Battery Full";
                    break;
                case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
                    bstatus = "Not charging";
                    break;
                case BatteryManager.BATTERY_STATUS_UNKNOWN:
                    bstatus = "Unknown";
                    break;
            }

            String _temperature;
            _temperature = "" + (float) (temperature / 10);
            String info = "Temperature : " + _temperature + "\u00B0C" +
                    "\nVoltage : " + voltage + "mv" +
                    "\nTechnology : " + technology +
                    "\nPlugged : " + bplug +
                    "\nHealth : " + bhealth +
                    "\nStatus : " + bstatus +
                    "\nCurrent Battery : " + level + "%";
            tvHealth.setText(bhealth);
            // The level extra is shown as it arrives with a percent sign appended, so a level of
            // 57 displays as 57%.
            tvCurrentBattery.setText(level+"%");
            // A capacity of 0 or less, which is what getBatteryCapacity returns on any reflection
            // failure, shows as NA; otherwise a value such as 3000.0 shows as 3000.0 mAh. Each of
            // the two calls here builds a new profile object.
            if(getBatteryCapacity()>0) {
                tvCapacity.setText(getBatteryCapacity() + " mAh");
            }else{
                tvCapacity.setText("NA");
            }
            // The voltage extra is in millivolts; it is shown in volts.
            tvVoltage.setText(voltage / 1000f + " V");
            tvTechnology.setText(technology);
            tvStatus.setText(bstatus);
            tvPlugged.setText(bplug);
        }
    }


    /**
     * Returns the battery capacity that the platform power profile reports under the key
     * battery.capacity, or 0 when the class, its constructor or its method cannot be reached.
     */
    public double getBatteryCapacity() {
        Object mPowerProfile = null;
        double batteryCapacity = 0;

        final String POWER_PROFILE_CLASS = "com.android.internal.os.PowerProfile";

        // A failure here is printed and leaves mPowerProfile null. The invoke below then throws on
        // the null instance and is caught as well, so the method still returns 0.
        try {
            mPowerProfile = Class.forName(POWER_PROFILE_CLASS)
                    .getConstructor(Context.class)
                    .newInstance(getContext());
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // invoke returns a boxed Object and the cast unboxes it to double; a result of any
            // other type throws ClassCastException, which the catch below handles.
            batteryCapacity = (double) Class
                    .forName(POWER_PROFILE_CLASS)
                    .getMethod("getAveragePower", String.class)
                    .invoke(mPowerProfile, "battery.capacity");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return batteryCapacity;
    }
}
