/*
 * Runnable that applies a deferred menu toggle to the helper's sliding menu. It either opens the
 * menu, with or without animation, or shows the content instantly.
 */
package com.fenmevo.slidingmenu.app;

//菜单切换执行
final class ToggleRunnable implements Runnable {

	private final boolean animate;
	private final boolean open;
	final SlidingMenuHelper helper;

	ToggleRunnable(SlidingMenuHelper menu, boolean open, boolean animate) {
		super();
		helper = menu;
		this.open = open;
		this.animate = animate;
	}

	@Override
	public final void run() {
		if (open) {
			if (animate) {
				helper.slidingMenu.openMenu();
			} else {
				helper.slidingMenu.showMenu(false);
			}
		} else {
			// Closing ignores the animate flag and always calls showContent(false).
			helper.slidingMenu.showContent(false);
		}
	}
}
