/*
 * Immutable value handed between screens as an Intent extra; being Serializable is what lets
 * putExtra carry it whole.
 */
package org.evnelia.callerscreen.flashlight.ui;

import java.io.Serializable;

/**
 * One of the app's ringtones: its name and its sound's raw resource id.
 */
public class Ringtone implements Serializable
{
	private final String name;
	private final int srcId;

	public Ringtone(String name, int srcId)
	{
		this.name = name;
		this.srcId = srcId;
	}

	public String getName()
	{
		return name;
	}

	public int getSrcId()
	{
		return srcId;
	}
}
