/*
 * Stand-in for the SlidingMenu class of the sliding menu library (com.fenmevo.slidingmenu), which no
 * served jar provides. A menu view lies behind the content view; showing the menu slides the content
 * aside. Only the members the program calls, written from its callers.
 */
package com.fenmevo.slidingmenu;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

	/** Touch mode: a horizontal fling anywhere on the content opens the menu. */
	public static final int TOUCHMODE_FULLSCREEN = 1;
	/** Touch mode: the content never slides by touch. */
	public static final int TOUCHMODE_NONE = 2;

	MenuOpenListener openListener;
	SecondaryMenuListener closeListener;
	MenuOpenListener secondaryOpenListener;

	private final CustomViewAbove viewAbove;
	private final CustomViewBehind viewBehind;

	public SlidingMenu(Context context) {
		super(context);
		viewBehind = new CustomViewBehind(context);
		viewAbove = new CustomViewAbove(context);
		viewAbove.viewBehind = viewBehind;
		viewAbove.setPageChangeListener(new MenuPanelListener(this));
		addView(viewBehind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(viewAbove, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/** Puts v in front: the content that slides aside. */
	public void setContent(View v, ViewGroup.LayoutParams params) {
		viewAbove.removeAllViews();
		viewAbove.addView(v, params);
	}

	/** Puts v behind the content: the menu. */
	public void setMenu(View v, ViewGroup.LayoutParams params) {
		viewBehind.removeAllViews();
		viewBehind.addView(v, params);
	}

	public void setSlidingEnabled(boolean b) {
		viewAbove.slidingEnabled = b;
	}

	public void setTouchModeAbove(int i) {
		viewAbove.touchMode = i;
	}

	/** How far the menu moves along with the content, from 0 (still) to 1 (as far). */
	public void setBehindScrollScale(float f) {
		viewBehind.scrollScale = f;
	}

	public void setFadeEnabled(boolean b) {
		viewBehind.fadeEnabled = b;
	}

	/** Darkness of the closed menu, from 0 to 1. */
	public void setFadeDegree(float f) {
		viewBehind.fadeDegree = f;
	}

	public void setBehindCanvasTransformer(ContentDrawer t) {
		viewBehind.transformer = t;
	}

	public void setAboveCanvasTransformer(ContentDrawer t) {
		viewAbove.transformer = t;
	}

	public boolean isMenuShowing() {
		return viewAbove.getCurrentItem() == 0;
	}

	public void openMenu() {
		showMenu(true);
	}

	public void showMenu(boolean animate) {
		viewAbove.setCurrentItem(0, animate);
	}

	public void showSecondaryMenu(boolean animate) {
		viewAbove.setCurrentItem(2, animate);
	}

	public void showContent() {
		showContent(true);
	}

	public void showContent(boolean animate) {
		viewAbove.setCurrentItem(1, animate);
	}

	public void toggle() {
		if (viewAbove.getCurrentItem() == 1) {
			showMenu(true);
		} else {
			showContent(true);
		}
	}

	@Override
	protected Parcelable onSaveInstanceState() {
		return new SavedState(super.onSaveInstanceState(), viewAbove.getCurrentItem());
	}

	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		SavedState ss = (SavedState) state;
		super.onRestoreInstanceState(ss.getSuperState());
		viewAbove.setCurrentItem(ss.item, false);
	}

	public static class SavedState extends View.BaseSavedState {
		public static final Parcelable.Creator CREATOR = new SavedStateCreator();

		final int item;

		SavedState(Parcelable superState, int item) {
			super(superState);
			this.item = item;
		}

		SavedState(Parcel in) {
			super(in);
			item = in.readInt();
		}

		@Override
		public void writeToParcel(Parcel out, int flags) {
			super.writeToParcel(out, flags);
			out.writeInt(item);
		}
	}
}
