package com.abtest.zzzz.nativead;

/**
 * Plain stand-in for the outside library com.abtest.zzzz: one ad network and its placement.
 */
public class AdSource
{
	final String network;
	final String placementId;

	public AdSource(String network, String placementId)
	{
		this.network = network;
		this.placementId = placementId;
	}

	public AdSource(String network, int placementId)
	{
		this(network, String.valueOf(placementId));
	}

	public AdSource(String network, String adType, String placementId)
	{
		this(network, placementId);
	}
}
