package com.abtest.zzzz.ads;

/**
 * Stand-in for the outside library com.abtest.zzzz: what an interstitial reports.
 */
public interface IAdsListener
{
	void onAdShow();

	void onAdClosed();

	void onAdClicked();
}
