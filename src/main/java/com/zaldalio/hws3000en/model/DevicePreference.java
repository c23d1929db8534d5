/*
 * Remembers one device name under the "lastname" key of the private "devicename" preferences file;
 * init must run before either accessor, which rely on its static fields.
 */
package com.zaldalio.hws3000en.model;

import android.content.Context;
import android.content.SharedPreferences;

public class DevicePreference {
	private static final String NAME = "devicename";
	private static final String KEY_LASTNAME = "lastname";

	private static SharedPreferences sp;
	private static SharedPreferences.Editor editor;

	public static void init(Context c) {
		sp = c.getSharedPreferences(NAME, Context.MODE_PRIVATE);
		editor = sp.edit();
	}

	public static void setDeviceName(String deviceName) {
		editor.putString(KEY_LASTNAME, deviceName).commit();
	}

	public static String getDeviceName() {
		// Returns an empty string when no name has been saved.
		return sp.getString(KEY_LASTNAME, "");
	}

}
