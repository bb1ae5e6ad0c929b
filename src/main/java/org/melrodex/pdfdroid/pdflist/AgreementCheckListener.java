/*
 * Ties the register button to the service-agreement checkbox. The button is clickable only while
 * the box is checked, and each uncheck also shows a reminder hint.
 */
package org.melrodex.pdfdroid.pdflist;

import android.widget.CompoundButton;

import org.melrodex.ui.viewer.HintMessage;

/**
 * 服务协议勾选状态变更监听器
 */
final class AgreementCheckListener implements CompoundButton.OnCheckedChangeListener {
	final OrgRegisterActivity activity;

	AgreementCheckListener(OrgRegisterActivity a) {
		this.activity = a;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		this.activity.registerButton.setClickable(isChecked);
		if(!isChecked) {
			HintMessage.presentation(this.activity, "请认真阅读恒远服务协议");
		}
	}
}
