package com.abtest.zzzz.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.abtest.zzzz.ApplicationLike;

/**
 * Stand-in for the outside library com.abtest.zzzz: the application's preferences.
 */
public class Prefs
{
	private static SharedPreferences prefs()
	{
		return ApplicationLike.getInstance().getSharedPreferences("prefs", Context.MODE_PRIVATE);
	}

	public static boolean getBoolean(String key, boolean defValue)
	{
		return prefs().getBoolean(key, defValue);
	}

	public static void setBoolean(String key, boolean value)
	{
		prefs().edit().putBoolean(key, value).apply();
	}

	public static long getLong(String key, long defValue)
	{
		return prefs().getLong(key, defValue);
	}

	public static void setLong(String key, long value)
	{
		prefs().edit().putLong(key, value).apply();
	}

	public static boolean hasKey(String key)
	{
		return prefs().contains(key);
	}
}
