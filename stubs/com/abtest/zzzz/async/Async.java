package com.abtest.zzzz.async;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the outside library com.abtest.zzzz: runs tasks on the main thread, after a delay
 * where one is given.
 */
public class Async
{
	private static Handler mainHandler()
	{
		return new Handler(Looper.getMainLooper());
	}

	public static void scheduleTaskOnUiThread(long delayMillis, Runnable task)
	{
		mainHandler().postDelayed(task, delayMillis);
	}

	public static void runOnUiThread(Runnable task)
	{
		mainHandler().post(task);
	}

	public static void schedule(long delayMillis, Runnable task)
	{
		scheduleTaskOnUiThread(delayMillis, task);
	}
}
