package com.abtest.zzzz.nativead;

import android.view.LayoutInflater;
import android.view.View;

import com.abtest.zzzz.async.Async;

import java.util.List;

/**
 * Plain stand-in for the outside library's native ads, as no ad network is reached here: loading
 * inflates the callback's layout and reports the first source loaded, on the UI thread.
 */
public class NativeAdLoader
{
	public abstract static class Callback
	{
		public abstract int getLayoutResId();

		public void onAdLoaded(String adKey)
		{
		}
	}

	private final View root;
	private final Callback callback;
	private List<AdSource> ads;

	public NativeAdLoader(View root, Callback callback)
	{
		this.root = root;
		this.callback = callback;
	}

	public void setAds(List<AdSource> ads)
	{
		this.ads = ads;
	}

	public void startLoading()
	{
		Async.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				LayoutInflater.from(root.getContext()).inflate(callback.getLayoutResId(), null);
				callback.onAdLoaded(ads.get(0).network);
			}
		});
	}
}
