/*
 * Shows and stores the alarm settings: whether an alert is on, the battery level that triggers it,
 * the notification sound and vibration. onViewCreated binds the views, loads each value from the
 * default SharedPreferences, and then attaches listeners that write every change straight back
 * under the same keys. The alert switch also enables or disables the other controls, and it swaps
 * a touch listener that lets the seek bar move or blocks it. The picker started from the sound
 * label returns its choice through onActivityResult. An "isRunningStatus" flag is set true once
 * setup ends and set false when a seek bar drag stops or the fragment is destroyed.
 */
package com.torvozo.droidbatteryprotector.fragments;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.Switch;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torvozo.droidbatteryprotector.R;
import com.torvozo.droidbatteryprotector.view.PoppinsTextView;

public class SettingsFragment extends Fragment {
    @BindView(R.id.tvAlarmDesc)PoppinsTextView tvAlarmDesc;
    @BindView(R.id.switchAlarm)Switch switchAlarm;
    @BindView(R.id.tvAlarmLevel)PoppinsTextView tvAlarmLevel;
    @BindView(R.id.tvAlarmLevelDesc)PoppinsTextView tvAlarmLevelDesc;
    @BindView(R.id.seekbarLevel)SeekBar seekbarLevel;
    @BindView(R.id.tvSound)PoppinsTextView tvSound;
    @BindView(R.id.tvVibrateDesc)PoppinsTextView tvVibrateDesc;
    @BindView(R.id.switchVibrate)Switch switchVibrate;
    /**
     * Assigned only in onViewCreated; every listener and callback below reads it, so none of them
     * may run before the view has been created.
     */
    SharedPreferences sharedPreferences;
    /**
     * Passed to the ringtone picker and checked again in onActivityResult, so results from other
     * started activities are ignored.
     */
    int REQ_RINGTONE = 1;

    public static SettingsFragment newInstance() {
        SettingsFragment fragment = new SettingsFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_settings, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The bound fields stay null until this call, and every following line uses them.
        ButterKnife.bind(this, view);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());

        // With nothing saved the level starts at 50, and the four labels are then formatted from
        // the seek bar's own progress so that text and bar agree.
        seekbarLevel.setProgress(sharedPreferences.getInt("alarmlevel", 50));
        tvAlarmDesc.setText(getResources().getString(R.string.alarm_desc, seekbarLevel.getProgress()));
        tvAlarmLevel.setText(getResources().getString(R.string.charging_level, seekbarLevel.getProgress()));
        tvAlarmLevelDesc.setText(getResources().getString(R.string.charging_level_desc, seekbarLevel.getProgress()));
        tvVibrateDesc.setText(getResources().getString(R.string.vibrate_mode_desc, seekbarLevel.getProgress()));

        // An empty "sounduri" means no sound has been stored yet, so the system default
        // notification sound is shown and saved; later loads then take the else branch and read
        // the stored URI.
        if (sharedPreferences.getString("sounduri", "").equals("")) {
            Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            Ringtone r = RingtoneManager.getRingtone(getActivity(), notification);
            tvSound.setText(r.getTitle(getContext()));
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("sounduri", notification.toString());
            editor.apply();
        } else {
            Ringtone r = RingtoneManager.getRingtone(getActivity(), Uri.parse(sharedPreferences.getString("sounduri", "")));
            tvSound.setText(r.getTitle(getContext()));
        }

        // Each progress change rewrites the labels and saves "alarmlevel" at once, so no separate
        // save step is needed.
        seekbarLevel.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Example: if the bar is moved to 4, the labels show 10, the bar is reset to 10
                // and 10 is stored.
                final int MIN = 10;
                SharedPreferences.Editor editor = sharedPreferences.edit();

