/*
 * Stores the tapped sign-organization choice in the activity, so SignOrgConfirmClickListener can
 * act on it once the user confirms.
 */
package org.melrodex.accessorydroid.activity;

import android.content.DialogInterface;

// 选择签章单位
final class OrgChoiceClickListener implements DialogInterface.OnClickListener {
	private final String[] contractDataArr;
	final NewAccessoryActivity newAccessoryActivity;

	OrgChoiceClickListener(NewAccessoryActivity newAccessoryActivity,String[] contractDataArr) {
		this.newAccessoryActivity = newAccessoryActivity;
		this.contractDataArr = contractDataArr;
	}

	public void onClick(DialogInterface dialog, int which) {
		// which indexes both contractDataArr and the activity's contractIds, so the two arrays
		// must match in order and length.
		newAccessoryActivity.selectedSupplyChain = contractDataArr[which];
		newAccessoryActivity.selectedSignOrg = newAccessoryActivity.contractIds[which];
	}
}
