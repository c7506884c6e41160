package com.abtest.zzzz.ui;

import android.app.Activity;

/**
 * Stand-in for the outside library com.abtest.zzzz: the base of the app's activities.
 */
public class BaseActivity extends Activity
{
}
