/*
 * Wraps the weather database in one shared instance with insert, time-range query and time-range
 * delete methods for each reading table. Each method takes a database from the helper and runs one
 * parameterized statement. Every method except getAllInfo closes that database before returning;
 * getAllInfo hands its open cursor to the caller. Times are bound and compared as text, so a range
 * filter only matches as intended when stored times sort as strings in time order. Query methods
 * copy each row's time and value, or its start, strength and end, into a model object and return
 * them in a list.
 */
package com.zaldalio.hws3000en.db;

import static com.zaldalio.hws3000en.db.DBHelper.COLUMN_END_TIME;
import static com.zaldalio.hws3000en.db.DBHelper.COLUMN_START_TIME;
import static com.zaldalio.hws3000en.db.DBHelper.COLUMN_STRENGTH;
import static com.zaldalio.hws3000en.db.DBHelper.COLUMN_TIME;
import static com.zaldalio.hws3000en.db.DBHelper.COLUMN_TYPE;
import static com.zaldalio.hws3000en.db.DBHelper.COLUMN_VALUE;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.zaldalio.hws3000en.model.Cdp;
import com.zaldalio.hws3000en.model.Heat;
import com.zaldalio.hws3000en.model.Humi;
import com.zaldalio.hws3000en.model.Light;
import com.zaldalio.hws3000en.model.Pasca;
import com.zaldalio.hws3000en.model.Rain;
import com.zaldalio.hws3000en.model.RainStrength;
import com.zaldalio.hws3000en.model.Temp;
import com.zaldalio.hws3000en.model.Uv;
import com.zaldalio.hws3000en.model.Wind;
import com.zaldalio.hws3000en.model.Windx;

import java.util.ArrayList;

public class DBManager {
	/**
	 * Built once in the constructor and shared by every method; each method gets its database from
	 * here and closes it at its end.
	 */
	private DBHelper helper;
	/**
	 * Set lazily by getInstance and never cleared, so the Context from the first call is the one
	 * the helper keeps.
	 */
	private static DBManager manager;

	/**
	 * Opening the database here makes onCreate or onUpgrade run when the manager is first made,
	 * not on the first insert or query.
	 */
	private DBManager(Context context) {
		helper = new DBHelper(context);
		helper.getReadableDatabase();
	}

	/**
	 * synchronized so that two threads calling at once cannot build two managers; once the
	 * instance exists, the context argument is ignored.
	 */
	public static synchronized DBManager getInstance(Context context) {
		if (manager == null) {
			manager = new DBManager(context);
		}
		return manager;
	}

	//天气
	public void insertTemp(String time, double value) {
		// Inserts go through the readable database; each argument is bound as text from
		// String.valueOf, and the REAL affinity of the value column turns numeric text such as
		// "23.5" back into a number when it is stored.
		SQLiteDatabase db = helper.getReadableDatabase();
		String sql = "insert into tem (time,value) values(?,?)";
		// String.valueOf on a null time gives the four-letter text "null", which passes the NOT
		// NULL constraint and is stored as that word.
		db.execSQL(sql, new Object[] { String.valueOf(time), String.valueOf(value) });
		db.close();
	}

	/**
	 * Same steps as insertTemp, for pasca; the inserts down to insertCdp differ only in the table
	 * named in the SQL.
	 */
	public void insertPasca(String time, double value) {
		SQLiteDatabase db = helper.getReadableDatabase();
		String sql = "insert into pasca (time,value) values(?,?)";
		db.execSQL(sql, new Object[] { String.valueOf(time), String.valueOf(value) });
		db.close();
	}

	public void insertHeat(String time, double value) {
		SQLiteDatabase db = helper.getReadableDatabase();
		String sql = "insert into heat (time,value) values(?,?)";
		db.execSQL(sql, new Object[] { String.valueOf(time), String.valueOf(value) });
		db.close();
	}

	public void insertRain(String time, double value) {
		SQLiteDatabase db = helper.getReadableDatabase();
		String sql = "insert into rain (time,value) values(?,?)";
		db.execSQL(sql, new Object[] { String.valueOf(time), String.valueOf(value) });
		db.close();
	}

