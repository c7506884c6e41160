/*
 * Checks what SplashActivity does on launch, driven by the last splash time in Prefs and by
 * MainActivity.isRunning. A first launch shows the splash for 2500 ms, a launch one day after the
 * last goes straight to main, and one three days after shows an ad screen that ignores back and
 * closes with its button. launch() records the uptime just before creating the splash, so
 * idleUntil() can idle the main looper to a time counted from then.
 */
package org.evnelia.callerscreen.flashlight.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.View;

import caller_screen.flashlight.ringtone.alert.R;

import com.abtest.zzzz.broadcast.events.CloseSplashEvent;
import com.abtest.zzzz.prefs.Prefs;

import de.greenrobot.event.EventBus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest
{
	private static final long DAY = 24L * 60 * 60 * 1000;

	private long startedAt;

	/**
	 * Robolectric keeps statics between tests, so a MainActivity built in one test would leave the
	 * flag raised for the next.
	 */
	@Before
	public void noMainYet()
	{
		// The host keeps statics from one test to the next.
		MainActivity.isRunning = false;
	}

	private SplashActivity launch()
	{
		startedAt = SystemClock.uptimeMillis();
		return Robolectric.buildActivity(SplashActivity.class).setup().get();
	}

	private static void assertWentToMain(Activity splash)
	{
		assertTrue(splash.isFinishing());
		assertEquals(MainActivity.class.getName(),
				shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
	}

	/**
	 * Idles only the rest of the span: after idleUntil(2499), idleUntil(2500) runs 1 ms more.
	 */
	private void idleUntil(long millisAfterStart)
	{
		ShadowLooper.idleMainLooper(startedAt + millisAfterStart - SystemClock.uptimeMillis(), TimeUnit.MILLISECONDS);
	}

	@Test
	public void firstLaunchShowsSplashThenMainAfterTwoAndAHalfSeconds()
	{
		SplashActivity splash = launch();
		assertTrue(splash.findViewById(R.id.layout_splash).isShown());
		idleUntil(2499);
		assertFalse(splash.isFinishing());
		// Together with the 2499 check, this pins the delay to exactly 2500 ms.
		idleUntil(2500);
		assertWentToMain(splash);
	}

	@Test
	public void launchInsideIntervalGoesStraightToMainOnce()
	{
		// The saved time is wall-clock millis, not uptime.
		Prefs.setLong("last_time_show_splash", System.currentTimeMillis() - DAY);
		assertWentToMain(launch());

		// setup() runs onCreate, which raises isRunning, so the next launch must finish without
		// starting a second main.
		Robolectric.buildActivity(MainActivity.class).setup();
		SplashActivity again = launch();
		assertTrue(again.isFinishing());
		assertNull(shadowOf(again).getNextStartedActivity());
	}

	@Test
	public void laterLaunchShowsAdIgnoresBackForThreeSecondsAndCloses()
	{
		Prefs.setLong("last_time_show_splash", System.currentTimeMillis() - 3 * DAY);
		SplashActivity splash = launch();
		idleUntil(2500);
		assertEquals(View.GONE, splash.findViewById(R.id.layout_splash).getVisibility());
		assertTrue(splash.findViewById(R.id.layout_container).isShown());

		// The lockout counts on the wall clock, which the host doesn't advance.
		splash.onBackPressed();
		assertFalse(splash.isFinishing());

		splash.findViewById(R.id.iv_close).performClick();
		assertWentToMain(splash);
	}

	@Test
	public void backBeforeAnyAdLeavesAtOnce()
	{
		SplashActivity splash = launch();
		splash.onBackPressed();
		assertWentToMain(splash);
	}

	@Test
	public void closeSplashEventLeavesAfterOneSecond()
	{
		SplashActivity splash = launch();
		// Counting restarts from the post, so the 1000 ms are measured from the event.
		startedAt = SystemClock.uptimeMillis();
		EventBus.getDefault().post(new CloseSplashEvent());
		idleUntil(999);
		assertFalse(splash.isFinishing());
		idleUntil(1000);
		assertWentToMain(splash);
	}
}
