/*
 * Keeps one start-time string in the private preferences file "filename"; init records the current
 * time there on every app start.
 */
package com.zaldalio.hws3000en.commons;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;

public class NewFileNamePref {

	private static SharedPreferences sp;
	private static SharedPreferences.Editor sEditor;

	public static void init(Context c) {
		sp = c.getSharedPreferences("filename", Context.MODE_PRIVATE);
		sEditor = sp.edit();
		// Each init overwrites the stored value with the current time, to the minute.
		setStartTime(new SimpleDateFormat("yyyy/MM/dd HH:mm").format(new Date(System
				.currentTimeMillis())));
	}

	private static String START_TIME = "start_time";

	public static void setStartTime(String value) {

		// commit writes synchronously, so the value is on disk before init returns.
		sEditor.putString(START_TIME, value).commit();
	}

	public static String getStartTime() {

		// Returns "" only when nothing is stored. init must run first, because sp is only set
		// there.
		return sp.getString(START_TIME, "");
	}
}
