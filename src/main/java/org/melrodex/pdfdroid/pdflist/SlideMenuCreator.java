/*
 * Builds the swipe menu for each local PDF row. The menu has one red item whose width comes from
 * localPdfListActivity.buildMenuItems.
 */
package org.melrodex.pdfdroid.pdflist;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.fenmevo.slidemenu.MenuCreator;
import com.fenmevo.slidemenu.SlideMenu;
import com.fenmevo.slidemenu.SlideMenuItem;

/**
 * 滑动菜单创建器
 */
final class SlideMenuCreator implements MenuCreator {

	final localPdfListActivity activity;

	SlideMenuCreator(localPdfListActivity a) {
		this.activity = a;
	}

	@Override
	public final void create(SlideMenu menu) {
		SlideMenuItem deleteItem = new SlideMenuItem(this.activity);
		deleteItem.setBackground(new ColorDrawable(Color.rgb(255, 0, 0)));
		// The width is whatever buildMenuItems returns for this activity.
		deleteItem.setWidth(localPdfListActivity.buildMenuItems(this.activity));
		deleteItem.applyDefaultStyle();
		menu.addMenuItem(deleteItem);
	}
}
