/*
 * Stand-in for the menu-creator interface of the swipe-menu list library (com.fenmevo.slidemenu),
 * which no served jar provides. Only the members the program calls, written from its callers.
 */
package com.fenmevo.slidemenu;

/** Fills the swipe menu of one list row. */
public interface MenuCreator {

	void create(SlideMenu menu);
}
