/*
 * Screen for one ringtone, received as a serializable "ringtone" extra. The user can preview it
 * with a MediaPlayer or set it as the default ringtone, notification or alarm sound through
 * RingtoneManager. The sound is addressed by an android.resource URI built from the ringtone's
 * resource id. After a set, a popup runs a timed 0–100% progress bar and then a success icon flip,
 * after which an interstitial ad may show. The playing flag and player are shared by onClick, the
 * completion listeners and onStop.
 */
package org.evnelia.callerscreen.flashlight.ui;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import caller_screen.flashlight.ringtone.alert.R;

import com.abtest.zzzz.ApplicationLike;
import com.abtest.zzzz.ads.AdsManager;
import com.abtest.zzzz.ads.IAdsListener;
import com.abtest.zzzz.analytics.EventLogger;
import com.abtest.zzzz.async.Async;
import com.abtest.zzzz.nativead.AdSource;
import com.abtest.zzzz.nativead.NativeAdLoader;
import com.abtest.zzzz.ui.BaseActivity;

import java.util.ArrayList;

public class RingtoneSettingsActivity extends BaseActivity implements View.OnClickListener
{
	private Ringtone ringtone;
	private MediaPlayer player;
	private boolean playing = false;

	private View popupRoot;
	private ImageView popupClose;
	private ProgressBar progressBar;
	private TextView progressText;
	private ImageView successIcon;
	private TextView successText;

	/**
	 * Requires ringtone to be set, which onCreate does first. Every clickable view uses this
	 * activity as its listener, and onClick dispatches on the view id.
	 */
	private void setupViews()
	{
		((TextView) findViewById(R.id.tv_ringtone_settings_title)).setText(ringtone.getName());
		findViewById(R.id.layout_ringtone_settings_back).setOnClickListener(this);
		findViewById(R.id.iv_ringtone_settings_play_state).setOnClickListener(this);
		findViewById(R.id.layout_ringtone_settings_set_ringtone).setOnClickListener(this);
		findViewById(R.id.layout_ringtone_settings_set_notification).setOnClickListener(this);
		findViewById(R.id.layout_ringtone_settings_set_alarm).setOnClickListener(this);

		bindPopupViews();
	}

	/**
	 * Resets the popup to its progress state on every call, so a second set starts again from 0%
	 * with the success views hidden. The system default has already been written before this runs,
	 * so the progress follows only a timer.
	 */
	private void showPopup(String title)
	{
		popupRoot.setVisibility(View.VISIBLE);

		successIcon.setVisibility(View.INVISIBLE);
		successText.setVisibility(View.INVISIBLE);

		progressText.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.VISIBLE);

		((TextView) popupRoot.findViewById(R.id.tv_ringtone_settings_popup_title)).setText(title);

		progressText.setText("0%");
		progressBar.setProgress(0);

