/*
 * Follows at most two screens: the launch intent's activity, then whatever it started within three
 * seconds of main-looper time. start() turns the intent's component name into a class by
 * reflection, drives it through Robolectric's full setup, drains queued work and prints the texts
 * of every shown TextView under the window's decor view.
 */
package org.evnelia.callerscreen.flashlight;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * Starts the app under Robolectric, its host here, as a phone's launcher would, and prints each
 * screen it reaches with its visible words. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher
{
	@Test
	public void launch() throws Exception
	{
		// Null when the package declares no launcher activity; start then fails on getComponent.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		Activity activity = start(launch);
		// The splash shows for 2.5 s.
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		// Null when the first screen started nothing, in which case only one screen is printed.
		Intent next = shadowOf(activity).getNextStartedActivity();
		if (next != null)
		{
			start(next);
		}
	}

	private static Activity start(Intent intent) throws Exception
	{
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(type, intent).setup().get();
		// Runs work posted during setup, so the views it builds are in place before the texts are
		// read.
		ShadowLooper.idleMainLooper();
		StringBuilder words = new StringBuilder();
		collectWords(activity.getWindow().getDecorView(), words);
		System.out.println("Screen: " + type.getSimpleName() + words);
		return activity;
	}

	private static void collectWords(View view, StringBuilder words)
	{
		if (!view.isShown())
		{
			return;
		}
		// Buttons extend TextView, so their labels are printed too; empty texts are skipped.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
		{
			words.append("\n  ").append(((TextView) view).getText());
		}
		if (view instanceof ViewGroup)
		{
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
			{
				collectWords(((ViewGroup) view).getChildAt(i), words);
			}
		}
	}
}
