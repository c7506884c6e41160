/*
 * Drives ScreenLightActivity with made-up gestures: slide() sends a down and an up at the given X
 * to the light container, and light() reads the colour of the screen container's background. The
 * tests check that the guide goes after the first tap and stays gone on reopening, that a slid
 * colour comes back after reopening, and that a right slide from white wraps while a left one
 * returns.
 */
package org.evnelia.callerscreen.flashlight.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;

import caller_screen.flashlight.ringtone.alert.R;

import org.evnelia.callerscreen.flashlight.ui.ScreenLightActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScreenLightTest
{
	private ScreenLightActivity screen;

	private void open()
	{
		screen = Robolectric.buildActivity(ScreenLightActivity.class).setup().get();
	}

	/**
	 * Both events share y = 300, so only toX - fromX matters.
	 */
	private void slide(float fromX, float toX)
	{
		View light = screen.findViewById(R.id.front_light_container);
		light.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, 300, 0));
		light.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, toX, 300, 0));
	}

	private int light()
	{
		// Assumes the background is a plain ColorDrawable; any other drawable makes the cast fail.
		return ((ColorDrawable) screen.findViewById(R.id.layout_screen_container).getBackground()).getColor();
	}

	private boolean guideShown()
	{
		return screen.findViewById(R.id.screen_light_slide_guide).isShown()
				&& screen.findViewById(R.id.scrren_light_slide_guide_text).isShown();
	}

	@Test
	public void guideShowsUntilTappedAndTheSlidColourComesBack()
	{
		open();
		assertTrue(guideShown());
		assertEquals(Color.WHITE, light());
		// No movement, so this counts as a tap.
		slide(200, 200);
		assertEquals(View.GONE, screen.findViewById(R.id.screen_light_slide_guide).getVisibility());
		assertEquals(View.GONE, screen.findViewById(R.id.scrren_light_slide_guide_text).getVisibility());
		assertEquals(Color.WHITE, light());

		slide(400, 100);
		int next = light();
		assertNotEquals(Color.WHITE, next);
		slide(400, 100);
		int after = light();
		assertNotEquals(next, after);

		// A new activity, so the guide state and the colour must come from what was saved.
		open();
		assertEquals(View.GONE, screen.findViewById(R.id.screen_light_slide_guide).getVisibility());
		assertEquals(after, light());
		screen.findViewById(R.id.layout_return).performClick();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void slideRightFromWhiteWrapsAndLeftComesBack()
	{
		open();
		slide(100, 400);
		assertNotEquals(Color.WHITE, light());
		slide(400, 100);
		assertEquals(Color.WHITE, light());
	}
}
