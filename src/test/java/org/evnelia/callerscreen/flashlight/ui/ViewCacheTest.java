/*
 * Checks ViewCache.get: a found view is stored in a SparseArray kept as a tag on the root, keyed
 * by view id, and later answered from there, while a miss is not stored and is searched again.
 */
package org.evnelia.callerscreen.flashlight.ui;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;

import caller_screen.flashlight.ringtone.alert.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ViewCacheTest
{
	@Test
	public void findsOnceThenAnswersFromTheRootTag()
	{
		FrameLayout root = new FrameLayout(RuntimeEnvironment.getApplication());
		View child = new View(root.getContext());
		child.setId(R.id.tv_ringtone_name);
		root.addView(child);

		assertSame(child, ViewCache.get(root, R.id.tv_ringtone_name));
		// The tag key under which the array is found; it holds the child under its id.
		assertSame(child, ((SparseArray<?>) root.getTag(2130706432)).get(R.id.tv_ringtone_name));
		root.removeView(child);
		// Still returned after removal, so the answer comes from the cache, not from a search.
		assertSame(child, ViewCache.get(root, R.id.tv_ringtone_name));
	}

	@Test
	public void missingViewIsSearchedAgain()
	{
		FrameLayout root = new FrameLayout(RuntimeEnvironment.getApplication());
		assertNull(ViewCache.get(root, R.id.tv_ringtone_name));
		View child = new View(root.getContext());
		child.setId(R.id.tv_ringtone_name);
		root.addView(child);
		assertSame(child, ViewCache.get(root, R.id.tv_ringtone_name));
	}
}
