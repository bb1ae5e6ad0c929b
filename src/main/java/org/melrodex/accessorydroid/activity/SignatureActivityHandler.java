/*
 * Receives result and status codes for the signature screen and acts on them on the handler's
 * thread, cancelling any pending progress dialog first. Codes 1, 2, 13 and 98 carry bundle data
 * that becomes a parsed list, an opened viewer, a details screen or search suggestions. Codes 97,
 * 99 and 100 start new searches or page loads. Code 23 passes its flag to showLoadFailedHint, and
 * the remaining listed codes show a fixed hint text.
 */
package org.melrodex.accessorydroid.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.dratetro.azt.asignon.R;

import java.util.ArrayList;

import org.melrodex.pdfdroid.analysis.AppUtils;
import org.melrodex.ui.viewer.HintMessage;

/**
 *消息执行
 */
final class SignatureActivityHandler extends Handler {
	final AccessorySignatureerActivity signatureerActivity;

	SignatureActivityHandler(AccessorySignatureerActivity signatureerActivity) {
		this.signatureerActivity = signatureerActivity;
	}

	public void handleMessage(Message msg) {
		// The dialog is cancelled rather than dismissed, so any cancel listener on it also runs.
		// This happens even for codes that start a new request.
		if (signatureerActivity.progressDialog != null) {
			signatureerActivity.progressDialog.cancel();
		}
		switch (msg.what) {
		case 1: {
			Bundle bundle = msg.getData();
			// The three values reach parseAccessoryList in the order result, status,
			// signatureStutis, not in the order they are read here.
			String result = bundle.getString("xmldata");
			String signatureStutis = bundle.getString("signatureStutis");
			String status = bundle.getString("status");
			signatureerActivity.parseAccessoryList(result,status,signatureStutis);
			break;
		}
		case 2: {
			Bundle bundle = msg.getData();
			String path = bundle.getString("uriStr");
			String module = bundle.getString("module");
			String id = bundle.getString("docId");
			// uriStr must be present, because Uri.parse throws NullPointerException on null.
			Uri uri = Uri.parse(path);
			signatureerActivity.openViewer(uri, module, id);
			break;
		}
		case 3: {
			String message = signatureerActivity.getString(R.string.pdf_data);
			HintMessage.presentation(signatureerActivity, message);
			break;
		}
		case 5: {
			String message = signatureerActivity.getString(R.string.content);
			HintMessage.presentation(signatureerActivity, message);
			break;
		}
		case 7: {
			String message = signatureerActivity.getString(R.string.url_error);
			HintMessage.presentation(signatureerActivity, message);
			break;
		}
		case 8: {
			String message = signatureerActivity.getString(R.string.serve_Exception);
			HintMessage.presentation(signatureerActivity, message);
			break;
		}
		case 9: {
			String message = signatureerActivity.getString(R.string.pdf_data);
			HintMessage.presentation(signatureerActivity, message);
			break;
		}
		case 10: {
			String message = signatureerActivity.getString(R.string.no_sdcard);
			HintMessage.presentation(signatureerActivity, message);
			break;
		}

		case 12: {
			String message = signatureerActivity.getString(R.string.no_content_intent);
			HintMessage.presentation(signatureerActivity, message);
			break;
		}
		// Code 13 opens the download details screen with the received XML, the module id, and this
		// activity's user, login and URL fields.
		case 13: {
			Bundle bundle = msg.getData();
			String result = bundle.getString("xmlDoc");
			Intent intent = new Intent(signatureerActivity,
					AccessoryDownLoadDetailsActivity.class);
			intent.putExtra("xmlDoc", result);
			intent.putExtra("module", signatureerActivity.moduleId);
			intent.putExtra("userId", signatureerActivity.userId);
			intent.putExtra("loginname", signatureerActivity.loginName);
			intent.putExtra("conUrl", signatureerActivity.conUrl);
			signatureerActivity.startActivity(intent);
			break;
		}
		case 97:
			signatureerActivity.searchAccessories();
			break;
		// Code 98 hands the fileNmeList entry from the bundle to the search field's suggestions;
		// if the key is missing, null is passed.
		case 98: {
			Bundle bundle = msg.getData();
			ArrayList<String> fileNmeList = bundle.getStringArrayList("fileNmeList");
			signatureerActivity.autoCompleteEditText.setSuggestions(fileNmeList);
			break;
		}
		// Code 99 queries names for the trimmed search text, or for an empty string when there is
		// no text, as long as isActivated holds; otherwise a refresh message is posted.
		case 99: {
			String num = signatureerActivity.autoCompleteEditText.getText()
			.toString().trim();
			if (AppUtils.isEmpty(num)) {
				num = "";
			}
			if (AppUtils.isActivated(signatureerActivity)) {
				signatureerActivity.queryFileNames(num, signatureerActivity.userId);
			} else {
				AppUtils.sendRefreshMessage(signatureerActivity.messageHandler);
			}
			break;
		}
		case 23: {
			Bundle bundle = msg.getData();
			String falg = bundle.getString("falg");
			signatureerActivity.showLoadFailedHint(falg);
			break;
		}
		case 24: {
			String message = signatureerActivity.getString(R.string.unknown_error);
			HintMessage.presentation(signatureerActivity, message);
			break;
		}
		// Code 100 comes from the scroll listener at the bottom of the list. The next page loads
		// in mode "6" only while pages remain: page 2 of 3 asks for page "3".
		case 100: {
			// loadMode is compared with pageCount as the current page number. For example, with
			// loadMode 3 and pageCount 3 nothing is requested.
			if (signatureerActivity.loadMode < signatureerActivity.pageCount) {
				String keywords = signatureerActivity.autoCompleteEditText.getText()
				.toString().trim();
				if (AppUtils.isEmpty(keywords)) {
					keywords = "";
				}
				if (AppUtils.isActivated(signatureerActivity)) {
					signatureerActivity.loadAccessoryList(keywords, signatureerActivity.userId, "6",
							String.valueOf(signatureerActivity.loadMode + 1));
				} else {
					AppUtils.sendRefreshMessage(signatureerActivity.messageHandler);
				}
			}
			break;
		}
		// Codes with no case, such as 4 and 6, have no effect beyond the dialog cancel.
		default:
			break;
		}
	}
}
