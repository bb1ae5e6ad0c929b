/*
 * Fragment whose view is the layout_menu_slidemenu layout.
 */
package org.melrodex.pdfdroid.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dratetro.azt.asignon.R;

public final class SlideMenuBehindFragment extends Fragment {
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Passing null as the root means the layout is inflated without the container's layout
		// params, and the fragment manager attaches the returned view itself.
		View view = inflater.inflate(R.layout.layout_menu_slidemenu,null);
		return view;
	}
}
