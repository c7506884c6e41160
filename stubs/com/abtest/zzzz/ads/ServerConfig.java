package com.abtest.zzzz.ads;

/**
 * Plain stand-in for the outside library's remote config: no config server is reached here, so
 * each key has its default.
 */
public class ServerConfig
{
	public static int getServerConfig(String key, int defValue)
	{
		return defValue;
	}
}
