package com.abtest.zzzz.ads;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

/**
 * Plain stand-in for the outside library's interstitial ads, as no ad network is reached here: a
 * load marks its placement loaded at once, and a show uses the load up, then reports the ad shown
 * and closed.
 */
public enum AdsManager
{
	INSTANCE;

	private final Set<String> loaded = new HashSet<>();

	public void loadAd(Context context, String placementId, IAdsListener listener)
	{
		loaded.add(placementId);
	}

	public boolean canShow(String placementId)
	{
		return loaded.contains(placementId);
	}

	public void showAd(String placementId, IAdsListener listener)
	{
		loaded.remove(placementId);
		listener.onAdShow();
		listener.onAdClosed();
	}
}
