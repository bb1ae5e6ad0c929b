/*
 * Applies the choice recorded by DialogChoiceListener when the dialog is confirmed. The id and
 * name at checkedItem become the activity's docId and contractName, and the name is shown in the
 * contract field.
 */
package org.melrodex.accessorydroid.activity;

import android.content.DialogInterface;

/**
 * 点击事件
 */
final class ItemChoiceClickListener implements DialogInterface.OnClickListener {
	private final String[] supplyChainNamesArr;
	final NewAccessoryActivity newAccessoryActivity;

	ItemChoiceClickListener(NewAccessoryActivity newAccessoryActivity,String[] supplyChainNamesArr) {
		this.newAccessoryActivity = newAccessoryActivity;
		this.supplyChainNamesArr = supplyChainNamesArr;
	}

	public void onClick(DialogInterface dialog, int which) {
		// which is ignored here. checkedItem must be a valid index into both supplyChainIds and
		// supplyChainNamesArr, and the two arrays must line up position by position.
		newAccessoryActivity.docId = newAccessoryActivity.supplyChainIds[newAccessoryActivity.checkedItem];
		newAccessoryActivity.contractName = supplyChainNamesArr[newAccessoryActivity.checkedItem];
		newAccessoryActivity.contractEditText
				.setText(newAccessoryActivity.contractName);

	}
}
