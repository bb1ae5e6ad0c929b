/*
 * Saves the chosen service. It checks that the name and then the address are not empty, showing a
 * hint for the first empty one. It then stores the address as "urlSign" and the spinner position
 * as "urlSign_arg". The name is only checked and is not stored here.
 */
package org.melrodex.userService.activity;

import android.view.View;
import android.widget.EditText;

import com.dratetro.azt.asignon.R;

import org.melrodex.pdfdroid.analysis.AppUtils;
import org.melrodex.ui.viewer.HintMessage;

final class ServiceSaveClickListener implements View.OnClickListener {

	ServiceSaveClickListener(final ServiceFunctionActivity activity,
			final EditText nameEdit, final EditText addressEdit) {
		this.activity = activity;
		this.nameEdit = nameEdit;
		this.addressEdit = addressEdit;
	}

	private final ServiceFunctionActivity activity;
	private final EditText nameEdit;
	private final EditText addressEdit;

	public final void onClick(final View create) {
		boolean isFlag = true;
		// 获取保存的数据
		String nameStr = nameEdit.getText().toString().trim();
		String addressStr = addressEdit.getText().toString().trim();
		// The checks run in order, so an empty name hides a missing address until the name is
		// filled.
		if (AppUtils.isEmpty(nameStr)) {
			String names = activity.getString(R.string.serviceName);
			HintMessage.presentation(activity, names);
			isFlag = false;
		} else if (AppUtils.isEmpty(addressStr)) {
			String names = activity.getString(R.string.serviceAddress);
			HintMessage.presentation(activity, names);
			isFlag = false;
		}

		if (isFlag) {
			activity.prefs = activity.getSharedPreferences(activity.preferenceName,
					0);
			// These are two separate edits, each committed; "urlSign_arg" is what
			// ServiceFunctionActivity reads to restore the spinner.
			activity.prefs.edit().putString("urlSign", addressStr).commit();// 保存配置
			activity.prefs.edit().putInt("urlSign_arg", activity.selectedIndex).commit();// 保存选中的位置
			String names = activity.getString(R.string.save_succeed);
			HintMessage.presentation(activity, names);
		}

	}

}
