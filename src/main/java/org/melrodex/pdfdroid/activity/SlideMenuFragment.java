/*
 * Inflates the side menu layout and returns it as the fragment's view. Because null is passed in
 * place of the container, the layout root's own layout parameters are not applied at inflation.
 */
package org.melrodex.pdfdroid.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dratetro.azt.asignon.R;

/**
 * 侧边滑动栏
 */
public final class SlideMenuFragment extends Fragment {
	/* (non-Javadoc)  
	 * @see android.support.v4.app.Fragment#onCreateView(android.view.LayoutInflater, android.view.ViewGroup, android.os.Bundle)  
	 */
	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.layout_content_slidemenu, null);
		return view;
	}
	
}
