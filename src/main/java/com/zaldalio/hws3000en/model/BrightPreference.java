/*
 * Stores one brightness integer in the private "bright_sp" preferences file; init must run before
 * setBright or getBright, which use the static fields it sets.
 */
package com.zaldalio.hws3000en.model;

import android.content.Context;
import android.content.SharedPreferences;

public class BrightPreference {
	private static final String NAME = "bright_sp";
	private static final String KEY_BRIGHT = "bright";

	private static SharedPreferences sp;
	private static SharedPreferences.Editor editor;

	public static void init(Context c) {
		sp = c.getSharedPreferences(NAME, Context.MODE_PRIVATE);
		editor = sp.edit();
	}

	public static void setBright(int bright) {
		editor.putInt(KEY_BRIGHT, bright).commit();
	}

	public static int getBright() {
		// Reads 150 until a value is saved.
		return sp.getInt(KEY_BRIGHT, 150);
	}
}
