/*
 * Checks RateDialog as opened by MainActivity's rate button: OK stays disabled until a star is
 * picked, the stars fill up to the latest pick, fewer than five stars end with a toast, and five
 * open the app's store listing, in the store app or, when that can't start, through any handler of
 * the plain link. Each test starts from the dialog just shown, and pick() requires the dialog to
 * close.
 */
package org.evnelia.callerscreen.flashlight.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import caller_screen.flashlight.ringtone.alert.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RateDialogTest
{
	/**
	 * Index n - 1 holds the n-th star, the order pick() relies on.
	 */
	private static final int[] STARS = {R.id.score1_score_1, R.id.score1_score_2, R.id.score1_score_3,
			R.id.score1_score_4, R.id.score1_score_5};

	private MainActivity main;
	private Dialog dialog;
	private Uri listing;

	@Before
	public void showFromMain()
	{
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.btn_rate).performClick();
		dialog = ShadowDialog.getLatestDialog();
		// The data both five-star intents must carry, built from the package name.
		listing = Uri.parse("https://play.google.com/store/apps/details?id=" + main.getPackageName());
	}

	/**
	 * Robolectric records which resource a drawable was loaded from, so backgrounds can be
	 * compared by id.
	 */
	private static int resourceOf(android.graphics.drawable.Drawable drawable)
	{
		return shadowOf(drawable).getCreatedFromResId();
	}

	private void pick(int stars)
	{
		dialog.findViewById(STARS[stars - 1]).performClick();
		dialog.findViewById(R.id.score1_ok).performClick();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void starsFillUpToThePickAndLowRatingThanks()
	{
		assertEquals("Do you love Caller Screen Flashlight?",
				((TextView) dialog.findViewById(R.id.score1_love_tv)).getText().toString());
		Button ok = dialog.findViewById(R.id.score1_ok);
		assertFalse(ok.isEnabled());
		assertEquals(R.drawable.score_gray_but, resourceOf(ok.getBackground()));

		// Picking four then three shows that the fill follows the last pick, not the highest one.
		dialog.findViewById(R.id.score1_score_4).performClick();
		dialog.findViewById(R.id.score1_score_3).performClick();
		for (int i = 0; i < STARS.length; i++)
		{
			// i < 3 covers indices 0 to 2, that is stars one to three.
			assertEquals(i < 3 ? R.drawable.score_checked : R.drawable.score_unchecked,
					resourceOf(dialog.findViewById(STARS[i]).getBackground()));
		}
		assertTrue(ok.isEnabled());
		assertEquals(R.drawable.score_green_but, resourceOf(ok.getBackground()));

		pick(3);
		assertEquals(main.getString(R.string.rate_toast), ShadowToast.getTextOfLatestToast());
		// Null: a three-star rating starts no activity.
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void fiveStarsOpenTheStoreApp()
	{
		pick(5);
		Intent store = shadowOf(main).getNextStartedActivity();
		assertEquals("com.android.vending", store.getComponent().getPackageName());
		assertEquals(listing, store.getData());
	}

	@Test
	public void fiveStarsFallBackToTheLinkWithoutTheStoreApp()
	{
		// With checking on, Robolectric throws when starting an intent that no activity resolves;
		// only the plain VIEW intent on the listing gets a resolver, so the store-app intent can't
		// start.
		shadowOf(main.getApplication()).checkActivities(true);
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "browser";
		browser.activityInfo.name = "Browser";
		shadowOf(main.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, listing), browser);

		pick(5);
		Intent link = shadowOf(main).getNextStartedActivity();
		// No component: an implicit intent, left to whatever resolves the link.
		assertNull(link.getComponent());
		assertEquals(listing, link.getData());
	}

	@Test
	public void backKeepsTheDialogAndCancelCloses()
	{
		// Dialog.onBackPressed cancels only a cancelable dialog, so a dialog still showing here
		// was made non-cancelable.
		dialog.onBackPressed();
		assertTrue(dialog.isShowing());
		dialog.findViewById(R.id.score1_cancle).performClick();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void fromTheApplicationItShowsAsASystemAlert()
	{
		RateDialog.show(main.getApplication());
		WindowManager.LayoutParams window = ShadowDialog.getLatestDialog().getWindow().getAttributes();
		assertEquals(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT, window.type);
		// A zero result means the window takes touches.
		assertEquals(0, window.flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
	}
}
