/*
 * Stores battery status records in a single SQLite table whose columns mirror the BatteryStatus
 * fields, all kept as TEXT apart from the id. Callers insert a record with addBateryStatus and
 * later rewrite it by id with updateBateryStatus. The read methods rebuild BatteryStatus objects
 * from cursor columns by position, some filtered on plugin_status being 'charging' or
 * 'discharging'. The aggregate methods average speed either per end_date within an end_time range
 * or over end_dates matching a pattern. Each method opens the database through the helper and
 * closes it before returning, so no connection is held between calls.
 */
package com.torvozo.droidbatteryprotector.databases;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.torvozo.droidbatteryprotector.model.BatteryStatus;

import java.util.ArrayList;

public class DatabaseHandler extends SQLiteOpenHelper {

	/**
	 * Raising this number makes onUpgrade run, which drops the table and discards every stored
	 * row.
	 */
	private static final int DATABASE_VERSION = 1;
	private static final String DATABASE_NAME = "BatteryStatus.db";
	private static final String TAG = DatabaseHandler.class.getSimpleName();

	private static final String TABLE_BATTERY_STATUS = "tbl_batterystatus";

	/**
	 * Column names used in SQL. Their order in onCreate fixes the positional indexes 0 to 9 that
	 * the read methods pass to cursor.getInt and getString, so inserting a column anywhere but the
	 * end shifts all of those indexes.
	 */
	private static final String id = "id";
	private static final String currunt_time = "currunt_time";
	private static final String end_time = "end_time";
	private static final String end_date = "end_date";
	private static final String minits = "minits";
	private static final String battry_Start_per = "battry_Start_per";
	private static final String battry_End_per = "battry_End_per";
	private static final String charging_type = "charging_type";
	private static final String plugin_status = "plugin_status";
	private static final String speed = "speed";

	public DatabaseHandler(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

		// Every data column is TEXT, so between compares end_time as text and avg converts speed
		// text to a number. Stored dates and times must therefore be in a format that sorts
		// correctly as text.
		String CREATE_BATTERY_STATUS = "CREATE TABLE " + TABLE_BATTERY_STATUS + "(" + id
				+ " INTEGER PRIMARY KEY AUTOINCREMENT," + currunt_time + " TEXT," + end_time + " TEXT," + end_date
				+ " TEXT," + minits + " TEXT," + battry_Start_per + " TEXT," + battry_End_per + " TEXT," + charging_type
				+ " TEXT," + plugin_status + " TEXT," + speed + " TEXT )";

		db.execSQL(CREATE_BATTERY_STATUS);

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// There is no migration: the old table and its data are dropped, then onCreate rebuilds an
		// empty one.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_BATTERY_STATUS);
		onCreate(db);
	}

	/**
	 * Writes every field except id, which AUTOINCREMENT assigns. The method returns that new row
	 * id, or -1 if the insert fails.
	 */
	public long addBateryStatus(BatteryStatus batteryStatus) {
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();

		values.put(currunt_time, batteryStatus.getCurrunt_time());
		values.put(end_time, batteryStatus.getEnd_time());
		values.put(end_date, batteryStatus.getEnd_date());
		values.put(minits, batteryStatus.getMinits());
		values.put(battry_Start_per, batteryStatus.getBattry_Start_per());
		values.put(battry_End_per, batteryStatus.getBattry_End_per());
		values.put(charging_type, batteryStatus.getCharging_type());
		values.put(plugin_status, batteryStatus.getPlugin_status());
		values.put(speed, batteryStatus.getSpeed());

		long longId = db.insert(TABLE_BATTERY_STATUS, null, values);
		db.close();

		Log.e(TAG, longId + " addBatery Status");
		return longId;
	}

	/**
	 * Reads all rows with no ORDER BY and keeps whichever row the cursor yields last. On an empty
	 * table moveToLast is false, so a fresh BatteryStatus with default fields comes back rather
	 * than null.
	 */
	public BatteryStatus getLastRecord() {
		BatteryStatus batteryStatus = new BatteryStatus();
		SQLiteDatabase db = this.getReadableDatabase();
		String sqlQuery = "select * from " + TABLE_BATTERY_STATUS;
		Cursor cursor = db.rawQuery(sqlQuery, null);
		if (cursor.moveToLast()) {
			batteryStatus.setId(cursor.getInt(0));
			batteryStatus.setCurrunt_time(cursor.getString(1));
			batteryStatus.setEnd_time(cursor.getString(2));
			batteryStatus.setEnd_date(cursor.getString(3));
			batteryStatus.setMinits(cursor.getString(4));
			batteryStatus.setBattry_Start_per(cursor.getString(5));
			batteryStatus.setBattry_End_per(cursor.getString(6));
			batteryStatus.setCharging_type(cursor.getString(7));
			batteryStatus.setPlugin_status(cursor.getString(8));
			batteryStatus.setSpeed(cursor.getString(9));

		}
		cursor.close();
		db.close();
		return batteryStatus;
	}

