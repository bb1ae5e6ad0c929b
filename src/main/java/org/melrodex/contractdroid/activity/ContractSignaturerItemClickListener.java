/*
 * Opens the per-contract menu when a row of the signing list is tapped. The row's map must hold a
 * "contractId" entry, or toString throws. Rows whose trimmed id is empty are ignored.
 */
package org.melrodex.contractdroid.activity;

import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

import org.melrodex.pdfdroid.analysis.AppUtils;

final class ContractSignaturerItemClickListener implements
		AdapterView.OnItemClickListener {
	final ContractSignaturerActivity activity;

	ContractSignaturerItemClickListener(ContractSignaturerActivity a) {
		activity = a;
	}

	public final void onItemClick(AdapterView <?> parent, View view,
			int position, long id) {
		HashMap hashMap = (HashMap) parent.getItemAtPosition(position);
		String str = hashMap.get("contractId").toString().trim();
		if (!AppUtils.isEmpty(str)) {
			activity.showContractMenu(str);
		}
	}
}
