/*
 * Stores one boolean under the key "theme" in the private "Theme" preferences file. getTheme
 * returns false until setTheme commits, and init must run first because both use the static sp and
 * editor.
 */
package com.zaldalio.hws3000en.model;

import android.content.Context;
import android.content.SharedPreferences;

public class ThemePreference {

    private static final String NAME = "Theme";
    private static SharedPreferences sp;
    private static SharedPreferences.Editor editor;

    public static void init(Context context) {
        //私有数据
        //第一个参数指定文件名字，第二个操作模式
        sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        //取得编辑器
        editor = sp.edit();
    }

    public static boolean getTheme(){
        return sp.getBoolean("theme",false);
    }
    public static void setTheme(boolean mode) {
        editor.putBoolean("theme", mode).commit();
    }
}