	/**
	 * Counts rows by fetching the full result and reading getCount, so the cost grows with table
	 * size. An empty table gives 0.
	 */
	public int getRecordCount() {
		SQLiteDatabase db = this.getReadableDatabase();
		String sqlQuery = "select * from " + TABLE_BATTERY_STATUS;
		Cursor cursor = db.rawQuery(sqlQuery, null);
		int icount = cursor.getCount();
		cursor.close();
		db.close();
		return icount;

	}

	/**
	 * Matches on the object's id, which is concatenated into the where clause as a number. The
	 * result is the number of rows changed, which is 0 when no row has that id, for example when
	 * the object came from an empty-table read.
	 */
	public int updateBateryStatus(BatteryStatus batteryStatus) {
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();

		values.put(currunt_time, batteryStatus.getCurrunt_time());
		values.put(end_time, batteryStatus.getEnd_time());
		values.put(end_date, batteryStatus.getEnd_date());
		values.put(minits, batteryStatus.getMinits());
		values.put(battry_Start_per, batteryStatus.getBattry_Start_per());
		values.put(battry_End_per, batteryStatus.getBattry_End_per());
		values.put(charging_type, batteryStatus.getCharging_type());
		values.put(plugin_status, batteryStatus.getPlugin_status());
		values.put(speed, batteryStatus.getSpeed());

		// The id is never put into values, so the row keeps its key and only the nine data columns
		// are overwritten.
		int rowsUpdated = db.update(TABLE_BATTERY_STATUS, values, id + "=" + batteryStatus.getId(), null);
		db.close();

		Log.e(TAG, rowsUpdated + " updateBatery Status");
		return rowsUpdated;
	}

	/**
	 * Matches plugin_status exactly, case and spacing included. If no row matches, moveToFirst is
	 * false and an empty list is returned.
	 */
	public ArrayList<BatteryStatus> getAllPlugData() {
		ArrayList<BatteryStatus> batteryArrayList = new ArrayList<BatteryStatus>();
		SQLiteDatabase db = this.getReadableDatabase();
		String sqlQuery = "select * from " + TABLE_BATTERY_STATUS + " WHERE " + plugin_status + "= 'charging'";
		Cursor cursor = db.rawQuery(sqlQuery, null);
		if (cursor.moveToFirst()) {
			do {
				BatteryStatus statusData = new BatteryStatus();
				statusData.setId(cursor.getInt(0));
				statusData.setCurrunt_time(cursor.getString(1));
				statusData.setEnd_time(cursor.getString(2));
				statusData.setEnd_date(cursor.getString(3));
				statusData.setMinits(cursor.getString(4));
				statusData.setBattry_Start_per(cursor.getString(5));
				statusData.setBattry_End_per(cursor.getString(6));
				statusData.setCharging_type(cursor.getString(7));
				statusData.setPlugin_status(cursor.getString(8));
				statusData.setSpeed(cursor.getString(9));

				batteryArrayList.add(statusData);
			} while (cursor.moveToNext());
		}

		cursor.close();
		db.close();
		return batteryArrayList;
	}

	/**
	 * Same approach as getLastRecord, restricted to 'charging' rows, with the same default-object
	 * result when none exist.
	 */
	public BatteryStatus getLastPlugRecord() {
		BatteryStatus batteryStatus = new BatteryStatus();
		SQLiteDatabase db = this.getReadableDatabase();
		String sqlQuery = "select * from " + TABLE_BATTERY_STATUS + " WHERE " + plugin_status + "= 'charging'";
		Cursor cursor = db.rawQuery(sqlQuery, null);
		if (cursor.moveToLast()) {
			batteryStatus.setId(cursor.getInt(0));
			batteryStatus.setCurrunt_time(cursor.getString(1));
			batteryStatus.setEnd_time(cursor.getString(2));
			batteryStatus.setEnd_date(cursor.getString(3));
			batteryStatus.setMinits(cursor.getString(4));
			batteryStatus.setBattry_Start_per(cursor.getString(5));
			batteryStatus.setBattry_End_per(cursor.getString(6));
			batteryStatus.setCharging_type(cursor.getString(7));
			batteryStatus.setPlugin_status(cursor.getString(8));
			batteryStatus.setSpeed(cursor.getString(9));

		}
		cursor.close();
		db.close();
		return batteryStatus;
	}

