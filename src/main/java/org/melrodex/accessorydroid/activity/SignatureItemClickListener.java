/*
 * Opens the action menu for the contract in the tapped list row.
 */
package org.melrodex.accessorydroid.activity;

import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

import org.melrodex.pdfdroid.analysis.AppUtils;

/**
 * 选择附件列表点击
 */
final class SignatureItemClickListener implements AdapterView.OnItemClickListener {
	final AccessorySignatureerActivity signatureerActivity;

	SignatureItemClickListener(AccessorySignatureerActivity signatureerActivity) {
		this.signatureerActivity = signatureerActivity;
	}

	public void onItemClick(AdapterView<?> adapter, View view,
			int position, long rowid) {
		HashMap<?, ?> map = (HashMap<?, ?>) adapter.getItemAtPosition(position);
		// Each row must be a HashMap with a contractId entry, or toString throws
		// NullPointerException. The value is trimmed, and an empty id opens no menu.
		String contractId = map.get("contractId").toString();
		contractId = contractId.trim();
		if (!AppUtils.isEmpty(contractId)) {
			signatureerActivity.showMenuDialog(contractId);
		}
	} 
}
