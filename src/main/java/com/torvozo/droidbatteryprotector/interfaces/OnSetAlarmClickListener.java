package com.torvozo.droidbatteryprotector.interfaces;

import android.os.Parcelable;

/**
 * Interface definition for a callback to be invoked when a button is Click.
 */
public interface OnSetAlarmClickListener extends Parcelable {

    /**
     * Called when a view has been clicked.
     */
    void onSetAlarmClick();
}
