/*
 * Keeps one int language choice in the private "language" SharedPreferences file through static
 * fields. init must run before setLanguage or getLanguage, which read sp and editor.
 */
package com.zaldalio.hws3000en.model;

import android.content.Context;
import android.content.SharedPreferences;

public class LanguagePreference {

    private static SharedPreferences sp;
    private static final String NAME = "language";
    private static final String KEY_LANG = "app_language";
    private static SharedPreferences.Editor editor;

    public static void init(Context context) {
        sp = context.getSharedPreferences(NAME,Context.MODE_PRIVATE);
        editor = sp.edit();
    }
    public static void setLanguage(int language) {
        // commit writes synchronously. getLanguage returns 0 until a value has been stored.
        editor.putInt(KEY_LANG,language).commit();
    }
    public static int getLanguage() {
        return sp.getInt(KEY_LANG,0);
    }
}