	public void insertWindx(String time, double value) {
		SQLiteDatabase db = helper.getReadableDatabase();
		String sql = "insert into windx (time,value) values(?,?)";
		db.execSQL(sql, new Object[] { String.valueOf(time), String.valueOf(value) });
		db.close();
	}

	/**
	 * The wind and windx tables are filled by separate calls, so a caller saving both readings for
	 * one moment must pass the same time string to each.
	 */
	public void insertWind(String time, double value) {
		SQLiteDatabase db = helper.getReadableDatabase();
		String sql = "insert into wind (time,value) values(?,?)";
		db.execSQL(sql, new Object[] { String.valueOf(time), String.valueOf(value) });
		db.close();
	}

	public void insertHumi(String time, double value) {
		SQLiteDatabase db = helper.getReadableDatabase();
		String sql = "insert into humi (time,value) values(?,?)";
		db.execSQL(sql, new Object[] { String.valueOf(time), String.valueOf(value) });
		db.close();
	}

	public void insertLight(String time, double value) {
		SQLiteDatabase db = helper.getReadableDatabase();
		String sql = "insert into light (time,value) values(?,?)";
		db.execSQL(sql, new Object[] { String.valueOf(time), String.valueOf(value) });
		db.close();
	}

	public void insertUv(String time, double value) {
		SQLiteDatabase db = helper.getReadableDatabase();
		String sql = "insert into uv (time,value) values(?,?)";
		db.execSQL(sql, new Object[] { String.valueOf(time), String.valueOf(value) });
		db.close();
	}

	/**
	 * Last of the single-value inserts; like the others it appends a new row each time, so calling
	 * twice with one time stores two rows.
	 */
	public void insertCdp(String time, double value) {
		SQLiteDatabase db = helper.getReadableDatabase();
		String sql = "insert into cdp (time,value) values(?,?)";
		db.execSQL(sql, new Object[] { String.valueOf(time), String.valueOf(value) });
		db.close();
	}

	/**
	 * Writes one interval into rain_strength_minute through the writable database; type is stored
	 * exactly as given and must later match exactly for getRainStrength to return the row.
	 */
	public void insertRainStrength(String startTime, String endTime, double value, String type) {
		SQLiteDatabase db = helper.getWritableDatabase();
		String sql = "insert into rain_strength_minute (start_time,end_time,strength,type) values(?,?,?,?)";
		Log.d("DBManager", "----sql:" + sql);
		db.execSQL(sql, new Object[] { String.valueOf(startTime), String.valueOf(endTime),
				String.valueOf(value), String.valueOf(type) });
		db.close();
	}

	/**
	 * Writes an interval with start, end and strength into rain_strength_hour; there is no type
	 * column in this statement.
	 */
	public void insertHourRainStrength(String startTime, String endTime,
			double value) {
		SQLiteDatabase db = helper.getWritableDatabase();
		String sql = "insert into rain_strength_hour (start_time,end_time,strength) values(?,?,?)";
		db.execSQL(sql, new Object[] { String.valueOf(startTime), String.valueOf(endTime),
				String.valueOf(value) });
		db.close();
	}

	/**
	 * Same as insertHourRainStrength, but the row goes to rain_strength_day.
	 */
	public void insertDayRainStrength(String startTime, String endTime,
			double value) {
		SQLiteDatabase db = helper.getWritableDatabase();
		String sql = "insert into rain_strength_day (start_time,end_time,strength) values(?,?,?)";
		db.execSQL(sql, new Object[] { String.valueOf(startTime), String.valueOf(endTime),
				String.valueOf(value) });
		db.close();
	}

