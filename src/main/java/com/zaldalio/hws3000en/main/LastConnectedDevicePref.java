/*
 * Stores one string, the last connected device, in private shared preferences. init must run
 * before setLast or getLast, because both use the static preferences and editor that it assigns.
 */
package com.zaldalio.hws3000en.main;

import android.content.Context;
import android.content.SharedPreferences;

public class LastConnectedDevicePref {
    private static final String PREFS_NAME = "last_connected_device";
    private static final String KEY_LAST = "last_connected";
    private static SharedPreferences preferences;
    private static SharedPreferences.Editor editor;

    public static void init(Context _context) {
        preferences = _context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    public static void setLast(String lastDevice) {
        editor.putString(KEY_LAST, lastDevice).commit();
    }

    public static String getLast() {
        // Returns an empty string when nothing has been stored yet.
        return preferences.getString(KEY_LAST, "");
    }
}
