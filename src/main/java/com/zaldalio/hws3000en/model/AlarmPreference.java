/*
 * Persists two on/off switches and a volume progress in the private "voice_set" preferences file
 * through static state; init must run first, because every getter and setter uses the static sp or
 * editor and would otherwise hit null.
 */
package com.zaldalio.hws3000en.model;

import android.content.Context;
import android.content.SharedPreferences;

public class AlarmPreference {
	private static final String NAME = "voice_set";
	private static final String KEY_VOICE_ORDER = "voice_order";
	private static final String KEY_IMG_CHANGE_ORDER = "image_order";
	private static final String KEY_VOLUME_PROGRESS = "volume_progress";

	private static SharedPreferences sp;
	private static SharedPreferences.Editor editor;

	public static void init(Context c) {
		sp = c.getSharedPreferences(NAME, Context.MODE_PRIVATE);
		editor = sp.edit();
	}

	/**
	 * All three setters share the one editor from init, and commit writes synchronously before
	 * returning.
	 */
	public static void setVoiceOrder(boolean on) {
		editor.putBoolean(KEY_VOICE_ORDER, on).commit();
	}

	/**
	 * Both switches read as on and the volume as 50 until something has been saved.
	 */
	public static boolean getVoiceOrder() {
		return sp.getBoolean(KEY_VOICE_ORDER, true);
	}

	public static void setImgChangeOrder(boolean on) {
		editor.putBoolean(KEY_IMG_CHANGE_ORDER, on).commit();
	}

	public static boolean getImgChangeOrder() {
		return sp.getBoolean(KEY_IMG_CHANGE_ORDER, true);
	}

	public static void setVolume(int progress) {
		editor.putInt(KEY_VOLUME_PROGRESS, progress).commit();
	}

	public static int getVolume() {
		return sp.getInt(KEY_VOLUME_PROGRESS, 50);
	}
}
