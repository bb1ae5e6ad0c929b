/*
 * No-op PageChangeListener that subclasses extend, overriding onPageChanged as needed.
 */
package com.fenmevo.slidingmenu;

public class PageChangeAdapter implements PageChangeListener {
	@Override
	public void onPageChanged(int position) {
		
	}
}
