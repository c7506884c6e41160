/*
 * Builds the home screen: a list backed by the fixed RINGTONES array, whose rows start
 * RingtoneSettingsActivity with the tapped Ringtone as the "ringtone" extra, a SettingFragment in
 * the settings container, and a rate button that hands off to RateDialog. The static isRunning
 * flag is the only state seen outside the instance; onCreate raises it and onDestroy clears it.
 */
package org.evnelia.callerscreen.flashlight.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import caller_screen.flashlight.ringtone.alert.R;

import com.abtest.zzzz.ui.BaseActivity;

/**
 * Main screen: the app's ringtones, each opening RingtoneSettingsActivity, the settings tab and the
 * rate button.
 */
public class MainActivity extends BaseActivity
{
	/**
	 * True from onCreate until onDestroy, so the splash starts no second copy.
	 */
	public static boolean isRunning;

	/**
	 * Row order is array order, and the click handler indexes this same array by list position, so
	 * tapping row 1 sends Chime.
	 */
	private static final Ringtone[] RINGTONES = {
			new Ringtone("Beep", R.raw.ringtone_beep),
			new Ringtone("Chime", R.raw.ringtone_chime)};

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		isRunning = true;
		setContentView(R.layout.activity_main);

		ListView list = (ListView) findViewById(R.id.lv_ringtones);
		list.setAdapter(new ArrayAdapter<Ringtone>(this, R.layout.item_ringtone, RINGTONES)
		{
			@Override
			public View getView(int position, View row, ViewGroup parent)
			{
				// Inflates only when the ListView offers no recycled row; a recycled row keeps its
				// views, and only its text is replaced.
				if (row == null)
				{
					row = getLayoutInflater().inflate(R.layout.item_ringtone, parent, false);
				}
				TextView name = ViewCache.get(row, R.id.tv_ringtone_name);
				name.setText(getItem(position).getName());
				return row;
			}
		});
		list.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				Intent intent = new Intent(MainActivity.this, RingtoneSettingsActivity.class);
				intent.putExtra("ringtone", RINGTONES[position]);
				startActivity(intent);
			}
		});

		// A re-created activity gets its fragments back from the FragmentManager, so adding only
		// on a fresh start keeps a single SettingFragment.
		if (savedInstanceState == null)
		{
			getFragmentManager().beginTransaction().add(R.id.layout_setting_container, new SettingFragment()).commit();
		}

		findViewById(R.id.btn_rate).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				RateDialog.show(MainActivity.this);
			}
		});
	}

	@Override
	protected void onDestroy()
	{
		isRunning = false;
		super.onDestroy();
	}
}
