package com.abtest.zzzz.analytics;

import android.util.Log;

/**
 * Plain stand-in for the outside library's analytics: events go to the log.
 */
public class EventLogger
{
	public static void logParamsEventForce(String event, String param)
	{
		Log.i("EventLogger", event + ": " + param);
	}
}
