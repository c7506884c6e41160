/*
 * Shows a non-cancelable five-star rating dialog and acts on the user's choice. show() builds the
 * dialog, keeps its views in static fields and points each star at updateStarRating, which
 * highlights stars up to the tapped one, enables the OK button and records whether all five were
 * chosen. OK then runs onRateClicked: five stars open this app's store listing, fewer show a
 * toast, and both dismiss. All state is static, so each show() call rebinds the fields to the
 * newest dialog, and the handlers assume show() has already run.
 */
package org.evnelia.callerscreen.flashlight.ui;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import caller_screen.flashlight.ringtone.alert.R;

public class RateDialog {
	private static TextView titleText;

	private static Button cancelButton;

	private static Button okButton;

	private static ImageView star1;

	private static ImageView star2;
	private static ImageView star3;
	private static ImageView star4;
	private static ImageView star5;
	private static boolean fiveStarSelected;//覆盖前一个dialog的值
	private static AlertDialog dialog;
	private static LinearLayout starsLayout;//覆盖前一个dialog的值

	private static Uri buildPlayStoreUri(String packageName) {
		if (packageName == null)
			return null;
		return Uri.parse("https://play.google.com/store/apps/details?id=" + packageName);
	}

	/**
	 * First targets the Play Store app's activity explicitly. If that start throws, for example
	 * because no such activity exists, it retries with a plain ACTION_VIEW of the same web URL so
	 * any handler, such as a browser, can open it. A second failure is swallowed.
	 * FLAG_ACTIVITY_NEW_TASK lets this work when ctx is not an Activity.
	 */
	private static void openStoreListing(Context ctx, String packageName) {
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW, buildPlayStoreUri(packageName));
			intent.setClassName("com.android.vending", "com.android.vending.AssetBrowserActivity");
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			ctx.startActivity(intent);
		} catch (Exception e1) {
			try {
				Intent intent = new Intent(Intent.ACTION_VIEW, buildPlayStoreUri(packageName));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				ctx.startActivity(intent);
			} catch (Exception e2) {
				//组件异常是被允许的
			}
		}
	}

	/**
	 * Expects star in 1..5; any other value changes nothing. Each case marks stars 1..star checked
	 * and the rest unchecked, so the display follows the latest tap whatever was chosen before.
	 * Tapping 5 then 3, for instance, leaves three stars lit and the flag false. Only case 5 sets
	 * fiveStarSelected to true.
	 */
	private static void updateStarRating(int star, Context ctx) {
		switch (star) {
			case 1:
				okButton.setEnabled(true);
				fiveStarSelected = false;
				star1.setBackgroundResource(R.drawable.score_checked);
				star2.setBackgroundResource(R.drawable.score_unchecked);
				star3.setBackgroundResource(R.drawable.score_unchecked);
				star4.setBackgroundResource(R.drawable.score_unchecked);
				star5.setBackgroundResource(R.drawable.score_unchecked);
				okButton.setBackground(ctx.getResources().getDrawable(R.drawable.score_green_but));
				break;
			case 2:
				okButton.setEnabled(true);
				okButton.setBackground(ctx.getResources().getDrawable(R.drawable.score_green_but));
				fiveStarSelected = false;
				star1.setBackgroundResource(R.drawable.score_checked);
				star2.setBackgroundResource(R.drawable.score_checked);
				star3.setBackgroundResource(R.drawable.score_unchecked);
				star4.setBackgroundResource(R.drawable.score_unchecked);
				star5.setBackgroundResource(R.drawable.score_unchecked);
				break;
			case 3:
				okButton.setEnabled(true);
				okButton.setBackground(ctx.getResources().getDrawable(R.drawable.score_green_but));
				fiveStarSelected = false;
				star1.setBackgroundResource(R.drawable.score_checked);
				star2.setBackgroundResource(R.drawable.score_checked);
				star3.setBackgroundResource(R.drawable.score_checked);
				star4.setBackgroundResource(R.drawable.score_unchecked);
				star5.setBackgroundResource(R.drawable.score_unchecked);
				okButton.setEnabled(true);
				fiveStarSelected = false;
				break;
			case 4:
				okButton.setBackground(ctx.getResources().getDrawable(R.drawable.score_green_but));
				star1.setBackgroundResource(R.drawable.score_checked);
				star2.setBackgroundResource(R.drawable.score_checked);
				star3.setBackgroundResource(R.drawable.score_checked);
				star4.setBackgroundResource(R.drawable.score_checked);
				star5.setBackgroundResource(R.drawable.score_unchecked);
				okButton.setEnabled(true);
				fiveStarSelected = false;
				break;
			case 5:
				star1.setBackgroundResource(R.drawable.score_checked);
				star2.setBackgroundResource(R.drawable.score_checked);
				star3.setBackgroundResource(R.drawable.score_checked);
				star4.setBackgroundResource(R.drawable.score_checked);
				star5.setBackgroundResource(R.drawable.score_checked);
				okButton.setEnabled(true);
				fiveStarSelected = true;
				okButton.setBackground(ctx.getResources().getDrawable(R.drawable.score_green_but));
				break;
		}
	}

	/**
	 * Reads the flag left by the last star tap. OK is enabled only after some star was tapped, so
	 * this runs with a rating already chosen.
	 */
	private static void onRateClicked(Context ctx) {
		if (fiveStarSelected) {// click 5 stars
			openStoreListing(ctx, ctx.getPackageName());
			dialog.dismiss();
		} else {
			Toast.makeText(ctx, ctx.getResources().getString(R.string.rate_toast), Toast.LENGTH_SHORT).show();
			dialog.dismiss();
		}
	}

	public static void show(final Context ctx) {

		dialog = new AlertDialog.Builder(ctx).create();
		// An Application context has no activity window to attach to, so the dialog gets a
		// system-alert window type instead.
		if (Application.class.isAssignableFrom(ctx.getClass())) {
			dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		}
		// The dialog is shown before the window content is replaced, because AlertDialog installs
		// its own layout when first shown; the findViewById calls below rely on score_dialog
		// already being in place.
		dialog.show();
		dialog.setCancelable(false);
		dialog.getWindow().setContentView(R.layout.score_dialog);
		titleText = (TextView) dialog.findViewById(R.id.score1_love_tv);
		titleText.setText(ctx.getResources().getString(R.string.gp_gate_title_love) + " "
				+ ctx.getResources().getString(R.string.app_name) + "?");
		cancelButton = (Button) dialog.findViewById(R.id.score1_cancle);
		okButton = (Button) dialog.findViewById(R.id.score1_ok);
		star1 = (ImageView) dialog.findViewById(R.id.score1_score_1);
		star2 = (ImageView) dialog.findViewById(R.id.score1_score_2);
		star3 = (ImageView) dialog.findViewById(R.id.score1_score_3);
		star4 = (ImageView) dialog.findViewById(R.id.score1_score_4);
		star5 = (ImageView) dialog.findViewById(R.id.score1_score_5);
		// OK stays disabled and gray until the first star tap swaps in the green background.
		okButton.setEnabled(false);
		okButton.setBackground(ctx.getResources().getDrawable(R.drawable.score_gray_but));
		starsLayout = (LinearLayout) dialog.findViewById(R.id.score1_score);


		okButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onRateClicked(ctx);
			}
		});
		// With setCancelable(false), back and outside touches do nothing, so Cancel and OK are the
		// only ways to close the dialog.
		cancelButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		// Each star passes its own position, 1 to 5, to updateStarRating.
		star1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				updateStarRating(1, ctx);
			}
		});

		star2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				updateStarRating(2, ctx);
			}
		});

		star3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				updateStarRating(3, ctx);
			}
		});

		star4.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				updateStarRating(4, ctx);
			}
		});

		star5.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				updateStarRating(5, ctx);
			}
		});
	}
}