	/**
	 * Mirror of getAllPlugData for rows whose plugin_status is exactly 'discharging'.
	 */
	public ArrayList<BatteryStatus> getAllUnPlugData() {
		ArrayList<BatteryStatus> batteryArrayList = new ArrayList<BatteryStatus>();
		SQLiteDatabase db = this.getReadableDatabase();
		String sqlQuery = "select * from " + TABLE_BATTERY_STATUS + " WHERE " + plugin_status
				+ "= 'discharging'";
		Cursor cursor = db.rawQuery(sqlQuery, null);
		if (cursor.moveToFirst()) {
			do {
				BatteryStatus statusData = new BatteryStatus();
				statusData.setId(cursor.getInt(0));
				statusData.setCurrunt_time(cursor.getString(1));
				statusData.setEnd_time(cursor.getString(2));
				statusData.setEnd_date(cursor.getString(3));
				statusData.setMinits(cursor.getString(4));
				statusData.setBattry_Start_per(cursor.getString(5));
				statusData.setBattry_End_per(cursor.getString(6));
				statusData.setCharging_type(cursor.getString(7));
				statusData.setPlugin_status(cursor.getString(8));
				statusData.setSpeed(cursor.getString(9));

				batteryArrayList.add(statusData);
			} while (cursor.moveToNext());
		}

		cursor.close();
		db.close();
		return batteryArrayList;
	}

	/**
	 * Mirror of getLastPlugRecord for 'discharging' rows. It also returns a default object, not
	 * null, when there are none.
	 */
	public BatteryStatus getLastUnPlugRecord() {
		BatteryStatus batteryStatus = new BatteryStatus();
		SQLiteDatabase db = this.getReadableDatabase();
		String sqlQuery = "select * from " + TABLE_BATTERY_STATUS + " WHERE " + plugin_status
				+ "= 'discharging'";
		Cursor cursor = db.rawQuery(sqlQuery, null);
		if (cursor.moveToLast()) {
			batteryStatus.setId(cursor.getInt(0));
			batteryStatus.setCurrunt_time(cursor.getString(1));
			batteryStatus.setEnd_time(cursor.getString(2));
			batteryStatus.setEnd_date(cursor.getString(3));
			batteryStatus.setMinits(cursor.getString(4));
			batteryStatus.setBattry_Start_per(cursor.getString(5));
			batteryStatus.setBattry_End_per(cursor.getString(6));
			batteryStatus.setCharging_type(cursor.getString(7));
			batteryStatus.setPlugin_status(cursor.getString(8));
			batteryStatus.setSpeed(cursor.getString(9));

		}
		cursor.close();
		db.close();
		return batteryStatus;
	}

	/**
	 * Returns every row, unfiltered, in the order the cursor yields them.
	 */
	public ArrayList<BatteryStatus> getData() {
		ArrayList<BatteryStatus> batteryArrayList = new ArrayList<BatteryStatus>();
		SQLiteDatabase db = this.getReadableDatabase();
		String sqlQuery = "select * from " + TABLE_BATTERY_STATUS;
		Cursor cursor = db.rawQuery(sqlQuery, null);
		if (cursor.moveToFirst()) {
			do {
				BatteryStatus statusData = new BatteryStatus();
				statusData.setId(cursor.getInt(0));
				statusData.setCurrunt_time(cursor.getString(1));
				statusData.setEnd_time(cursor.getString(2));
				statusData.setEnd_date(cursor.getString(3));
				statusData.setMinits(cursor.getString(4));
				statusData.setBattry_Start_per(cursor.getString(5));
				statusData.setBattry_End_per(cursor.getString(6));
				statusData.setCharging_type(cursor.getString(7));
				statusData.setPlugin_status(cursor.getString(8));
				statusData.setSpeed(cursor.getString(9));

				batteryArrayList.add(statusData);
			} while (cursor.moveToNext());
		}

		cursor.close();
		db.close();
		return batteryArrayList;
	}

