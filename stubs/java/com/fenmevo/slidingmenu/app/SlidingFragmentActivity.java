/*
 * Stand-in for SlidingFragmentActivity of the sliding menu library (com.fenmevo.slidingmenu.app),
 * which no served jar provides: a FragmentActivity whose content view slides aside to show a menu
 * view behind it.
 */
package com.fenmevo.slidingmenu.app;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import com.fenmevo.slidingmenu.SlidingMenu;

public class SlidingFragmentActivity extends FragmentActivity implements SlidingActivityBase {

	private SlidingMenuHelper helper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		helper = new SlidingMenuHelper(this);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		helper.onPostCreate(savedInstanceState);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		helper.onSaveInstanceState(outState);
	}

	@Override
	public void setContentView(int id) {
		setContentView(getLayoutInflater().inflate(id, null));
	}

	@Override
	public void setContentView(View v) {
		setContentView(v, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	@Override
	public void setContentView(View v, ViewGroup.LayoutParams params) {
		helper.slidingMenu.setContent(v, params);
		super.setContentView(helper.slidingMenu);
	}

	public void setBehindContentView(int id) {
		setBehindContentView(getLayoutInflater().inflate(id, null));
	}

	public void setBehindContentView(View v) {
		setBehindContentView(v, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public void setBehindContentView(View v, ViewGroup.LayoutParams params) {
		helper.slidingMenu.setMenu(v, params);
	}

	public SlidingMenu getSlidingMenu() {
		return helper.slidingMenu;
	}

	public void toggle() {
		helper.slidingMenu.toggle();
	}

	public void showMenu() {
		helper.slidingMenu.openMenu();
	}

	public void showSecondaryMenu() {
		helper.slidingMenu.showSecondaryMenu(true);
	}

	public void showContent() {
		helper.slidingMenu.showContent();
	}

	/** The stand-in slides the content view only; the window has no action bar to move. */
	public void setSlidingActionBarEnabled(boolean b) {
	}
}
