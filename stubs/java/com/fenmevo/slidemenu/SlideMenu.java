/*
 * Stand-in for the SlideMenu class of the swipe-menu list library (com.fenmevo.slidemenu), which
 * no served jar provides: the items shown behind a list row. Only the members the program calls.
 */
package com.fenmevo.slidemenu;

import java.util.ArrayList;
import java.util.List;

public class SlideMenu {

	private final List<SlideMenuItem> items = new ArrayList<SlideMenuItem>();

	public void addMenuItem(SlideMenuItem item) {
		items.add(item);
	}

	List<SlideMenuItem> getMenuItems() {
		return items;
	}
}