		// Waits 100 ms on the UI thread, then starts a 1500 ms countdown that ticks every 15 ms.
		Async.scheduleTaskOnUiThread(100l, new Runnable()
		{
			@Override
			public void run()
			{
				new CountDownTimer(1500l, 15)
				{
					@Override
					public void onTick(final long millisUntilFinished)
					{
						// Elapsed time as a percentage; the float divisor avoids integer
						// truncation. With 750 ms left: (1500 - 750) / 1500.0 * 100 = 50.
						final int progress = (int) ((1500l - millisUntilFinished) / 1500.0f * 100);

						Async.runOnUiThread(new Runnable()
						{
							@Override
							public void run()
							{
								progressText.setText(progress + "%");
								progressBar.setProgress(progress);
							}
						});
					}

					@Override
					public void onFinish()
					{
						Async.runOnUiThread(new Runnable()
						{
							@Override
							public void run()
							{
								// Forces the final 100% in case the last tick landed short of it,
								// then swaps progress for the success icon and text.
								progressText.setText("100%");
								progressBar.setProgress(100);

								progressText.setVisibility(View.INVISIBLE);
								progressBar.setVisibility(View.INVISIBLE);

								successIcon.setVisibility(View.VISIBLE);
								successText.setVisibility(View.VISIBLE);

								playSuccessAnimation();
							}
						});

						cancel();
					}
				}.start();
			}
		});
	}

	/**
	 * Keeps the flag and the play/stop icon in step; the stop icon shows while playing.
	 */
	private void setPlayingState(boolean isPlaying)
	{
		this.playing = isPlaying;

		ImageView view = (ImageView) findViewById(R.id.iv_ringtone_settings_play_state);
		if (isPlaying)
		{
			view.setImageResource(R.drawable.ic_ringtone_list_stop);
		}
		else
		{
			view.setImageResource(R.drawable.ic_ringtone_list_play);
		}
	}

	private void bindPopupViews()
	{
		popupRoot = findViewById(R.id.layout_ringtone_settings_popup_root);
		popupClose = (ImageView) findViewById(R.id.iv_ringtone_settings_popup_close);
		progressBar = (ProgressBar) findViewById(R.id.pb_ringtone_settings_progress);
		progressText = (TextView) findViewById(R.id.tv_ringtone_settings_progress);
		successIcon = (ImageView) findViewById(R.id.iv_ringtone_settings_set_successfully);
		successText = (TextView) findViewById(R.id.tv_ringtone_settings_set_successfully);

		popupClose.setOnClickListener(this);
	}

	/**
	 * Chains two 500 ms turns of the success icon around the Y axis: 0→90 degrees, then 90→0,
	 * started from the first one's end callback. When the second ends, the interstitial is shown
	 * if one is ready.
	 */
	private void playSuccessAnimation()
	{
		ObjectAnimator animator = ObjectAnimator.ofFloat(successIcon, View.ROTATION_Y, 0.0f, 90.0F).setDuration(500l);
		animator.start();

		final ObjectAnimator animator2 = ObjectAnimator.ofFloat(successIcon, View.ROTATION_Y, 90.0F, 0.0F).setDuration(500l);
		animator2.addListener(new Animator.AnimatorListener()
		{
			@Override
			public void onAnimationStart(Animator animation)
			{

			}

			@Override
			public void onAnimationRepeat(Animator animation)
			{

			}

			@Override
			public void onAnimationEnd(Animator animation)
			{
				final AdsManager adsMan = AdsManager.INSTANCE;

				// Shows the ad only when AdsManager reports it ready; otherwise nothing further
				// happens.
				if (adsMan.canShow("YOUR_FACEBOOK_PLACEMENT_ID"))
				{
					adsMan.showAd("YOUR_FACEBOOK_PLACEMENT_ID", new IAdsListener()
					{
						@Override
						public void onAdShow()
						{
							EventLogger.logParamsEventForce("广告", "设置Ringtone");
						}

						@Override
						public void onAdClosed()
						{
							// Opens a fresh instance of this screen with a copy of the current
							// intent's extras, so the same ringtone is loaded again.
							Intent intent = new Intent(RingtoneSettingsActivity.this, RingtoneSettingsActivity.class);
							intent.putExtras(RingtoneSettingsActivity.this.getIntent());
							startActivity(intent);
						}

						@Override
						public void onAdClicked()
						{

						}
					});
				}

			}

			@Override
			public void onAnimationCancel(Animator animation)
			{

			}
		});

		animator.addListener(new Animator.AnimatorListener()
		{
			@Override
			public void onAnimationStart(Animator animation)
			{

			}

			@Override
			public void onAnimationRepeat(Animator animation)
			{

			}

			@Override
			public void onAnimationEnd(Animator animation)
			{
				animator2.start();
			}

			@Override
			public void onAnimationCancel(Animator animation)
			{

			}
		});
	}

	/**
	 * Back first hides a visible popup and only finishes the activity when none is showing.
	 */
	@Override
	public void onBackPressed()
	{
		if (popupRoot.getVisibility() == View.VISIBLE)
		{
			popupRoot.setVisibility(View.GONE);
		}
		else
		{
			finish();
		}
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.layout_ringtone_settings_back:
				finish();
				break;

			// A null player means nothing has played yet, so a new one is created and started.
			// Otherwise the flag picks stop-and-release or a new playback. Each start builds a new
			// MediaPlayer from the ringtone's resource id, and its completion listener resets the
			// icon and releases it.
			case R.id.iv_ringtone_settings_play_state:
				if (player != null)
				{
					if (playing)
					{
						setPlayingState(false);
						player.stop();
						player.release();
					}
					else
					{
						player = MediaPlayer.create(this, ringtone.getSrcId());
						setPlayingState(true);
						player.start();
						player.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
						{
							@Override
							public void onCompletion(MediaPlayer mp)
							{
								setPlayingState(false);
								player.release();
							}
						});
					}
				}
				else
				{
					player = MediaPlayer.create(this, ringtone.getSrcId());
					setPlayingState(true);
					player.start();
					player.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
					{
						@Override
						public void onCompletion(MediaPlayer mp)
						{
							setPlayingState(false);
							player.release();
						}
					});
				}
				break;

			case R.id.layout_ringtone_settings_set_ringtone:
				RingtoneManager.setActualDefaultRingtoneUri(this, RingtoneManager.TYPE_RINGTONE,
						Uri.parse("android.resource://" + getPackageName() + "/" + ringtone.getSrcId()));
				showPopup("Set Default Ringtone");
				break;

			case R.id.layout_ringtone_settings_set_notification:
				RingtoneManager.setActualDefaultRingtoneUri(this, RingtoneManager.TYPE_NOTIFICATION,
						Uri.parse("android.resource://" + getPackageName() + "/" + ringtone.getSrcId()));
				showPopup("Set Default Notification");
				break;

			case R.id.layout_ringtone_settings_set_alarm:
				RingtoneManager.setActualDefaultRingtoneUri(this, RingtoneManager.TYPE_ALARM,
						Uri.parse("android.resource://" + getPackageName() + "/" + ringtone.getSrcId()));
				showPopup("Set Default Alarm");
				break;

			case R.id.iv_ringtone_settings_popup_close:
				popupRoot.setVisibility(View.GONE);
				break;

			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ringtone_settings);

		// Callers must put a Ringtone under "ringtone"; setupViews reads its name right away.
		ringtone = (Ringtone) getIntent().getSerializableExtra("ringtone");
		setupViews();
		setPlayingState(false);

		AdsManager adsMan = AdsManager.INSTANCE;
		// Preloads the interstitial when it is not ready yet, so it can be available by the time a
		// set's success animation ends.
		if (!adsMan.canShow("YOUR_FACEBOOK_PLACEMENT_ID"))
		{
			adsMan.loadAd(ApplicationLike.getInstance(), "YOUR_FACEBOOK_PLACEMENT_ID", null);
		}

		NativeAdLoader loader = new NativeAdLoader(getWindow().getDecorView(), new NativeAdLoader.Callback()
		{
			@Override
			public int getLayoutResId()
			{
				return R.layout.layout_facebook_night_mode_setting;
			}
		});

		// Native ad sources are handed to the loader as an ordered list before loading starts.
		ArrayList<AdSource> params = new ArrayList<>();
		params.add(new AdSource("admob", "YOUR_ADMOB_AD_UNIT_ID"));
		params.add(new AdSource("baidu", 156635));
		loader.setAds(params);
		loader.startLoading();
	}

	@Override
	protected void onStop()
	{
		// Stops and frees the player when the screen leaves view, so the preview does not keep
		// sounding in the background.
		if (playing)
		{
			setPlayingState(false);
			player.stop();
			player.release();
		}
		super.onStop();
	}
}
