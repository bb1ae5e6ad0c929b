/*
 * Passes each color chosen in the picker straight to the activity's paint, so strokes drawn
 * afterwards use it.
 */
package net.torrinia.handnote;

import com.fenmevo.signature.colorpicker.ColorPickerBuilder;

/**
 * 选择画笔颜色：改变手写签名的画笔颜色
 */
final class ColorSelectedListener implements
		ColorPickerBuilder.OnColorSelectedListener {
	final HandNoteActivity activity;

	ColorSelectedListener(HandNoteActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onColorSelected(int color) {
		activity.paint.setColor(color);
	}
}
