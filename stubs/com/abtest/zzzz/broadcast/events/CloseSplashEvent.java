package com.abtest.zzzz.broadcast.events;

/**
 * Stand-in for the outside library com.abtest.zzzz: the event that closes the splash.
 */
public class CloseSplashEvent
{
}
