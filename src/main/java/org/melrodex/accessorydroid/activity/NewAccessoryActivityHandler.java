/*
 * Turns status codes posted for the new-accessory screen into UI work on the handler's thread. Any
 * pending progress dialog is dismissed first, whatever the code. The code then selects a hint
 * text, a dialog, a field update or a hand-off to the activity. Codes 8 and 23 with falg "1" show
 * the same serve_Exception text. A code with no case only dismisses the dialog.
 */
package org.melrodex.accessorydroid.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.dratetro.azt.asignon.R;

import org.melrodex.ui.viewer.HintMessage;

final class NewAccessoryActivityHandler extends Handler {
	final NewAccessoryActivity newAccessoryActivity;

	NewAccessoryActivityHandler(NewAccessoryActivity newAccessoryActivity) {
		this.newAccessoryActivity = newAccessoryActivity;
	}

	public void handleMessage(Message msg) {
		// Dismissing before the switch means every reply, including errors and unknown codes,
		// releases the screen.
		if (newAccessoryActivity.progressDialog != null) {
			newAccessoryActivity.progressDialog.dismiss();
		}
		switch (msg.what) {
		// Code 1 reads a statis key. "1" fills the sign-org field from editTextString, "5" opens
		// the contract dialog with the activity's supplyChainNames, and any other value does
		// nothing.
		case 1: {
			Bundle bundle = msg.getData();
			String statis = bundle.getString("statis");
			if ("1".equals(statis)) {
				String signOrgEntName = bundle.getString("editTextString");
				newAccessoryActivity.signOrgEditText.setText(signOrgEntName);
				break;
			}
			else if ("5".equals(statis)) {
				newAccessoryActivity
						.showContractDialog(newAccessoryActivity.supplyChainNames);
			}
		}
			break;
		// Code 2 is an empty list reply; like code 9 it shows the pdf_data text.
		case 2: {
			String message = newAccessoryActivity.getString(R.string.pdf_data);
			HintMessage.presentation(newAccessoryActivity, message);
			break;
		}
		case 3: {
			String message = newAccessoryActivity.getString(R.string.content);
			HintMessage.presentation(newAccessoryActivity, message);
			break;
		}
		// Code 7 is posted when no URL could be built, as AccessoryDetailRunnable does.
		case 7: {
			String message = newAccessoryActivity.getString(R.string.url_error);
			HintMessage.presentation(newAccessoryActivity, message);
			break;
		}
		case 8: {
			String message = newAccessoryActivity
					.getString(R.string.serve_Exception);
			HintMessage.presentation(newAccessoryActivity, message);
			break;
		}
		case 9: {
			String message = newAccessoryActivity.getString(R.string.pdf_data);
			HintMessage.presentation(newAccessoryActivity, message);
			break;
		}
		case 10: {
			String message = newAccessoryActivity
					.getString(R.string.no_sdcard);
			HintMessage.presentation(newAccessoryActivity, message);
			break;
		}
		case 24: {
			String message = newAccessoryActivity
					.getString(R.string.unknown_error);
			HintMessage.presentation(newAccessoryActivity, message);
			break;
		}
		// Code 6 expects a contractData string array in the bundle and passes it straight to
		// showSupplyChainDialog.
		case 6: {
			Bundle bundle = msg.getData();
			String status = bundle.getString("statis");
			String[] contractData = bundle.getStringArray("contractData");
			newAccessoryActivity.showSupplyChainDialog(contractData);
			break;
		}
		case 12: {
			String message = newAccessoryActivity
					.getString(R.string.no_content_intent);
			HintMessage.presentation(newAccessoryActivity, message);
			break;
		}
		case 4: {
			String message = newAccessoryActivity
					.getString(R.string.accessory_upload_failure);
			HintMessage.presentation(newAccessoryActivity, message);
			break;
		}
		case 5: {
			String message = newAccessoryActivity
					.getString(R.string.accessory_upload_succeed);
			HintMessage.presentation(newAccessoryActivity, message);
			// 关闭当前页面返回前一个页面
			newAccessoryActivity.finish();
			break;
		}
		// Code 23 reads a falg key. "1" shows serve_Exception, "error" shows pdf_data_incomplete,
		// and any other value, null included, shows nothing.
		case 23: {
			Bundle bundle = msg.getData();
			String falg = bundle.getString("falg");
			if ("1".equals(falg)) {
				String message = newAccessoryActivity
						.getString(R.string.serve_Exception);
				HintMessage.presentation(newAccessoryActivity, message);
				break;
			} else if ("error".equals(falg)) {
				String message = newAccessoryActivity
						.getString(R.string.pdf_data_incomplete);
				HintMessage.presentation(newAccessoryActivity, message);
				break;
			}
			break;
		}
		// Hands the type and upload parameters from the bundle to handleSelection.
		case 11: {
			Bundle bundle = msg.getData();
			// The type is read from the status key, unlike the statis key used by codes 1 and 6.
			// Any of the five values is null if the sender left that key out.
			String flag = bundle.getString("status");
			String filePath = bundle.getString("filepath");
			String fileName = bundle.getString("filename");
			String userId = bundle.getString("userId");
			String endTime = bundle.getString("endtime");
			newAccessoryActivity
					.handleSelection(flag, filePath, fileName, userId, endTime);
			break;
		}
		}
	}
}
