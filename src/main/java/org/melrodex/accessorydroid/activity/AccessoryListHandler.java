/*
 * Runs on the handler's thread and turns the codes that worker tasks post into UI actions. Each
 * message first closes the activity's progress dialog. Most codes then show a fixed hint string.
 * The others read values from the message's Bundle and pass them to static methods of
 * AccessoryListActivity, or start the attachment details screen.
 */
package org.melrodex.accessorydroid.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.dratetro.azt.asignon.R;

import org.melrodex.ui.viewer.HintMessage;

final class AccessoryListHandler extends Handler {
	AccessoryListHandler(final AccessoryListActivity activity) {
		this.activity = activity;
	}

	final AccessoryListActivity activity;

	@Override
	public final void handleMessage(Message msg) {
		// This runs before the switch, so every code ends the wait dialog, including codes with no
		// case.
		if (activity.progressDialog != null) {
			activity.progressDialog.cancel();
		}
		// Codes match those sent by the worker tasks. 1 is a list reply, 3 a timeout, 5 attachment
		// details, 7 an empty URL, 11 a file action, 14 a revocation reply and 23 a parse flag.
		switch (msg.what) {
		case 1:
			// The "xmlDoc" and "status" keys must match the Bundle that dispatchResult fills for a
			// list reply.
			String strRet = msg.getData().getString("xmlDoc");
			String done = msg.getData().getString("status");
			AccessoryListActivity.handleAccessoryList(activity, strRet, done);
			break;
		case 3:
			HintMessage.presentation(activity,
					activity.getString(R.string.content));
			break;
		case 5:
			String xmlStr = msg.getData().getString("xmlDoc");
			// The details screen receives the raw reply plus the module, conUrl and the static
			// userId and loginName, so those must already be set on the activity.
			Intent intent = new Intent(activity, AccessoryDownLoadDetailsActivity.class);
			intent.putExtra("xmlDoc", xmlStr);
			intent.putExtra("docId", msg.getData().getString("docId"));
			intent.putExtra("module", activity.module);
			intent.putExtra("userId", AccessoryListActivity.userId);
			intent.putExtra("loginname", AccessoryListActivity.loginName);
			intent.putExtra("conUrl", activity.conUrl);
			activity.startActivity(intent);
			break;
		case 7:
			HintMessage.presentation(
					activity,
					activity.getString(R.string.url_error));
			break;
		case 8:
			HintMessage.presentation(
					activity,
					activity.getString(R.string.serve_Exception));
			break;
		case 9:
			HintMessage.presentation(
					activity,
					activity.getString(R.string.pdf_data));
			break;
		case 10:
			HintMessage.presentation(
					activity,
					activity.getString(R.string.no_sdcard));
			break;
		case 11:
			Bundle bundle = msg.getData();
			strRet = bundle.getString("status");
			String docId = bundle.getString("docId");
			// The returned value is not stored; only status, docId and lastpage reach
			// performAction.
			bundle.getString("editTextData");
			String lastpage = bundle.getString("lastpage");
			AccessoryListActivity.performAction(activity, strRet, docId, lastpage);
			break;
		case 12:
			HintMessage.presentation(
					activity,
					activity.getString(R.string.no_content_intent));
			break;
		case 14:
			strRet = msg.getData().getString("xmlDoc");
			docId = msg.getData().getString("docId");
			AccessoryListActivity.handleRevocation(activity, strRet, docId);
			break;
		case 23:
			String falg = msg.getData().getString("falg");
			// Only "1" and "error" produce a hint; any other flag, including null, closes the
			// dialog silently.
			if ("1".equals(falg)) {
				HintMessage.presentation(
						activity,
						activity.getString(R.string.serve_Exception));
			} else if ("error".equals(falg)) {
				HintMessage.presentation(
						activity,
						activity.getString(R.string.pdf_data_incomplete));
			}
			break;
		case 24:
			HintMessage.presentation(activity,
					activity.getString(R.string.unknown_error));
			break;
		default:
			break;
		}
	}
}
