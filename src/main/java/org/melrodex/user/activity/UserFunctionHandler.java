/*
 * Turns result messages posted for a UserFunctionActivity into on-screen hints and follow-up
 * navigation. Each message first cancels activity.progressDialog, which UserFunctionPwdListener
 * sets before starting its task; then the message's what code picks a branch. Result-bearing codes
 * read a "falg" string from the message data and test it with AppUtils.isSuccessResponse; on
 * failure, that raw string is shown to the user as the hint. Codes without a case only dismiss the
 * dialog.
 */
package org.melrodex.user.activity;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.dratetro.azt.asignon.R;

import org.melrodex.pdfdroid.analysis.AppUtils;
import org.melrodex.ui.viewer.HintMessage;

/**handle类*/
final class UserFunctionHandler extends Handler {
	UserFunctionHandler(UserFunctionActivity userFunctionActivity) {
		activity = userFunctionActivity;
	}

	final UserFunctionActivity activity;

	public final void handleMessage(Message message) {
		// The dialog field is null if no dialog was ever shown on this activity, so it is checked
		// first.
		if (activity.progressDialog != null) {
			activity.progressDialog.cancel();
		}
		switch (message.what) {
		case 15: // '\017'
			String versionFalg = message.getData().getString("falg");
			if (AppUtils.isSuccessResponse(versionFalg)) {
				String sucess = activity.getString(R.string.user_register_succeed);
				HintMessage.presentation(activity, sucess);
				// With isCert set, the next step depends on whether a Base64 certificate is cached
				// under "<uname>_pfxDataBase64": empty or missing opens cert function "4",
				// otherwise "2". If uname is absent, String.valueOf turns null into "null", so the
				// key becomes "null_pfxDataBase64".
				if (activity.isCert) {
					activity.prefs = activity.getSharedPreferences(UserFunctionActivity.preferenceName, 
							Context.MODE_PRIVATE);
					String uname = activity.prefs.getString("uname", null);
					String user64ebase = activity.prefs.getString(new StringBuilder(String.valueOf(uname)).append("_pfxDataBase64")
							.toString(), null);
					if (AppUtils.isEmpty(user64ebase))
						UserFunctionActivity.openCertFunction(activity, "4");
					else
						UserFunctionActivity.openCertFunction(activity, "2");
				} else {
					activity.finish();
				}
			} else {
				HintMessage.presentation(activity, versionFalg);
			}
			break;
			
		case 16: // '\020'
			String cancleFlag = message.getData().getString("falg");
			// Unlike code 15, success here always finishes the activity, with no isCert branch.
			if (AppUtils.isSuccessResponse(cancleFlag)) {
				String success = activity.getString(R.string.equipment_already_cancel);
				HintMessage.presentation(activity, success);
				activity.finish();
			} else {
				HintMessage.presentation(activity, cancleFlag);
			}
			break;

		case 18: // '\022'
			String updateFlag = message.getData().getString("falg");
			if (AppUtils.isSuccessResponse(updateFlag)) {
				String sucess = activity.getString(R.string.alert_pwd_succeed);
				HintMessage.presentation(activity, sucess);
				activity.finish();
			} else {
				HintMessage.presentation(activity, updateFlag);
			}
			break;
		case 9: // '\t'
			String pdf_data = activity.getString(R.string.pdf_data);
			HintMessage.presentation(activity, pdf_data);
			break;

		case 6: // '\006'
			String no_url = activity.getString(R.string.no_url);
			HintMessage.presentation(activity, no_url);
			break;

		case 10: // '\n'
			String no_sdcard = activity.getString(R.string.no_sdcard);
			HintMessage.presentation(activity, no_sdcard);
			break;

		case 5: // '\005'
			String content = activity.getString(R.string.content);
			HintMessage.presentation(activity, content);
			break;

		case 23: // '\027'
			String flag = message.getData().getString("falg");
			// Only "1" and "error" produce a hint here; any other flag, including null, leaves the
			// screen unchanged apart from the cancelled dialog.
			if ("1".equals(flag)) {
				String serve_Exception = activity.getString(R.string.serve_Exception);
				HintMessage.presentation(activity, serve_Exception);
			} else if ("error".equals(flag)) {
				String incomplete = activity.getString(R.string.pdf_data_incomplete);
				HintMessage.presentation(activity, incomplete);
			}
			break;

		case 24: // '\030'
			String unknown = activity.getString(R.string.unknown_error);
			HintMessage.presentation(activity, unknown);
			break;

		case 12: // '\f'
			String no_content_intent = activity.getString(R.string.no_content_intent);
			HintMessage.presentation(activity, no_content_intent);
			break;

		case 25: // '\031'
			String found_xml_Exception = activity.getString(R.string.found_xml_Exception);
			HintMessage.presentation(activity, found_xml_Exception);
			break;
		}
	}
}
