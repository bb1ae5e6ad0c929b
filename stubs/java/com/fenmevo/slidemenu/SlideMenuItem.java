/*
 * Stand-in for the SlideMenuItem class of the swipe-menu list library (com.fenmevo.slidemenu),
 * which no served jar provides: one button of a row's swipe menu. Only the members the program
 * calls, written from its callers.
 */
package com.fenmevo.slidemenu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

public class SlideMenuItem {

	private Drawable background;
	private int width;
	private String title;
	private int titleColor;
	private int titleSize;

	public SlideMenuItem(Context context) {
	}

	public void setBackground(Drawable background) {
		this.background = background;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	/** Gives the item the default look: the delete label in white. */
	public void applyDefaultStyle() {
		title = "删除";
		titleColor = Color.WHITE;
		titleSize = 18;
	}

	Drawable getBackground() {
		return background;
	}

	int getWidth() {
		return width;
	}

	String getTitle() {
		return title;
	}

	int getTitleColor() {
		return titleColor;
	}

	int getTitleSize() {
		return titleSize;
	}
}