	/**
	 * Writes one Env_info row with every reading at once; the fourteen arguments bind in order to
	 * the fourteen columns listed in the SQL, so changing the order of one list without the other
	 * stores values under the wrong column.
	 */
	public void insertAllInfo(String time, double tem, double pasca,
			double heat, double rain, double windD, double windS, double humi,
			double light, double uv, double cdp, double gx, double gy, double gz) {
		SQLiteDatabase db = helper.getWritableDatabase();
		String sql = "insert into Env_info(Time,Tem,Pasca,Heat,Rain,WindD,WindS,Humi,Light,Uv,Cdp,Gx,Gy,Gz) "
				+ "values(?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
		db.execSQL(sql, new Object[] { String.valueOf(time), String.valueOf(tem),
				String.valueOf(pasca), String.valueOf(heat), String.valueOf(rain),
				String.valueOf(windD), String.valueOf(windS), String.valueOf(humi),
				String.valueOf(light), String.valueOf(uv), String.valueOf(cdp),
				String.valueOf(gx), String.valueOf(gy), String.valueOf(gz) });
		db.close();
	}
	//查询
	public Cursor getAllInfo(String startTime, String endTime){
		// Returns the raw cursor over Env_info rows whose time falls in the range, both ends
		// included; the database is left open, and the caller must close the cursor when done with
		// it.
		SQLiteDatabase db = helper.getReadableDatabase();
		// Both bounds are text comparisons: with times written as "09:00" and "10:00", a row at
		// "09:30" matches, but an unpadded "9:30" sorts after "10:00" because '9' is greater than
		// '1'.
		String sql = "select * from Env_info where time >= ? and time <= ?";
		Cursor cursor = db.rawQuery(sql, new String[] { String.valueOf(startTime), String.valueOf(endTime) });
		
		return cursor;
	}
	/**
	 * Reads tem rows whose time lies in the inclusive range and maps each to a Temp of time and
	 * value; no matches, or a start later than the end, give an empty list rather than null.
	 */
	public ArrayList<Temp> getTemps(String starTime, String endTime) {
		SQLiteDatabase db = helper.getReadableDatabase();
		String sql = "select * from tem where time >= ? and time <= ?";

		ArrayList<Temp> list = new ArrayList<Temp>();
		Cursor cursor = db.rawQuery(sql, new String[] { String.valueOf(starTime), String.valueOf(endTime) });
		// Column indexes are looked up by name for each row, so the column order produced by
		// select * does not matter.
		while (cursor.moveToNext()) {
			list.add(new Temp(cursor.getString(cursor
					.getColumnIndex(COLUMN_TIME)), cursor.getDouble(cursor
					.getColumnIndex(COLUMN_VALUE))));
		}
		// The cursor is closed before the database, after every row has already been copied into
		// the list.
		cursor.close();
		db.close();
		return list;
	}

	/**
	 * Same query and mapping as getTemps, on the pasca table; the getters through getCdp repeat
	 * this for their own table and model type.
	 */
	public ArrayList<Pasca> getPascas(String starTime, String endTime) {
		SQLiteDatabase db = helper.getReadableDatabase();
		String sql = "select * from pasca where time >= ? and time <= ?";

		ArrayList<Pasca> list = new ArrayList<Pasca>();
		Cursor cursor = db.rawQuery(sql, new String[] { String.valueOf(starTime), String.valueOf(endTime) });
		while (cursor.moveToNext()) {
			list.add(new Pasca(cursor.getString(cursor
					.getColumnIndex(COLUMN_TIME)), cursor.getDouble(cursor
					.getColumnIndex(COLUMN_VALUE))));
		}
		cursor.close();
		db.close();
		return list;
	}

	public ArrayList<Heat> getHeats(String starTime, String endTime) {
		SQLiteDatabase db = helper.getReadableDatabase();
		String sql = "select * from heat where time >= ? and time <= ?";

		ArrayList<Heat> list = new ArrayList<Heat>();
		Cursor cursor = db.rawQuery(sql, new String[] { String.valueOf(starTime), String.valueOf(endTime) });
		while (cursor.moveToNext()) {
			list.add(new Heat(cursor.getString(cursor
					.getColumnIndex(COLUMN_TIME)), cursor.getDouble(cursor
					.getColumnIndex(COLUMN_VALUE))));
		}
		cursor.close();
		db.close();
		return list;
	}

	public ArrayList<Rain> getRains(String starTime, String endTime) {
		SQLiteDatabase db = helper.getReadableDatabase();
		String sql = "select * from rain where time >= ? and time <= ?";

		ArrayList<Rain> list = new ArrayList<Rain>();
		Cursor cursor = db.rawQuery(sql, new String[] { String.valueOf(starTime), String.valueOf(endTime) });
		while (cursor.moveToNext()) {
			list.add(new Rain(cursor.getString(cursor
					.getColumnIndex(COLUMN_TIME)), cursor.getDouble(cursor
					.getColumnIndex(COLUMN_VALUE))));
		}
		cursor.close();
		db.close();
		return list;
	}