	/**
	 * Keeps rows whose end_time lies between fromDate and toDate inclusive, compared as text, and
	 * whose plugin_status equals status. It then yields one row per distinct end_date. For
	 * example, two matching rows sharing an end_date with speeds "10" and "20" give a single entry
	 * whose speed reads "15.0". end_time is a bare column in a grouped query, so SQLite supplies
	 * it from one row of the group.
	 */
	public ArrayList<BatteryStatus> getPluggedWeekData(String fromDate, String toDate, String status) {
		ArrayList<BatteryStatus> statusList = new ArrayList<BatteryStatus>();

		SQLiteDatabase db = getReadableDatabase();

		String sqlQuery = "select avg(" + speed + ") as " + speed + "," + end_time + " from "
				+ TABLE_BATTERY_STATUS + " where " + end_time + " between ? and ?"
				+ " and plugin_status=? group by " + end_date;

		// Bound values; String.valueOf keeps a null argument as the text "null".
		Cursor cursor = db.rawQuery(sqlQuery,
				new String[] { String.valueOf(fromDate), String.valueOf(toDate), String.valueOf(status) });

		if (cursor.moveToFirst()) {
			do {
				BatteryStatus status_data = new BatteryStatus();
				// Columns are looked up by name because this result holds only speed and end_time,
				// not the table's column order. The speed alias is what lets the averaged column
				// be found under that name.
				status_data.setEnd_time(cursor.getString(cursor.getColumnIndex(end_time)));
				status_data.setSpeed(cursor.getString(cursor.getColumnIndex(speed)));

				statusList.add(status_data);
			} while (cursor.moveToNext());
		}

		cursor.close();
		db.close();

		return statusList;
	}

	/**
	 * Runs the same query as getPluggedWeekData; the span covered depends only on the fromDate and
	 * toDate the caller passes.
	 */
	public ArrayList<BatteryStatus> getPluggedMonthData(String fromDate, String toDate, String status) {
		ArrayList<BatteryStatus> statusList = new ArrayList<BatteryStatus>();

		SQLiteDatabase db = getReadableDatabase();

		String sqlQuery = "select avg(" + speed + ") as " + speed + "," + end_time + " from "
				+ TABLE_BATTERY_STATUS + " where " + end_time + " between ? and ?"
				+ " and plugin_status=? group by " + end_date;

		Cursor cursor = db.rawQuery(sqlQuery,
				new String[] { String.valueOf(fromDate), String.valueOf(toDate), String.valueOf(status) });

		if (cursor.moveToFirst()) {
			do {
				BatteryStatus status_data = new BatteryStatus();
				status_data.setEnd_time(cursor.getString(cursor.getColumnIndex(end_time)));
				status_data.setSpeed(cursor.getString(cursor.getColumnIndex(speed)));

				statusList.add(status_data);
			} while (cursor.moveToNext());
		}

		cursor.close();
		db.close();

		return statusList;
	}

	/**
	 * Averages speed over all rows with the given plugin_status whose end_date contains year_month
	 * anywhere, producing one aggregate result rather than a list.
	 */
	public BatteryStatus getPluggedYearData(String year_month, String plugStatus) {

		SQLiteDatabase db = getReadableDatabase();

		String sqlQuery = "select avg(" + speed + ") as " + speed + "," + end_time + " from "
				+ TABLE_BATTERY_STATUS + " where " + plugin_status + "=? and " + end_date
				+ " like ?";

		Cursor cursor = db.rawQuery(sqlQuery,
				new String[] { String.valueOf(plugStatus), "%" + year_month + "%" });
		BatteryStatus statusData = null;
		// An aggregate with no GROUP BY always returns exactly one row, even when nothing matches;
		// in that case end_time is NULL. The null check turns that case into a null return instead
		// of an object with empty fields.
		if (cursor.moveToFirst() && cursor.getString(cursor.getColumnIndex(end_time)) != null) {
			statusData = new BatteryStatus();
			statusData.setEnd_time(cursor.getString(cursor.getColumnIndex(end_time)));
			statusData.setSpeed(cursor.getString(cursor.getColumnIndex(speed)));
		}
		cursor.close();
		db.close();

		return statusData;
	}
}
