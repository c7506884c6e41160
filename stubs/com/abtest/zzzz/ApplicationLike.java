package com.abtest.zzzz;

import android.app.Application;

/**
 * Stand-in for the outside library com.abtest.zzzz, which can't be had: the app's Application,
 * reachable from anywhere through getInstance().
 */
public class ApplicationLike extends Application
{
	private static ApplicationLike instance;

	public static ApplicationLike getInstance()
	{
		return instance;
	}

	@Override
	public void onCreate()
	{
		super.onCreate();
		instance = this;
	}
}
