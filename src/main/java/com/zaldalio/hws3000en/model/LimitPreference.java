/*
 * Persists upper and lower limits for ten readings in the private "limit" SharedPreferences file.
 * init must run first, since every setter and getter uses the static sp and editor it assigns.
 * Setters narrow the double to float and commit at once. Getters return a fixed default when a key
 * is absent and widen the value through asDecimal.
 */
package com.zaldalio.hws3000en.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class LimitPreference {
    private static SharedPreferences sp;
    private static final String NAME = "limit";
    private static final String KEY_UPPER_TEMP = "upper_temp";
    private static final String KEY_UPPER_PASCA = "upper_pasca";
    private static final String KEY_UPPER_HEAT = "upper_heat";
    private static final String KEY_UPPER_RAIN = "upper_rain";
    private static final String KEY_UPPER_WINDX = "upper_windx";
    private static final String KEY_UPPER_WIND = "upper_wind";
    private static final String KEY_UPPER_HUMI = "upper_humi";
    private static final String KEY_UPPER_LIGHT = "upper_light";
    private static final String KEY_UPPER_UV = "upper_uv";
    private static final String KEY_UPPER_CDP = "upper_cdp";
    private static final String KEY_LOWER_TEMP = "lower_temp";
    private static final String KEY_LOWER_HEAT = "lower_heat";
    private static final String KEY_LOWER_PASCA = "lower_pasca";
    private static final String KEY_LOWER_RAIN = "lower_rain";
    private static final String KEY_LOWER_WINDX = "lower_windx";
    private static final String KEY_LOWER_WIND = "lower_wind";
    private static final String KEY_LOWER_HUMI = "lower_humi";
    private static final String KEY_LOWER_LIGHT = "lower_light";
    private static final String KEY_LOWER_UV = "lower_uv";
    private static final String KEY_LOWER_CDP = "lower_cdp";
    /**
     * One editor, made in init, serves all twenty setters. Each put is committed straight away, so
     * no write waits on another.
     */
    private static SharedPreferences.Editor editor;

    public static void init(Context context) {
        sp = context.getSharedPreferences(NAME,Context.MODE_PRIVATE);
        editor = sp.edit();
    }
    /**
     * Limits are stored as float; the getters read them back through the float's shortest
     * decimal text, so setting 0.1 reads back as 0.1.
     */
    public static void setUpper_temp(double Upper_temp){
        // The float cast can change large values. 123456789.0 is stored as 123456792f and reads
        // back as 123456792.0.
        editor.putFloat(KEY_UPPER_TEMP, (float) Upper_temp).commit();
    }

    public static void setUpper_pasca(double Upper_pasca) {
        // Logs at info level under tag "tag". Only the pasca and heat upper setters log.
        Log.i("tag","pasca set upper");
        editor.putFloat(KEY_UPPER_PASCA, (float) Upper_pasca).commit();
    }
    public static void setUpper_heat(double Upper_heat) {
        Log.i("tag","heat set upper");
        editor.putFloat(KEY_UPPER_HEAT, (float) Upper_heat).commit();
    }

    public static void setUpper_rain(double Upper_rain) {
        editor.putFloat(KEY_UPPER_RAIN, (float) Upper_rain).commit();
    }

    public static void setUpper_windx(double Upper_windx) {
        editor.putFloat(KEY_UPPER_WINDX, (float) Upper_windx).commit();
    }

    public static void setUpper_wind(double Upper_wind) {
        editor.putFloat(KEY_UPPER_WIND, (float) Upper_wind).commit();
    }

    public static void setUpper_humi(double Upper_humi) {
        editor.putFloat(KEY_UPPER_HUMI, (float) Upper_humi).commit();
    }

    public static void setUpper_light(double Upper_light) {
        editor.putFloat(KEY_UPPER_LIGHT, (float) Upper_light).commit();
    }

    public static void setUpper_uv(double Upper_uv) {
        editor.putFloat(KEY_UPPER_UV, (float) Upper_uv).commit();
    }

    public static void setUpper_cdp(double Upper_cdp) {
        editor.putFloat(KEY_UPPER_CDP, (float) Upper_cdp).commit();
    }



    /**
     * Written on its own key; nothing here compares a lower limit with its upper one.
     */
    public static void setLower_temp(double Lower_temp) {
        editor.putFloat(KEY_LOWER_TEMP, (float) Lower_temp).commit();
    }

    public static void setLower_pasca(double Lower_pasca) {
        editor.putFloat(KEY_LOWER_PASCA, (float) Lower_pasca).commit();
    }
    public static void setLower_heat(double Lower_heat) {
        editor.putFloat(KEY_LOWER_HEAT, (float) Lower_heat).commit();
    }

    public static void setLower_rain(double Lower_rain) {
        editor.putFloat(KEY_LOWER_RAIN, (float) Lower_rain).commit();
    }

    public static void setLower_windx(double Lower_windx) {
        editor.putFloat(KEY_LOWER_WINDX, (float) Lower_windx).commit();
    }

    public static void setLower_wind(double Lower_wind) {
        editor.putFloat(KEY_LOWER_WIND, (float) Lower_wind).commit();
    }

    public static void setLower_humi(double Lower_humi) {
        editor.putFloat(KEY_LOWER_HUMI, (float) Lower_humi).commit();
    }

    public static void setLower_light(double Lower_light) {
        editor.putFloat(KEY_LOWER_LIGHT, (float) Lower_light).commit();
    }

    public static void setLower_uv(double Lower_uv) {
        editor.putFloat(KEY_LOWER_UV, (float) Lower_uv).commit();
    }

    public static void setLower_cdp(double Lower_cdp) {
        editor.putFloat(KEY_LOWER_CDP, (float) Lower_cdp).commit();
    }



    public static double getUpper_temp(){
        // Even the default goes through asDecimal, so an absent key returns 70.0.
        return asDecimal(sp.getFloat(KEY_UPPER_TEMP,70));
    }

    public static double getUpper_pasca(){
        // With getLower_pasca's default of 300, an unset pressure range is 300 to 1100.
        return asDecimal(sp.getFloat(KEY_UPPER_PASCA,1100));
    }

    public static double getUpper_heat(){
        return asDecimal(sp.getFloat(KEY_UPPER_HEAT,100));
    }

    public static double getUpper_rain(){
        return asDecimal(sp.getFloat(KEY_UPPER_RAIN,250));
    }

    public static double getUpper_windx(){
        // An unset windx range is 0 to 360, from the defaults here and in getLower_windx.
        return asDecimal(sp.getFloat(KEY_UPPER_WINDX,360));
    }

    public static double getUpper_wind(){
        return asDecimal(sp.getFloat(KEY_UPPER_WIND,50));
    }

    public static double getUpper_humi(){
        return asDecimal(sp.getFloat(KEY_UPPER_HUMI,100));
    }

    public static double getUpper_light(){
        // 128000 is exact as a float, so the default reads back unchanged.
        return asDecimal(sp.getFloat(KEY_UPPER_LIGHT,128000));
    }

    public static double getUpper_uv(){
        return asDecimal(sp.getFloat(KEY_UPPER_UV,400));
    }

    public static double getUpper_cdp(){
        return asDecimal(sp.getFloat(KEY_UPPER_CDP,70));
    }

    public static double getLower_temp(){
        // temp and cdp share the same unset range, -40 to 70.
        return asDecimal(sp.getFloat(KEY_LOWER_TEMP,-40));
    }

    public static double getLower_pasca(){
        return asDecimal(sp.getFloat(KEY_LOWER_PASCA,300));
    }

    public static double getLower_heat(){
        return asDecimal(sp.getFloat(KEY_LOWER_HEAT,0));
    }

    public static double getLower_rain(){
        return asDecimal(sp.getFloat(KEY_LOWER_RAIN,0));
    }

    public static double getLower_windx(){
        return asDecimal(sp.getFloat(KEY_LOWER_WINDX,0));
    }

    public static double getLower_wind(){
        return asDecimal(sp.getFloat(KEY_LOWER_WIND,0));
    }

    public static double getLower_humi(){
        return asDecimal(sp.getFloat(KEY_LOWER_HUMI,0));
    }

    public static double getLower_light(){
        return asDecimal(sp.getFloat(KEY_LOWER_LIGHT,0));
    }

    public static double getLower_uv(){
        return asDecimal(sp.getFloat(KEY_LOWER_UV,0));
    }

    public static double getLower_cdp(){
        return asDecimal(sp.getFloat(KEY_LOWER_CDP,-40));
    }

    // The float's shortest decimal text, so a stored 0.1f reads back as 0.1.
    private static double asDecimal(float value) {
        // Widening 0.1f directly would give 0.10000000149011612. Going through its text "0.1"
        // gives 0.1.
        return Double.parseDouble(String.valueOf(value));
    }


}
