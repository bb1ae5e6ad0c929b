/*
 * Single-method callback that receives an int position when a page change is reported.
 */
package com.fenmevo.slidingmenu;

public interface PageChangeListener
{
	public abstract void onPageChanged(int i);
}
