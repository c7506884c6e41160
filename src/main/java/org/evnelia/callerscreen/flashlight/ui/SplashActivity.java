/*
 * Launch splash, throttled by a saved timestamp. If it was last shown within the server-configured
 * number of days, it goes straight to MainActivity. Otherwise it shows the splash layout, loads a
 * native ad on launches after the first, and after 2.5 s either moves on or reveals the ad
 * container. The close button, back after 3 s, and a CloseSplashEvent one second after it arrives
 * all end in goToMain.
 */
package org.evnelia.callerscreen.flashlight.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import caller_screen.flashlight.ringtone.alert.R;

import com.abtest.zzzz.ads.ServerConfig;
import com.abtest.zzzz.async.Async;
import com.abtest.zzzz.broadcast.events.CloseSplashEvent;
import com.abtest.zzzz.nativead.AdSource;
import com.abtest.zzzz.nativead.NativeAdLoader;
import com.abtest.zzzz.prefs.Prefs;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class SplashActivity extends Activity
{
	/**
	 * Stays 0 until the ad container is shown, so before that, now minus lastShownTime is always
	 * at least 3000 and back leaves at once.
	 */
	private long lastShownTime;
	private AtomicBoolean adLoaded = new AtomicBoolean();

	private void goToMain()
	{
		// Skips starting MainActivity when it is already running, but the splash always finishes.
		if (!MainActivity.isRunning)
		{
			Intent intent = new Intent(this, MainActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		}

		finish();
	}

	private void loadSplashAd()
	{
		NativeAdLoader loader = new NativeAdLoader(getWindow().getDecorView(), new NativeAdLoader.Callback()
		{
			@Override
			public int getLayoutResId()
			{
				return R.layout.layout_facebook_ad_splash;
			}

			@Override
			public void onAdLoaded(String adKey)
			{
				super.onAdLoaded(adKey);

				// Sets the flag only while the splash is still alive; the 2.5 s check reads it to
				// choose between leaving and showing the ad.
				if (!isFinishing())
				{
					adLoaded.set(true);
				}
			}
		});
		ArrayList<AdSource> ads = new ArrayList<>();
		ads.add(new AdSource("facebook", "SPLASH", "YOUR_FACEBOOK_SPLASH_PLACEMENT_ID"));
		ads.add(new AdSource("baidu", 156633));
		loader.setAds(ads);
		loader.startLoading();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		long lastTimeShowSplash = Prefs.getLong("last_time_show_splash", 0);
		// The 24L forces long arithmetic. With the default of 2 days, the window is 2 × 24 × 60 ×
		// 60 × 1000 = 172,800,000 ms, and a splash shown less than that long ago is skipped.
		if (System.currentTimeMillis() - lastTimeShowSplash < ServerConfig.getServerConfig("splash_show_interval_day", 2) * 24L * 60 * 60 * 1000)
		{
			goToMain();
		}
		else
		{
			setContentView(R.layout.layout_splash);

			// This runs before the timestamp is first saved below, so the very first splash loads
			// no ad and the timer then goes straight to main.
			if (Prefs.hasKey("last_time_show_splash"))
			{
				loadSplashAd();
			}

			Async.scheduleTaskOnUiThread(2500, new Runnable()
			{
				@Override
				public void run()
				{
					if (!adLoaded.get())
					{
						goToMain();
					}
					else
					{
						findViewById(R.id.layout_splash).setVisibility(View.GONE);
						findViewById(R.id.layout_container).setVisibility(View.VISIBLE);

						lastShownTime = System.currentTimeMillis();
					}
				}
			});
			findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					goToMain();
				}
			});
			// Registers for CloseSplashEvent only on the path that shows the splash; onDestroy
			// unregisters.
			EventBus.getDefault().register(this);
			Prefs.setLong("last_time_show_splash", System.currentTimeMillis());
		}
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();

		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onBackPressed()
	{
		if (System.currentTimeMillis() - lastShownTime >= 3000l)
		{
			goToMain();
		}
	}

	public void onEventMainThread(CloseSplashEvent event)
	{
		Async.schedule(1000, new Runnable()
		{
			@Override
			public void run()
			{
				goToMain();
			}
		});
	}
}
