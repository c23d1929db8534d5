/*
 * Keeps one time string and one rain string in the private "rain" SharedPreferences file. Both
 * getters return "" until their setter has run, and init must be called before any of them.
 */
package com.zaldalio.hws3000en.model;

import android.content.Context;
import android.content.SharedPreferences;

public class RainPreference {
    private static SharedPreferences sp;
    private static final String NAME = "rain";
    private static final String KEY_MINUTE_BEFORE_TEME= "minute_before_time";
    private static final String KEY_MINUTE_BEFORE_RAIN= "minute_before_rain";
    private static SharedPreferences.Editor editor;

    public static void init(Context context) {
        sp = context.getSharedPreferences(NAME,Context.MODE_PRIVATE);
        editor = sp.edit();
    }

    public static String getMinuteBeforeTime(){
        return sp.getString(KEY_MINUTE_BEFORE_TEME,"");
    }
    /**
     * Time and rain are committed separately. A read between setThisTime and setThisRain sees the
     * new time alongside the old rain.
     */
    public static void setThisTime(String time){
        editor.putString(KEY_MINUTE_BEFORE_TEME, time);
        editor.commit();
    }
    public static String getMinuteBeforeRain(){
        return sp.getString(KEY_MINUTE_BEFORE_RAIN,"");
    }
    public static void setThisRain(String rain){
        editor.putString(KEY_MINUTE_BEFORE_RAIN, rain);
        editor.commit();
    }
}
