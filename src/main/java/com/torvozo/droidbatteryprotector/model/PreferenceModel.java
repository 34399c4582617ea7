/*
 * Key names for the default SharedPreferences entries that BatteryService reads and writes for the
 * charge alarm.
 */
package com.torvozo.droidbatteryprotector.model;

public class PreferenceModel {

    public static final String isAlert = "isAlert";
    public static final String alarmlevel = "alarmlevel";
    public static final String sounduri = "sounduri";
    public static final String isRunningStatus = "isRunningStatus";
    public static final String isVibrate = "isVibrate";
}