	/**
	 * windx rows come back as Windx objects and wind rows as Wind objects, each with only its own
	 * table's time and value.
	 */
	public ArrayList<Windx> getWindxs(String starTime, String endTime) {
		SQLiteDatabase db = helper.getReadableDatabase();
		String sql = "select * from windx where time >= ? and time <= ?";

		ArrayList<Windx> list = new ArrayList<Windx>();
		Cursor cursor = db.rawQuery(sql, new String[] { String.valueOf(starTime), String.valueOf(endTime) });
		while (cursor.moveToNext()) {
			list.add(new Windx(cursor.getString(cursor
					.getColumnIndex(COLUMN_TIME)), cursor.getDouble(cursor
					.getColumnIndex(COLUMN_VALUE))));
		}
		cursor.close();
		db.close();
		return list;
	}

	public ArrayList<Wind> getWinds(String starTime, String endTime) {
		SQLiteDatabase db = helper.getReadableDatabase();
		String sql = "select * from wind where time >= ? and time <= ?";

		ArrayList<Wind> list = new ArrayList<Wind>();
		Cursor cursor = db.rawQuery(sql, new String[] { String.valueOf(starTime), String.valueOf(endTime) });
		while (cursor.moveToNext()) {
			list.add(new Wind(cursor.getString(cursor
					.getColumnIndex(COLUMN_TIME)), cursor.getDouble(cursor
					.getColumnIndex(COLUMN_VALUE))));
		}
		cursor.close();
		db.close();
		return list;
	}

	/**
	 * The table name and the filter are joined with a space between them, so the SQL reads "humi
	 * where".
	 */
	public ArrayList<Humi> getHumi(String starTime, String endTime) {
		SQLiteDatabase db = helper.getReadableDatabase();
		String sql = "select * from humi" + " where time >= ? and time <= ?";

		ArrayList<Humi> list = new ArrayList<Humi>();
		Cursor cursor = db.rawQuery(sql, new String[] { String.valueOf(starTime), String.valueOf(endTime) });
		while (cursor.moveToNext()) {
			list.add(new Humi(cursor.getString(cursor
					.getColumnIndex(COLUMN_TIME)), cursor.getDouble(cursor
					.getColumnIndex(COLUMN_VALUE))));
		}
		cursor.close();
		db.close();
		return list;
	}

	public ArrayList<Light> getLight(String starTime, String endTime) {
		SQLiteDatabase db = helper.getReadableDatabase();
		String sql = "select * from light" + " where time >= ? and time <= ?";

		ArrayList<Light> list = new ArrayList<Light>();
		Cursor cursor = db.rawQuery(sql, new String[] { String.valueOf(starTime), String.valueOf(endTime) });
		while (cursor.moveToNext()) {
			list.add(new Light(cursor.getString(cursor
					.getColumnIndex(COLUMN_TIME)), cursor.getDouble(cursor
					.getColumnIndex(COLUMN_VALUE))));
		}
		cursor.close();
		db.close();
		return list;
	}

	public ArrayList<Uv> getUv(String starTime, String endTime) {
		SQLiteDatabase db = helper.getReadableDatabase();
		String sql = "select * from uv" + " where time >= ? and time <= ?";

		ArrayList<Uv> list = new ArrayList<Uv>();
		Cursor cursor = db.rawQuery(sql, new String[] { String.valueOf(starTime), String.valueOf(endTime) });
		while (cursor.moveToNext()) {
			list.add(new Uv(cursor.getString(cursor
					.getColumnIndex(COLUMN_TIME)), cursor.getDouble(cursor
					.getColumnIndex(COLUMN_VALUE))));
		}
		cursor.close();
		db.close();
		return list;
	}

