/*
 * Drives MainActivity under Robolectric: the list's size and row text, a row tap that must start
 * RingtoneSettingsActivity carrying the tapped Ringtone, the isRunning flag across create and
 * destroy, and the settings tab's entry to the screen light.
 */
package org.evnelia.callerscreen.flashlight.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import caller_screen.flashlight.ringtone.alert.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest
{
	@Test
	public void listsRingtonesAndOpensTheTappedOne()
	{
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = controller.get();
		assertTrue(MainActivity.isRunning);

		ListView list = main.findViewById(R.id.lv_ringtones);
		assertEquals(2, list.getCount());
		assertEquals("Chime", ((TextView) list.getChildAt(1).findViewById(R.id.tv_ringtone_name)).getText().toString());
		// The click handler reads only the position, so the id passed here has no effect.
		list.performItemClick(list.getChildAt(1), 1, 1);
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(RingtoneSettingsActivity.class.getName(), intent.getComponent().getClassName());
		// Ringtone defines no equals, so the carried extra is checked by its sound id.
		assertEquals(R.raw.ringtone_chime, ((Ringtone) intent.getSerializableExtra("ringtone")).getSrcId());

		controller.destroy();
		// destroy() runs onDestroy, which clears the flag that setup raised.
		assertFalse(MainActivity.isRunning);
	}

	@Test
	public void settingsTabOpensScreenLight()
	{
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.layout_screen).performClick();
		assertEquals(ScreenLightActivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}
}
