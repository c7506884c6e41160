/*
 * Keeps each gesture's X at touch-down and, at lift, treats a move shorter than the system touch
 * slop as a click and a longer one as a step through COLORS. A step saves the new index in Prefs
 * before the listener hears of it. setListener must come first, as restore and every slide call
 * the listener directly.
 */
package org.evnelia.callerscreen.flashlight.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.abtest.zzzz.prefs.Prefs;

/**
 * View over the screen light that picks its colour: a horizontal slide steps through a small
 * palette, white first. Each pick goes to the listener and is saved; a tap stays a click.
 */
public class FrontLightView extends View
{
	public interface ColorListener
	{
		void colorCallback(int color);
	}

	private static final int[] COLORS = {Color.WHITE, 0xFFFFE082, 0xFFFF8A80, 0xFFB9F6CA, 0xFF82B1FF};

	private ColorListener listener;
	private int colorIndex;
	private float downX;

	public FrontLightView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public void setListener(ColorListener listener)
	{
		this.listener = listener;
	}

	/**
	 * Reports the saved colour, or white when none is saved.
	 */
	public void restore()
	{
		colorIndex = (int) Prefs.getLong("front_light_color_index", 0);
		listener.colorCallback(COLORS[colorIndex]);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		switch (event.getActionMasked())
		{
			case MotionEvent.ACTION_DOWN:
				downX = event.getX();
				break;

			case MotionEvent.ACTION_UP:
				float dx = event.getX() - downX;
				if (Math.abs(dx) < ViewConfiguration.get(getContext()).getScaledTouchSlop())
				{
					performClick();
				}
				else
				{
					// A slide to the left steps to the next colour, one to the right to the previous.
					colorIndex = (colorIndex + (dx < 0 ? 1 : COLORS.length - 1)) % COLORS.length;
					// Adding length - 1 steps back without going negative: from 0 a right slide
					// gives (0 + 4) % 5 = 4, the last colour, and from 4 a left slide gives (4 +
					// 1) % 5 = 0.
					Prefs.setLong("front_light_color_index", colorIndex);
					listener.colorCallback(COLORS[colorIndex]);
				}
				break;
		}
		// Taking every event, the down included, keeps the gesture's later events coming here;
		// move and cancel are ignored.
		return true;
	}
}
