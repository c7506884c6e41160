package com.abtest.zzzz.viewpage;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the outside library com.abtest.zzzz: a fragment that shows the layout its subclass
 * names in getContentViewId().
 */
public abstract class AbstractFragment extends Fragment
{
	public abstract int getContentViewId();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		return inflater.inflate(getContentViewId(), container, false);
	}

	public View findViewById(int id)
	{
		return getView().findViewById(id);
	}
}
