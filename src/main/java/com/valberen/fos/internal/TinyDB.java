/*
 * Thin wrapper over the default SharedPreferences, so every instance reads and writes the same
 * store. Ints and booleans take the caller's default. Doubles are kept as text.
 */
package com.valberen.fos.internal;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Key-value store over the app's default SharedPreferences. A missing String key reads as "".
 */
public class TinyDB {

	private SharedPreferences preferences;

	public TinyDB(Context appContext) {
		// The application context, so a store built from an Activity does not hold on to it.
		preferences = PreferenceManager.getDefaultSharedPreferences(appContext.getApplicationContext());
	}

	public String getString(String key) {
		// A missing key and a stored "" read the same.
		return preferences.getString(key, "");
	}

	public int getInt(String key, int defaultValue) {
		return preferences.getInt(key, defaultValue);
	}

	public boolean getBoolean(String key, boolean defaultValue) {
		return preferences.getBoolean(key, defaultValue);
	}

	public void putString(String key, String value) {
		// apply writes to disk in the background; the new value can be read back at once.
		preferences.edit().putString(key, value).apply();
	}

	public void putInt(String key, int value) {
		preferences.edit().putInt(key, value).apply();
	}

	public void putBoolean(String key, boolean value) {
		preferences.edit().putBoolean(key, value).apply();
	}

	public void putDouble(String key, double value) {
		// Stored as text, for example 22.5726 becomes "22.5726". There is no getDouble, so callers
		// parse the result of getString.
		putString(key, String.valueOf(value));
	}
}
