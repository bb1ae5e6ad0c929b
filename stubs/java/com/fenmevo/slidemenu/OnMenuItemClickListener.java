/*
 * Stand-in for the menu-item click listener of the swipe-menu list library
 * (com.fenmevo.slidemenu), which no served jar provides. Written from its callers.
 */
package com.fenmevo.slidemenu;

/** Told which row (position) and which menu item (index) was clicked. */
public interface OnMenuItemClickListener {

	/** Returns true to keep the row's menu open, false to close it. */
	boolean onMenuItemClick(int position, int index);
}
