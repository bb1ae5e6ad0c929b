/*
 * Stores the chosen seal type on the activity: "1" when the spinner item's text is exactly "公章",
 * otherwise "2".
 */
package com.dratetro.azt.asignon;

import android.view.View;
import android.widget.AdapterView;

/**
 * 印章类型选择：公章为"1"，私章为"2"
 */
final class SealTypeSelectListener implements AdapterView.OnItemSelectedListener {
	final AddSealActivity activity;

	SealTypeSelectListener(AddSealActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		String text = parent.getItemAtPosition(position).toString();
		// Compares the item's toString() text, so any other label, or a change in wording, yields
		// "2".
		activity.sealType = "公章".equals(text) ? "1" : "2";
	}

	/**
	 * No selection leaves the previous sealType untouched.
	 */
	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