	/**
	 * Last of the single-value getters; rows come back in whatever order SQLite returns them, as
	 * there is no order by clause.
	 */
	public ArrayList<Cdp> getCdp(String starTime, String endTime) {
		SQLiteDatabase db = helper.getReadableDatabase();
		String sql = "select * from cdp" + " where time >= ? and time <= ?";

		ArrayList<Cdp> list = new ArrayList<Cdp>();
		Cursor cursor = db.rawQuery(sql, new String[] { String.valueOf(starTime), String.valueOf(endTime) });
		while (cursor.moveToNext()) {
			list.add(new Cdp(cursor.getString(cursor
					.getColumnIndex(COLUMN_TIME)), cursor.getDouble(cursor
					.getColumnIndex(COLUMN_VALUE))));
		}
		cursor.close();
		db.close();
		return list;
	}

	/**
	 * Returns only intervals that lie wholly inside the window: start_time at or after starTime,
	 * end_time at or before endTime, and an exact type match. An interval from "09:50" to "10:10"
	 * is left out of a "10:00" to "11:00" window even though the two overlap.
	 */
	public ArrayList<RainStrength> getRainStrength(String starTime,
		String endTime, String type) {
		SQLiteDatabase db = helper.getReadableDatabase();
		String sql = "select * from rain_strength_minute where start_time >= ?"
				+ " and end_time <= ? and type = ?";

		ArrayList<RainStrength> list = new ArrayList<RainStrength>();

		Cursor cursor = db.rawQuery(sql, new String[] { String.valueOf(starTime), String.valueOf(endTime),
				String.valueOf(type) });
		Log.d("DBManager", "------------雨强---------------------" + type + "----" + starTime + "----" + endTime);
		while (cursor.moveToNext()) {
			// Logs every field of each row before it is added, including type, which the
			// RainStrength object does not receive.
			Log.d("DBManager", "---start_time:" + cursor.getString(cursor.getColumnIndex(COLUMN_START_TIME)) + "---strength:" + cursor.getDouble(cursor.getColumnIndex(COLUMN_STRENGTH)) + "---end_time:" + cursor.getString(cursor.getColumnIndex(COLUMN_END_TIME)) + "---type:" + cursor.getString(cursor.getColumnIndex(COLUMN_TYPE)));
			// The model takes start time, then strength, then end time, an order unlike the column
			// order in the table.
			list.add(new RainStrength(cursor.getString(cursor
					.getColumnIndex(COLUMN_START_TIME)), cursor
					.getDouble(cursor.getColumnIndex(COLUMN_STRENGTH)), cursor
					.getString(cursor.getColumnIndex(COLUMN_END_TIME))));
		}
		Log.d("DBManager", "---------------------------------");
		cursor.close();
		db.close();
		return list;
	}

	/**
	 * Same whole-interval filter as getRainStrength, on rain_strength_hour and without a type
	 * condition.
	 */
	public ArrayList<RainStrength> getHourRainStrength(String starTime,
			String endTime) {
		SQLiteDatabase db = helper.getReadableDatabase();
		String sql = "select * from rain_strength_hour where start_time >= ?"
				+ " and end_time <= ?";

		ArrayList<RainStrength> list = new ArrayList<RainStrength>();

		Cursor cursor = db.rawQuery(sql, new String[] { String.valueOf(starTime), String.valueOf(endTime) });
		while (cursor.moveToNext()) {
			list.add(new RainStrength(cursor.getString(cursor
					.getColumnIndex(COLUMN_START_TIME)), cursor
					.getDouble(cursor.getColumnIndex(COLUMN_STRENGTH)), cursor
					.getString(cursor.getColumnIndex(COLUMN_END_TIME))));
		}
		cursor.close();
		db.close();
		return list;
	}

	/**
	 * Same as getHourRainStrength, reading rain_strength_day instead.
	 */
	public ArrayList<RainStrength> getDayRainStrength(String starTime,
			String endTime) {
		SQLiteDatabase db = helper.getReadableDatabase();
		String sql = "select * from rain_strength_day where start_time >= ?"
				+ " and end_time <= ?";

		ArrayList<RainStrength> list = new ArrayList<RainStrength>();

		Cursor cursor = db.rawQuery(sql, new String[] { String.valueOf(starTime), String.valueOf(endTime) });
		while (cursor.moveToNext()) {
			list.add(new RainStrength(cursor.getString(cursor
					.getColumnIndex(COLUMN_START_TIME)), cursor
					.getDouble(cursor.getColumnIndex(COLUMN_STRENGTH)), cursor
					.getString(cursor.getColumnIndex(COLUMN_END_TIME))));
		}
		cursor.close();
		db.close();
		return list;
	}
	//删除
	public void delAllInfo(String startTime, String endTime){
		// Deletes Env_info rows with time in the inclusive range, using the same text comparison
		// as getAllInfo, so a query and a delete with the same bounds touch the same rows.
		SQLiteDatabase db = helper.getReadableDatabase();
		String sql = "delete from Env_info where time >= ? and time <= ?";
		Log.i("tag", sql);
		db.execSQL(sql, new Object[] { String.valueOf(startTime), String.valueOf(endTime) });
		db.close();
	}
	