                if (progress < MIN) {
                    tvAlarmDesc.setText(getResources().getString(R.string.alarm_desc, MIN));
                    tvAlarmLevel.setText(getResources().getString(R.string.charging_level, MIN));
                    tvAlarmLevelDesc.setText(getResources().getString(R.string.charging_level_desc, MIN));
                    tvVibrateDesc.setText(getResources().getString(R.string.vibrate_mode_desc, MIN));
                    // This call fires onProgressChanged again with 10, which goes to the else
                    // branch and stores the same value a second time.
                    seekBar.setProgress(MIN);
                    editor.putInt("alarmlevel", MIN);
                    editor.apply();
                }
                else {
                    tvAlarmDesc.setText(getResources().getString(R.string.alarm_desc, seekbarLevel.getProgress()));
                    tvAlarmLevel.setText(getResources().getString(R.string.charging_level, seekbarLevel.getProgress()));
                    tvAlarmLevelDesc.setText(getResources().getString(R.string.charging_level_desc, seekbarLevel.getProgress()));
                    tvVibrateDesc.setText(getResources().getString(R.string.vibrate_mode_desc, seekbarLevel.getProgress()));
                    editor.putInt("alarmlevel", seekbarLevel.getProgress());
                    editor.apply();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // A finished drag clears the flag that the end of onViewCreated sets to true.
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putBoolean("isRunningStatus", false);
                editor.apply();
            }
        });

        // The saved "isAlert" state decides which controls start enabled and whether the seek bar
        // accepts touches; a touch listener that returns false lets the bar handle the drag
        // itself.
        if (sharedPreferences.getBoolean("isAlert", false)) {
            switchAlarm.setChecked(true);
            switchVibrate.setEnabled(true);
            tvSound.setEnabled(true);
            seekbarLevel.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return false;
                }
            });
        } else {
            switchAlarm.setChecked(false);
            switchVibrate.setEnabled(false);
            tvSound.setEnabled(false);
            // Consume touches so the level can't be changed while the alarm is off
            seekbarLevel.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
        }

        // A toggle saves "isAlert" first, then applies the same enable and touch-blocking rules
        // used on load.
        switchAlarm.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putBoolean("isAlert", isChecked);
                editor.apply();

                if (isChecked) {
                    // The switch already holds this state, so setting it again does not call this
                    // listener a second time.
                    switchAlarm.setChecked(true);
                    switchVibrate.setEnabled(true);
                    tvSound.setEnabled(true);
                    seekbarLevel.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            return false;
                        }
                    });
                } else {
                    switchAlarm.setChecked(false);
                    switchVibrate.setEnabled(false);
                    tvSound.setEnabled(false);
                    seekbarLevel.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            return true;
                        }
                    });
                }
            }
        });

        // The listener is attached before the saved state is applied below, so restoring
        // "isVibrate" also writes that same value back once.
        switchVibrate.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putBoolean("isVibrate", isChecked);
                editor.apply();
            }
        });
        switchVibrate.setChecked(sharedPreferences.getBoolean("isVibrate", false));

        // Set last, after all views and listeners are ready; onStopTrackingTouch and onDestroy set
        // it back to false.
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("isRunningStatus", true);
        editor.apply();
    }

    @OnClick(R.id.tvSound)
    protected void tvSoundClick() {
        // Asks the system ringtone picker for notification sounds and offers the default sound as
        // a choice.
        Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_NOTIFICATION);
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_DEFAULT, true);
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_DEFAULT_URI, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        // The stored URI is passed so that the picker opens with the current sound selected.
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI , Uri.parse(sharedPreferences.getString("sounduri", "")));
        startActivityForResult(intent, REQ_RINGTONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled picks and other request codes leave the stored sound unchanged.
        if (requestCode == REQ_RINGTONE && resultCode == Activity.RESULT_OK) {
            Uri uri = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
            // The picker returns no URI when "Silent" is chosen
            if (uri == null) {
                return;
            }
            // The label shows the picked ringtone's title, and the URI string is saved so that
            // onViewCreated can load it later.
            Ringtone r = RingtoneManager.getRingtone(getActivity(), uri);
            tvSound.setText(r.getTitle(getContext()));
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("sounduri", uri.toString());
            editor.apply();
        }
    }

    /**
     * Clears the flag before the superclass teardown. sharedPreferences is only set in
     * onViewCreated, so a fragment whose view was never built has no flag of its own to clear.
     */
    @Override
    public void onDestroy() {
        if (sharedPreferences != null) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean("isRunningStatus", false);
            editor.apply();
        }
        super.onDestroy();
    }
}
