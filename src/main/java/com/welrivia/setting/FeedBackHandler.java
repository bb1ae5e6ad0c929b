/*
 * Main-thread handler for FeedBackActivity. Message 1 carries a server response under "result",
 * which is parsed into PDF bytes. Those bytes are written to the activity's saveDir under a fixed
 * manual file name and then opened in a PDF viewer. Messages 5, 9 and 24 each show one fixed
 * string resource. Every handled path cancels the progress dialog, when one exists, before showing
 * its result. Any other code is ignored.
 */
package com.welrivia.setting;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.dratetro.azt.asignon.R;

import org.melrodex.pdfdroid.analysis.AppUtils;
import org.melrodex.pdfdroid.analysis.ContractXmlParser;
import org.melrodex.pdfdroid.analysis.SignRequestBuilder;
import org.melrodex.ui.viewer.HintMessage;

final class FeedBackHandler extends Handler {

	final FeedBackActivity activity;

	FeedBackHandler(FeedBackActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {

		switch (msg.what) {

		case 1:
			Bundle b1 = msg.getData();
			String serverCont = b1.getString("result");
			byte[] contractCont = ContractXmlParser.parseContractPdf(serverCont)
					.getPdfData();
			// With no PDF bytes, the dialog is dismissed and a no-data hint is shown.
			if (contractCont == null || contractCont.equals("")) {
				
				if (activity.progressDialog != null) {
					activity.progressDialog.cancel();
				}
				HintMessage.presentation(activity, "获取不到数据");
				break;
			}
			// Only a non-empty array is written; a zero-length array falls to the no-data branch
			// below.
			if (contractCont.length > 0) {
				// ManualOpenRunnable opens this same file name, so the two must stay identical.
				boolean status = SignRequestBuilder.writeFileToDirectory(activity.saveDir, "Example Mobile Client App User Manual.pdf",
						contractCont);

				// The dialog is cancelled whether or not the write succeeded, and before the
				// viewer starts.
				if (activity.progressDialog != null) {
					activity.progressDialog.cancel();
				}
				if (status) {
					String path = activity.saveDir
								+ "/" +  "Example Mobile Client App User Manual.pdf";
						Intent intent = AppUtils.createPdfIntent(
								Uri.parse("file://" + path), activity);
						// The viewer receives the module extra "500", the same value
						// ManualOpenRunnable passes.
						intent.putExtra("module", "500");
						activity.startActivity(intent);
				} else {
					HintMessage.presentation(activity,
							activity.getString(R.string.unknown_error));
				}
				
			} else {
				if (activity.progressDialog != null) {
					activity.progressDialog.cancel();
				}
				HintMessage.presentation(activity, "获取不到数据");
				break;
			}

			break;

		// Codes 5, 9 and 24 differ only in which string resource they show.
		case 5:
			if (activity.progressDialog != null) {
				activity.progressDialog.cancel();
			}
			String notice = activity.getString(R.string.content);
			HintMessage.presentation(activity, notice);
			break;

		case 9:
			if (activity.progressDialog != null) {
				activity.progressDialog.cancel();
			}
			String error = activity.getString(R.string.pdf_data);
			HintMessage.presentation(activity, error);
			break;

		case 24:
			if (activity.progressDialog != null) {
				activity.progressDialog.cancel();
			}
			String unkonwn = activity.getString(R.string.unknown_error);
			HintMessage.presentation(activity, unkonwn);
			break;

		default:
			break;

		}

	}

}