	/**
	 * Removes tem rows in the inclusive range; giving the same start and end removes only rows
	 * stored with exactly that time.
	 */
	public void delTemps(String starTime, String endTime) {
		SQLiteDatabase db = helper.getReadableDatabase();
		String sql = "delete from tem where time >= ? and time <= ?";
		db.execSQL(sql, new Object[] { String.valueOf(starTime), String.valueOf(endTime) });
		db.close();
	}

	/**
	 * Same range delete as delTemps, on pasca; the deletes down to delCdp differ only in the table
	 * named.
	 */
	public void delPascas(String starTime, String endTime) {
		SQLiteDatabase db = helper.getReadableDatabase();
		String sql = "delete from pasca where time >= ? and time <= ?";
		db.execSQL(sql, new Object[] { String.valueOf(starTime), String.valueOf(endTime) });
		db.close();
	}

	public void delHeats(String starTime, String endTime) {
		SQLiteDatabase db = helper.getReadableDatabase();
		String sql = "delete from heat where time >= ? and time <= ?";
		db.execSQL(sql, new Object[] { String.valueOf(starTime), String.valueOf(endTime) });
		db.close();
	}

	public void delRains(String starTime, String endTime) {
		SQLiteDatabase db = helper.getReadableDatabase();
		String sql = "delete from rain where time >= ? and time <= ?";
		db.execSQL(sql, new Object[] { String.valueOf(starTime), String.valueOf(endTime) });
		db.close();
	}

	public void delWindxs(String starTime, String endTime) {
		SQLiteDatabase db = helper.getReadableDatabase();
		String sql = "delete from windx where time >= ? and time <= ?";
		db.execSQL(sql, new Object[] { String.valueOf(starTime), String.valueOf(endTime) });
		db.close();
	}

	/**
	 * Deleting wind rows leaves the windx rows for the same times in place; each table needs its
	 * own call.
	 */
	public void delWinds(String starTime, String endTime) {
		SQLiteDatabase db = helper.getReadableDatabase();
		String sql = "delete from wind where time >= ? and time <= ?";
		db.execSQL(sql, new Object[] { String.valueOf(starTime), String.valueOf(endTime) });
		db.close();
	}

	public void delHumi(String starTime, String endTime) {
		SQLiteDatabase db = helper.getReadableDatabase();
		String sql = "delete from humi" + " where time >= ? and time <= ?";
		db.execSQL(sql, new Object[] { String.valueOf(starTime), String.valueOf(endTime) });
		db.close();
	}

	public void delLight(String starTime, String endTime) {
		SQLiteDatabase db = helper.getReadableDatabase();
		String sql = "delete from light" + " where time  >= ? and time <= ?";
		db.execSQL(sql, new Object[] { String.valueOf(starTime), String.valueOf(endTime) });
		db.close();
	}

	public void delUv(String starTime, String endTime) {
		SQLiteDatabase db = helper.getReadableDatabase();
		String sql = "delete from uv" + " where time  >= ? and time <= ?";
		db.execSQL(sql, new Object[] { String.valueOf(starTime), String.valueOf(endTime) });
		db.close();
	}

	/**
	 * Last of the per-table deletes; like the others it reports nothing back, since execSQL
	 * returns no count of removed rows.
	 */
	public void delCdp(String starTime, String endTime) {
		SQLiteDatabase db = helper.getReadableDatabase();
		String sql = "delete from cdp" + " where time  >= ? and time <= ?";
		db.execSQL(sql, new Object[] { String.valueOf(starTime), String.valueOf(endTime) });
		db.close();
	}
}
