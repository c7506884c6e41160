/*
 * Full-screen light page. FrontLightView reports color changes through a ColorListener that paints
 * the container background, and restore() runs after that listener is attached, so any color it
 * reports also reaches the container. On first use, a slide guide overlay is shown until it is
 * tapped, and a Prefs flag keeps it hidden afterwards.
 */
package org.evnelia.callerscreen.flashlight.ui;

import android.os.Bundle;
import android.view.View;

import caller_screen.flashlight.ringtone.alert.R;

import com.abtest.zzzz.prefs.Prefs;
import com.abtest.zzzz.ui.BaseActivity;

import org.evnelia.callerscreen.flashlight.view.FrontLightView;

public class ScreenLightActivity extends BaseActivity
{
    private FrontLightView lightView;
    private View container;
    private boolean guideShown;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screen);
        lightView = (FrontLightView) findViewById(R.id.front_light_container);
        container = findViewById(R.id.layout_screen_container);
        guideShown = Prefs.getBoolean("screen_guide_status", false);
        if (!guideShown) {
            findViewById(R.id.screen_light_slide_guide).setVisibility(View.VISIBLE);
            findViewById(R.id.scrren_light_slide_guide_text).setVisibility(View.VISIBLE);
            // One listener is shared by the guide image, its text and the light view, so tapping
            // any of them dismisses the guide.
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!guideShown) {
                        findViewById(R.id.screen_light_slide_guide).setVisibility(View.GONE);
                        findViewById(R.id.scrren_light_slide_guide_text).setVisibility(View.GONE);
                        // Detaches the handler from the light view, so later taps there no longer
                        // run it, and saves the flag that skips the guide in onCreate from then
                        // on.
                        lightView.setOnClickListener(null);
                        Prefs.setBoolean("screen_guide_status", true);
                    }
                }
            };
            findViewById(R.id.screen_light_slide_guide).setOnClickListener(listener);
            findViewById(R.id.scrren_light_slide_guide_text).setOnClickListener(listener);
            lightView.setOnClickListener(listener);
        }
        lightView.setListener(new FrontLightView.ColorListener()
        {
            @Override
            public void colorCallback(int color)
            {
                container.setBackgroundColor(color);
            }
        });
        lightView.restore();

        findViewById(R.id.layout_return).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
    }
}
