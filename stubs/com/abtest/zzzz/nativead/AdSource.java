package com.abtest.zzzz.nativead;

/**
 * Plain stand-in for the outside library com.abtest.zzzz: one ad network and its placement. With
 * no ad network here, only the network's name is kept, as the key a load reports.
 */
public class AdSource
{
	final String network;

	public AdSource(String network, String placementId)
	{
		this.network = network;
	}

	public AdSource(String network, int placementId)
	{
		this.network = network;
	}

	public AdSource(String network, String adType, String placementId)
	{
		this.network = network;
	}
}
