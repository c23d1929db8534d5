/*
 * Stores one int period in the private "save_period" preferences file. getSavePeriod returns 2
 * until setSavePeriod commits a value, and init must run before either.
 */
package com.zaldalio.hws3000en.model;

import android.content.Context;
import android.content.SharedPreferences;

public class SavePeriodPreference {
    private static final String NAME = "save_period";
    private static SharedPreferences sp;
    private static final String KEY_SAVE = "save";
    private static SharedPreferences.Editor editor;

    public static void init(Context context) {
        sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        editor = sp.edit();
    }

    public static void setSavePeriod(int period){
        editor.putInt(KEY_SAVE,period);
        editor.commit();
    }

    public static int getSavePeriod(){
        return sp.getInt(KEY_SAVE,2);

    }
}
