/*
 * Dispatches message codes for the to-do contract screen, which keeps three list helpers: done,
 * awaiting approval and awaiting sign-off. Every message first dismisses the progress of whichever
 * helpers exist. Codes 1, 2 and 13 go to the sign-off helper; 15 and 16 go to the approval helper;
 * 3, 4 and 6 go to the done helper. Error codes show fixed hints, and code 100 pages the list of
 * the current tab.
 */
package org.melrodex.contractdroid.activity;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.dratetro.azt.asignon.R;

import org.melrodex.ui.viewer.HintMessage;

final class DoTheContractHandler extends Handler {
	final DoTheContractActivity activity;

	DoTheContractHandler(DoTheContractActivity a) {
		activity = a;
	}

	public final void handleMessage(Message msg) {
		// The null checks show the helpers can be absent, which is why each branch below calls the
		// matching ensure method before using its helper.
		if (activity.doContractHandler != null) {
			activity.doContractHandler.dismissProgress();
		}
		if (activity.approveHandler != null) {
			activity.approveHandler.dismissProgress();
		}
		if (activity.toBeSignedHandler != null) {
			activity.toBeSignedHandler.dismissProgress();
		}
		
		switch (msg.what) {
		default:
			return;
		case 1://待班签收合同查询成功
			Bundle data = msg.getData();
			String xmldata = data.getString("xmldata");
			String signature = data.getString("signatureStutis");
			String status = data.getString("status");
			activity.ensureToBeSignedList(); 
			activity.toBeSignedHandler.parseContractList(xmldata);// 待签收合同
			break;
		case 15://待办签核合同查询成功
			Bundle data15 = msg.getData();
			String xmldata15 = data15.getString("xmldata");
			String signature15 = data15.getString("signatureStutis");
			String status15 = data15.getString("status");
			activity.ensureApproveList();
			activity.approveHandler.handleListResponse(xmldata15);//待办签核
			break;
		case 3://已办我批合同查询成功
			Bundle data3 = msg.getData();
			// Code 3 reads its XML from "xmlDoc", not "xmldata" as codes 1 and 15 do. The sender
			// must use the same key.
			String xmldata3 = data3.getString("xmlDoc");
			String flag = data3.getString("status");
			activity.ensureDoContractList();
			activity.doContractHandler.parsePendingContractList(xmldata3);
			break;
		case 4://已办我签合同查询成功
			Bundle data4 = msg.getData();
			String xmldata4 = data4.getString("xmlDoc");
			String docId = data4.getString("docId");
			activity.ensureDoContractList();
			activity.doContractHandler.openApproveDetails(xmldata4,docId);
			break;
		case 2://接收签收合同参数成功
			Bundle data2 = msg.getData();
			String uriStr2 = data2.getString("uriStr");
			String module = data2.getString("module");
			String docId2 = data2.getString("docId");
			Uri dataUri = Uri.parse(uriStr2);
			activity.ensureToBeSignedList();
			activity.toBeSignedHandler.openContract(dataUri, module, docId2);
			break;
		case 16:// 接收待办签核合同参数成功
			Bundle data16 = msg.getData();
			String uriStr16 = data16.getString("uriStr");
			String module16 = data16.getString("module");
			String docId16 = data16.getString("docId");
			// The "revokeId" extra becomes the fourth argument of the approval helper's
			// openContract.
			String seqNo16 = data16.getString("revokeId");
			Uri dataUri16 = Uri.parse(uriStr16);
			activity.ensureApproveList();
			activity.approveHandler.openContract(dataUri16, module16, docId16,
					seqNo16);
			break;
		case 6:// 接收我批合同参数成功
			Bundle data6 = msg.getData();
			String uriStr6 = data6.getString("uriStr");
			String module6 = data6.getString("module");
			String isApprove6 = data6.getString("isApprove");
			String docId6 = data6.getString("docId");
			Uri dataUri6 = Uri.parse(uriStr6);
			activity.ensureDoContractList();
			activity.doContractHandler.openPendingContract(dataUri6, module6, docId6,
					isApprove6);
			break;

		case 13:// 接收待班签收合同参数成功
			Bundle data13 = msg.getData();
			// Code 13 reads "xmlDoc" and "docId" and passes them as the XML and id for the
			// sign-off details.
			String uriStr13 = data13.getString("xmlDoc");
			String signatureStutis = data13.getString("docId");
			activity.ensureToBeSignedList();
			activity.toBeSignedHandler.openContractDetails(uriStr13, signatureStutis);
			break;
		case 7:// 地址错误
			String msg7 = activity.getString(R.string.url_error);
			HintMessage.presentation(activity, msg7);
			break;
		case 8:// 服务器异常
			String msg8 = activity.getString(R.string.serve_Exception);
			HintMessage.presentation(activity, msg8);
			break;
		case 9:
			String msg9 = activity.getString(R.string.pdf_data);
			HintMessage.presentation(activity, msg9);
			break;
		case 5:
			String msg5 = activity.getString(R.string.content);
			HintMessage.presentation(activity, msg5);
			
			break;
		case 23:
			String falg = msg.getData().getString("falg");
			// Interpreting the flag for code 23 is left to showGainContractHint.
			DoTheContractActivity.showGainContractHint(activity, falg);
			
			break;
		case 12:
			String msg12 = activity.getString(R.string.no_content_intent);
			HintMessage.presentation(activity, msg12);
			break;
		case 10:
			String msg10 = activity.getString(R.string.no_sdcard);
			HintMessage.presentation(activity, msg10);
			break;
		case 24:
			String msg24 = activity.getString(R.string.unknown_error);
			HintMessage.presentation(activity, msg24);
			break;
		case 100:// 滚动到底部，加载当前列表的下一页
			// The key is trimmed but, unlike in the signing handler, an empty key is not
			// normalised before being passed on.
			String key100 = activity.searchEditText.getText().toString().trim();
			// Paging follows tabIndex: 0 is the done list, 1 approval, 2 sign-off. Any other index
			// loads nothing.
			if (activity.tabIndex == 0) {
				activity.ensureDoContractList();
				activity.doContractHandler.loadNextPage(key100);
			} else if (activity.tabIndex == 1) {
				activity.ensureApproveList();
				activity.approveHandler.loadNextPage(key100);
			} else if (activity.tabIndex == 2) {
				activity.ensureToBeSignedList();
				activity.toBeSignedHandler.loadNextPage(key100);
			}
			break;
		}
	}
}
