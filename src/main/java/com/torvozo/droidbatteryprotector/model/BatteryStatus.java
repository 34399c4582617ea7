/*
 * Holds one battery session record: start time, end time and date, minutes, start and end level,
 * plug type, charging state and speed, plus a database id. The receivers build these records and
 * pass them to DatabaseHandler to add or update. The object is Parcelable, so the Parcel
 * constructor must read fields in exactly the order writeToParcel writes them.
 */
package com.torvozo.droidbatteryprotector.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Every value except id is a String, including the numeric ones, so callers parse them back
 * (PowerConnectStatusReceiver runs Integer.parseInt on the start level).
 */
public class BatteryStatus implements Parcelable{
    private int id;
    private String currunt_time;
    private String end_time;
    private String end_date;
    private String minits;
    private String battry_Start_per;
    private String battry_End_per;
    private String charging_type;
    private String plugin_status;
    private String speed;

    /**
     * Leaves every String null and id 0.
     */
    public BatteryStatus(){

    }

    /**
     * Leaves id at 0; used for records not yet stored, which are passed to addBateryStatus.
     */
    public BatteryStatus(String currunt_time, String end_time, String end_date, String minits, String battry_Start_per, String battry_End_per, String charging_type, String plugin_status, String speed) {
        this.currunt_time = currunt_time;
        this.end_time = end_time;
        this.end_date = end_date;
        this.minits = minits;
        this.battry_Start_per = battry_Start_per;
        this.battry_End_per = battry_End_per;
        this.charging_type = charging_type;
        this.plugin_status = plugin_status;
        this.speed = speed;
    }
    /**
     * Keeps an existing id so updateBateryStatus can rewrite that record;
     * PowerConnectStatusReceiver passes getId() from the last record here.
     */
    public BatteryStatus(int id, String currunt_time, String end_time, String end_date, String minits, String battry_Start_per, String battry_End_per, String charging_type, String plugin_status, String speed) {
        this.id = id;
        this.currunt_time = currunt_time;
        this.end_time = end_time;
        this.end_date = end_date;
        this.minits = minits;
        this.battry_Start_per = battry_Start_per;
        this.battry_End_per = battry_End_per;
        this.charging_type = charging_type;
        this.plugin_status = plugin_status;
        this.speed = speed;
    }

    /**
     * Reads the id first and then the nine strings in the same order writeToParcel writes them;
     * moving a field on only one side would shift values into the wrong fields.
     */
    protected BatteryStatus(Parcel in) {
        id = in.readInt();
        currunt_time = in.readString();
        end_time = in.readString();
        end_date = in.readString();
        minits = in.readString();
        battry_Start_per = in.readString();
        battry_End_per = in.readString();
        charging_type = in.readString();
        plugin_status = in.readString();
        speed = in.readString();
    }

    /**
     * Parcelable requires this static CREATOR to rebuild records and arrays of them from a Parcel.
     */
    public static final Creator<BatteryStatus> CREATOR = new Creator<BatteryStatus>() {
        @Override
        public BatteryStatus createFromParcel(Parcel in) {
            return new BatteryStatus(in);
        }

        @Override
        public BatteryStatus[] newArray(int size) {
            return new BatteryStatus[size];
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCurrunt_time() {
        return currunt_time;
    }

    public void setCurrunt_time(String currunt_time) {
        this.currunt_time = currunt_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getMinits() {
        return minits;
    }

    public void setMinits(String minits) {
        this.minits = minits;
    }

    public String getBattry_Start_per() {
        return battry_Start_per;
    }

    public void setBattry_Start_per(String battry_Start_per) {
        this.battry_Start_per = battry_Start_per;
    }

    public String getBattry_End_per() {
        return battry_End_per;
    }

    public void setBattry_End_per(String battry_End_per) {
        this.battry_End_per = battry_End_per;
    }

    public String getPlugin_status() {
        return plugin_status;
    }

    public void setPlugin_status(String plugin_status) {
        this.plugin_status = plugin_status;
    }

    public String getCharging_type() {
        return charging_type;
    }

    public void setCharging_type(String charging_type) {
        this.charging_type = charging_type;
    }

    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public String getEnd_date() {
        return end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes is the wire format the Parcel constructor reads back.
        dest.writeInt(id);
        dest.writeString(currunt_time);
        dest.writeString(end_time);
        dest.writeString(end_date);
        dest.writeString(minits);
        dest.writeString(battry_Start_per);
        dest.writeString(battry_End_per);
        dest.writeString(charging_type);
        dest.writeString(plugin_status);
        dest.writeString(speed);

    }
}
