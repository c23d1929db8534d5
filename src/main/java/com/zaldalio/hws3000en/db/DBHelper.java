/*
 * Defines and opens the local SQLite store for weather readings, and gives the table and column
 * names to the rest of the program as constants. Ten reading tables share one row shape: an id, a
 * text time and a numeric value. The rain_strength_minute table holds intervals, each with a
 * start, an end, a strength and a type. Env_info holds one wide row with every reading for a
 * single time. DBManager reads these column constants and goes through this helper for every
 * statement it runs.
 */
package com.zaldalio.hws3000en.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DBHelper extends SQLiteOpenHelper {
	/**
	 * Column names read back by DBManager's cursor code; they must match the names spelled out by
	 * hand in the SQL in onCreate, since that SQL does not use these constants.
	 */
	public static final String COLUMN_TIME = "time";
	public static final String COLUMN_START_TIME = "start_time";
	public static final String COLUMN_END_TIME = "end_time";
	public static final String COLUMN_ID = "_id";
	public static final String COLUMN_VALUE = "value";
	public static final String COLUMN_STRENGTH = "strength";
	public static final String COLUMN_TYPE = "type";

	/**
	 * Table names; the SQL here and in DBManager writes each name literally, so changing a
	 * constant alone renames no table.
	 */
	public static final String TABLE_TEMP = "tem";
	public static final String TABLE_CDP= "cdp";
	public static final String TABLE_HEAT = "heat";
	public static final String TABLE_HUMI = "humi";
	public static final String TABLE_LIGHT = "light";
	public static final String TABLE_PASCA = "pasca";
	public static final String TABLE_UV = "uv";
	public static final String TABLE_RAIN = "rain";
	public static final String TABLE_RAIN_STRENGTH_MINUTE = "rain_strength_minute";
	public static final String TABLE_RAIN_STRENGTH_HOUR = "rain_strength_hour";
	public static final String TABLE_RAIN_STRENGTH_DAY = "rain_strength_day";
	public static final String TABLE_WIND = "wind";
	public static final String TABLE_WINDX = "windx";
	public static final String TABLE_ENR_INFO = "Env_info";
	
	/**
	 * One file holds every table, so all managers and helpers opened with this name share the same
	 * data.
	 */
	private static final String DB_NAME = "hws3000.db";

	/**
	 * Schema version 1 is handed to the framework; raising it makes the next open call onUpgrade
	 * with the stored and new version numbers.
	 */
	public DBHelper(Context context) {
		super(context, DB_NAME, null, 1);
	}

	/**
	 * Runs when the database file does not yet exist; "if not exists" also lets onUpgrade call it
	 * again after dropping only some tables, leaving any table that still exists, such as
	 * Env_info, untouched.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table if not exists heat (_id integer primary key autoincrement not null,time text not null,value double not null)");
		db.execSQL("create table if not exists pasca (_id integer primary key autoincrement not null,time text not null,value double not null)");
		db.execSQL("create table if not exists rain (_id integer primary key autoincrement not null,time text not null,value double not null)");
		db.execSQL("create table if not exists tem(_id integer primary key autoincrement not null,time text not null,value double not null)");
		db.execSQL("create table if not exists wind (_id integer primary key autoincrement not null,time text not null,value double not null)");
		db.execSQL("create table if not exists windx (_id integer primary key autoincrement not null,time text not null,value double not null)");
		db.execSQL("create table if not exists humi (_id integer primary key autoincrement not null,time text not null,value double not null)");
		db.execSQL("create table if not exists light (_id integer primary key autoincrement not null,time text not null,value double not null)");
		db.execSQL("create table if not exists uv (_id integer primary key autoincrement not null,time text not null,value double not null)");
		db.execSQL("create table if not exists cdp (_id integer primary key autoincrement not null,time text not null,value double not null)");
		db.execSQL("create table if not exists rain_strength_minute (_id integer primary key autoincrement not null,start_time text not null,end_time text not null,strength double not null,type text not null)");
		// Env_info uses its own capitalized columns instead of the shared constants; SQLite
		// matches column names without regard to case, so DBManager's lower-case time filter and
		// its Gx, Gy, Gz names still reach Time, GX, GY and GZ.
		db.execSQL("create table if not exists  Env_info (ID Integer PRIMARY KEY AUTOINCREMENT   NOT NULL,Time text NOT NULL,Tem REA(20) NOT NULL,Pasca REAL(20) NOT NULL,Heat REAL(20) NOT NULL,Rain REAL(20) NOT NULL,WindD REAL(20) NOT NULL,WindS REAL(20) NOT NULL,Humi REAL(20) NOT NULL,Light REAL NOT NULL,Uv REAL NOT NULL,Cdp REAL NOT NULL,GX  REAL(50) NOT NULL,GY REAL (50) NOT NULL,GZ REAL(50) NOT NULL )");
		Log.d("DBHelper", "---------天   添加雨强表成功---------");
	}

	/**
	 * Drops the per-reading tables, losing every row stored in them, then rebuilds them through
	 * onCreate, whose "if not exists" skips the tables kept.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("drop table if exists tem");
		db.execSQL("drop table if exists pasca");
		db.execSQL("drop table if exists heat");
		db.execSQL("drop table if exists rain");
		db.execSQL("drop table if exists windx");
		db.execSQL("drop table if exists wind");
		db.execSQL("drop table if exists rain_strength_minute");
		db.execSQL("drop table if exists humi");
		db.execSQL("drop table if exists light");
		db.execSQL("drop table if exists uv");
		db.execSQL("drop table if exists cdp");
		onCreate(db);
	}

}
