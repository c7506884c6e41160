/*
 * Exercises RingtoneSettingsActivity as opened from MainActivity's first row, Beep. The setup
 * makes every sound last 1000 ms and pauses frame callbacks, so animations move only with the
 * clock, which idle() advances in 5 ms steps. The tests check that the preview toggles and stops
 * on completion or on leaving, that each of the three rows sets its system default at once and
 * runs a timed progress before the screen restarts, and that back closes the popup before it
 * finishes the activity.
 */
package org.evnelia.callerscreen.flashlight.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.RingtoneManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import caller_screen.flashlight.ringtone.alert.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class RingtoneSettingsActivityTest
{
	private Intent opened;
	private ActivityController<RingtoneSettingsActivity> controller;
	private RingtoneSettingsActivity screen;

	@Before
	public void openFirstRingtoneFromMain()
	{
		// The host's part: Robolectric's MediaPlayer plays any sound for a second.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		// Frames wait for the clock, so the progress can be read on its way.
		ShadowChoreographer.setPaused(true);
		// Opening through a real row click gives the settings screen whatever extras MainActivity
		// sends, not hand-made ones.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListView list = main.findViewById(R.id.lv_ringtones);
		list.performItemClick(list.getChildAt(0), 0, 0);
		opened = shadowOf(main).getNextStartedActivity();
		controller = Robolectric.buildActivity(RingtoneSettingsActivity.class, opened).setup();
		screen = controller.get();
	}

	/**
	 * Runs the clock in small steps, as the host otherwise jumps it before running what is due.
	 */
	private static void idle(long millis)
	{
		// A span that is not a multiple of 5 rounds up: idle(1003) runs 201 steps, 1005 ms.
		for (long step = 0; step < millis; step += 5)
		{
			ShadowLooper.idleMainLooper(5, TimeUnit.MILLISECONDS);
		}
	}

	private int playStateIcon()
	{
		ImageView icon = screen.findViewById(R.id.iv_ringtone_settings_play_state);
		return shadowOf(icon.getDrawable()).getCreatedFromResId();
	}

	private void click(int id)
	{
		screen.findViewById(id).performClick();
	}

	@Test
	public void previewPlaysAndStopsOnTapCompletionAndLeaving()
	{
		assertEquals("Beep", ((TextView) screen.findViewById(R.id.tv_ringtone_settings_title)).getText().toString());
		assertEquals(R.drawable.ic_ringtone_list_play, playStateIcon());
		click(R.id.iv_ringtone_settings_play_state);
		assertEquals(R.drawable.ic_ringtone_list_stop, playStateIcon());
		click(R.id.iv_ringtone_settings_play_state);
		assertEquals(R.drawable.ic_ringtone_list_play, playStateIcon());

		click(R.id.iv_ringtone_settings_play_state);
		// 1000 ms matches the length the media provider reports, so the player's completion has
		// fired by now.
		idle(1000);
		assertEquals(R.drawable.ic_ringtone_list_play, playStateIcon());

		click(R.id.iv_ringtone_settings_play_state);
		// Leaving runs onPause and onStop, after which the icon must be back to play.
		controller.pause().stop();
		assertEquals(R.drawable.ic_ringtone_list_play, playStateIcon());
	}

	@Test
	public void eachRowSetsItsDefaultWithProgressThenOffersTheAd()
	{
		int[] rows = {R.id.layout_ringtone_settings_set_ringtone, R.id.layout_ringtone_settings_set_notification,
				R.id.layout_ringtone_settings_set_alarm};
		int[] types = {RingtoneManager.TYPE_RINGTONE, RingtoneManager.TYPE_NOTIFICATION, RingtoneManager.TYPE_ALARM};
		String[] titles = {"Set Default Ringtone", "Set Default Notification", "Set Default Alarm"};
		// The default must point at the ringtone's sound by its numeric id within the app's
		// package.
		String sound = "android.resource://" + screen.getPackageName() + "/" + R.raw.ringtone_beep;
		for (int i = 0; i < rows.length; i++)
		{
			// Looked up anew each round, as screen is replaced at the end of the loop.
			View popup = screen.findViewById(R.id.layout_ringtone_settings_popup_root);
			ProgressBar progress = screen.findViewById(R.id.pb_ringtone_settings_progress);
			click(rows[i]);
			// The system default is already set at the click, before any progress shows.
			assertEquals(sound, RingtoneManager.getActualDefaultRingtoneUri(screen, types[i]).toString());
			assertTrue(popup.isShown());
			assertEquals(titles[i], ((TextView) screen.findViewById(R.id.tv_ringtone_settings_popup_title)).getText().toString());
			assertEquals(0, progress.getProgress());
			// The checkpoints fit a 1500 ms run that starts 100 ms after the click: at 850 ms,
			// (850 - 100) / 1500 = 50%.
			idle(100 + 750);
			// The double overload with a tolerance of 2 allows for frame timing around the
			// midpoint.
			assertEquals(50, progress.getProgress(), 2);
			assertEquals(progress.getProgress() + "%",
					((TextView) screen.findViewById(R.id.tv_ringtone_settings_progress)).getText().toString());
			// 850 + 750 = 1600 ms, the end of the run.
			idle(750);
			assertEquals(100, progress.getProgress());
			assertFalse(progress.isShown());
			assertTrue(screen.findViewById(R.id.iv_ringtone_settings_set_successfully).isShown());
			assertTrue(screen.findViewById(R.id.tv_ringtone_settings_set_successfully).isShown());
			// The flip takes two 500 ms halves, each starting on a frame.
			idle(1100);
			// The screen restarts itself with the same Ringtone, and the next round opens that new
			// screen.
			Intent again = shadowOf(screen).getNextStartedActivity();
			assertEquals(RingtoneSettingsActivity.class.getName(), again.getComponent().getClassName());
			assertEquals("Beep", ((Ringtone) again.getSerializableExtra("ringtone")).getName());
			screen = Robolectric.buildActivity(RingtoneSettingsActivity.class, again).setup().get();
		}
	}

	@Test
	public void backClosesPopupFirstThenLeaves()
	{
		click(R.id.layout_ringtone_settings_set_alarm);
		click(R.id.iv_ringtone_settings_popup_close);
		View popup = screen.findViewById(R.id.layout_ringtone_settings_popup_root);
		assertFalse(popup.isShown());
		click(R.id.layout_ringtone_settings_set_alarm);
		// The first back only hides the open popup; the second finishes the activity.
		screen.onBackPressed();
		assertFalse(popup.isShown());
		assertFalse(screen.isFinishing());
		screen.onBackPressed();
		assertTrue(screen.isFinishing());

		// A fresh instance from the same intent, as screen is already finishing.
		RingtoneSettingsActivity other = Robolectric.buildActivity(RingtoneSettingsActivity.class, opened).setup().get();
		other.findViewById(R.id.layout_ringtone_settings_back).performClick();
		assertTrue(other.isFinishing());
	}
}
