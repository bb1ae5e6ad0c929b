/*
 * Keeps the choice screen in step with the spinner. On each selection it records the position in
 * activity.selectedIndex, shows that SignInfo's userId in the name field and shows its userName in
 * the address field. The position indexes serviceList directly, because the spinner labels were
 * built in list order.
 */
package org.melrodex.userService.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import org.melrodex.pdfdroid.analysis.SignInfo;

final class ServiceSpinnerListener implements AdapterView.OnItemSelectedListener {

	ServiceSpinnerListener(final ServiceFunctionActivity activity, 		final EditText nameEdit,
            final EditText addressEdit) {
		this.activity = activity;
		this.nameEdit = nameEdit;
		this.addressEdit = addressEdit;
	}

	private final ServiceFunctionActivity activity;
	private final EditText nameEdit;
	private final EditText addressEdit;
	@Override
	public final void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) {
		// Stored before reading the entry, so a later save in ServiceSaveClickListener persists
		// this position.
		activity.selectedIndex = arg2;
		SignInfo si=(SignInfo)activity.serviceList.get(arg2);
		nameEdit.setText(si.getUserId());
		// Shows userName as the address; ServiceSaveClickListener saves this field as "urlSign".
		addressEdit.setText(si.getUserName());

	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {

	}

}
