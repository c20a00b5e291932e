/*
 * Keeps values as strings in the private preferences file u8_sdk: setParam saves
 * String.valueOf(value), so 5 reads back as "5".
 */
package com.u8.sdk.utils;

import android.content.Context;

public class U8SharedPreferencesUtil {
	private static final String FILE_NAME = "u8_sdk";

	public static Object getParam(Context context, String key, Object defaultValue){
		// A defaultValue that is not a String or null throws ClassCastException.
		return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getString(key, (String) defaultValue);
	}

	public static void setParam(Context context, String key, Object value){
		context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit().putString(key, String.valueOf(value)).commit();
	}
}
