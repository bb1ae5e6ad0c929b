/*
 * Stand-in for the colour picker dialog builder of a third-party library
 * (com.fenmevo.signature.colorpicker), which no served jar provides. Own code with the members
 * HandNoteActivity calls: a dialog with one swatch per colour; tapping one reports it and closes.
 */
package com.fenmevo.signature.colorpicker;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

public class ColorPickerBuilder {

	public interface OnColorSelectedListener {
		void onColorSelected(int color);
	}

	private final Context context;
	private String title;
	private int[] colors = new int[0];
	private OnColorSelectedListener listener;

	public ColorPickerBuilder(Context context) {
		this.context = context;
	}

	public ColorPickerBuilder setTitle(String title) {
		this.title = title;
		return this;
	}

	public ColorPickerBuilder setColors(int[] colors) {
		this.colors = colors;
		return this;
	}

	public ColorPickerBuilder setOnColorSelectedListener(
			OnColorSelectedListener listener) {
		this.listener = listener;
		return this;
	}

	public Dialog create() {
		LinearLayout row = new LinearLayout(context);
		final AlertDialog dialog = new AlertDialog.Builder(context).setTitle(title)
				.setView(row).create();
		int size = (int) (48 * context.getResources().getDisplayMetrics().density);
		for (final int color : colors) {
			View swatch = new View(context);
			swatch.setBackgroundColor(color);
			swatch.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if (listener != null) {
						listener.onColorSelected(color);
					}
					dialog.dismiss();
				}
			});
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
					size, 1);
			params.setMargins(2, 2, 2, 2);
			row.addView(swatch, params);
		}
		return dialog;
	}
}
