/*
 * Settings page whose layout comes from getContentViewId. Once the host activity is created, its
 * screen-light row opens ScreenLightActivity.
 */
package org.evnelia.callerscreen.flashlight.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import caller_screen.flashlight.ringtone.alert.R;

import com.abtest.zzzz.viewpage.AbstractFragment;

public class SettingFragment extends AbstractFragment {

    private void setupListeners() {
        findViewById(R.id.layout_screen).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), ScreenLightActivity.class);
                // The activity is started through getContext() rather than an Activity, so a new
                // task flag is set.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(intent);
            }
        });

    }

    @Override
    public int getContentViewId() {
        return R.layout.layout_setting;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupListeners();
    }
}
