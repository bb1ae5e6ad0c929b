/*
 * Clears both "picking front" and "picking back" markers when photo selection is abandoned.
 */
package com.dratetro.azt.asignon;

import android.content.DialogInterface;

/**
 * 取消选择照片：清除正在选择的正反面标记
 */
final class HumanAuthRetryListener implements DialogInterface.OnClickListener {
	final HumanAuthenti activity;

	HumanAuthRetryListener(HumanAuthenti activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Both markers are cleared whichever side was being picked, so the next pick starts from a
		// clean state.
		HumanAuthenti.resetPickingFront(activity);
		HumanAuthenti.resetPickingBack(activity);
	}
}
