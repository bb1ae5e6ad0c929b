/*
 * Handles result messages for the AddOrgPerson screen, and first cancels its progress dialog if
 * one exists. Code 16 with flag "0" calls register with the trimmed account and repeat-password
 * inputs; any other flag shows a duplicate-account hint. Code 15 shows the "reason" text and
 * finishes the screen when flag is "0". Codes 6 and 24 show string resources, and other codes do
 * nothing more.
 */
package com.dratetro.azt.asignon;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import org.melrodex.ui.viewer.HintMessage;

final class AddOrgPersonHandler extends Handler {
	final AddOrgPerson owner;

	AddOrgPersonHandler(AddOrgPerson owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void handleMessage(Message message) {
		String str;
		if (owner.progressDialog != null)
			owner.progressDialog.cancel();

		switch (message.what) {

		case 16:
			str = message.getData().getString("flag");
			if (str.equals("0")) {
				str = owner.accountInput.getText().toString().trim();
				String p = owner.repeatPasswordInput.getText().toString().trim();
				owner.register(str, p);
			} else
				HintMessage.presentation(owner, "账号重名，请修改后提交");
			break;
		case 15:
			Bundle data = message.getData();
			String code = data.getString("reason");
			HintMessage.presentation(owner, code);
			String flag = data.getString("flag");
			if (flag.equals("0")) {
				owner.finish();
			}
			break;
		case 6:
			str = owner.getString(R.string.no_url);
			HintMessage.presentation(owner, str);
			break;
		case 24:
			str = owner.getString(R.string.content);
			HintMessage.presentation(owner, str);
			break;
		default:
			break;
		}
	}

}
