/*
 * Turns numeric codes posted by the signing screen's background work into UI actions. Every
 * message first cancels any progress dialog, so each code ends the spinner, even unknown codes,
 * which are then ignored. Codes 1, 2, 13 and 15 unpack Bundle data and pass it to activity
 * methods. Codes 3, 5, 7–10, 12 and 24 show a fixed hint, and 14 and 23 choose a hint from the
 * "falg" extra. Codes 97–100 drive search, suggestions and paging.
 */
package org.melrodex.contractdroid.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.dratetro.azt.asignon.R;

import java.util.ArrayList;

import org.melrodex.pdfdroid.analysis.AppUtils;
import org.melrodex.ui.viewer.HintMessage;

final class ContractSignaturerHandler extends Handler {
	final ContractSignaturerActivity activity;

	ContractSignaturerHandler(ContractSignaturerActivity a) {
		activity = a;
	}

	public final void handleMessage(Message msg) {
		// The null check matters because the dialog exists only after a path such as the fetch
		// confirmation has created it.
		if (activity.progressDialog != null) {
			activity.progressDialog.cancel();
		}
		switch (msg.what) {
		default:
			return;
		case 97:
			activity.searchContract();
			break;
		case 98:
			// 搜索联想成功
			Bundle data299 = msg.getData();
			// The key "fileNmeList" must match, spelling included, the key the sender used, or the
			// list comes back null.
			ArrayList<String> fileNameList = data299.getStringArrayList("fileNmeList");
			activity.searchEditText.setSuggestions(fileNameList);
			break;
		case 1:
			Bundle data = msg.getData();
			String xmldata = data.getString("xmldata");
			String signature = data.getString("signatureStutis");
			String status = data.getString("status");
			
			// The raw XML and the status string go to parseContractList, which builds the list
			// from them.
			ContractSignaturerActivity.parseContractList(activity, xmldata, status);
		
			
			break;
		case 3:// PDF文档读取失败
			String msg3 = activity.getString(R.string.pdf_data);
			HintMessage.presentation(activity, msg3);
			break;
		case 2:
			Bundle data2 = msg.getData();
			String uriStr = data2.getString("uriStr");
			String module = data2.getString("module");
			String docId = data2.getString("docId");
			Uri dataUri = Uri.parse(uriStr);
			// The URI string, module and document id from the Bundle are handed on so the activity
			// can open the document.
			activity.openContract(dataUri,module,docId);
			
			break;
		case 7:// 地址错误
			String msg7 = activity.getString(R.string.url_error);
			HintMessage.presentation(activity, msg7);
			break;
		case 8://服务异常
			String msg8 = activity.getString(R.string.serve_Exception);
			HintMessage.presentation(activity, msg8);
			break;
		case 9:// pdf异常
			String msg9 = activity.getString(R.string.pdf_data);
			HintMessage.presentation(activity, msg9);
			break;
		case 10:
			String str = activity.getString(R.string.no_sdcard);
			HintMessage.presentation(activity, str);
			break;
		case 12:
			String msg12 = activity.getString(R.string.no_content_intent);
			HintMessage.presentation(activity, msg12);
			break;
		case 5:
			String msg5 = activity.getString(R.string.content);
			HintMessage.presentation(activity, msg5);
			break;
		case 13:
			// 获取合同成功
			Bundle data13 = msg.getData();
			String xmlDoc13 = data13.getString("xmlDoc");
			String docId13 = data13.getString("docId");
			// Code 13 carries a fetched contract's XML and id. It opens the download-details
			// screen, adding the activity's module, user and server fields to the intent.
			Intent i = new Intent(activity, ContractDownLoadDetailsActivity.class);
			i.putExtra("xmlDoc",xmlDoc13);
			i.putExtra("docId",docId13);
			i.putExtra("module", activity.module);
			i.putExtra("userId", activity.userId);
			i.putExtra("loginname",activity.loginName);
			i.putExtra("conUrl", activity.conUrl);
			
			activity.startActivity(i);
			break;
		case 24:
			String msg24 = activity.getString(R.string.unknown_error);//未知错误
			HintMessage.presentation(activity, msg24);
			break;
		case 23:
			String falg = msg.getData().getString("falg");
			// Only "1" and "error" produce a hint. Any other flag value, including null, ends the
			// message silently.
			if("1".equals(falg)){
				String massage = activity.getString(R.string.serve_Exception);
				HintMessage.presentation(activity, massage);
			}else if("error".equals(falg)){
				String massage = activity.getString(R.string.pdf_data_incomplete);
				HintMessage.presentation(activity, massage);
			}
			
			break;
		case 14:
			//判断撤回
			String falg14 = msg.getData().getString("falg");
			// Revocation reports success for "1" and failure for "0". Any other value shows
			// nothing.
			if("1".equals(falg14)){
				String massage = activity.getString(R.string.revocation_ontract_succeed);
				HintMessage.presentation(activity, massage);
			}else if("0".equals(falg14)){
				String massage = activity.getString(R.string.revocation_ontract_failure);
				HintMessage.presentation(activity, massage);
			}
			
			break;
		case 15:
			// 确定合同成功调用
			Bundle data151 = msg.getData();
			String isSuesss = data151.getString("isSuesss");
			String xmldata151 = data151.getString("xmldata");
			String signatureStutis151 = data151.getString("signatureStutis");
			activity.openSignatureActivity(signatureStutis151,xmldata151,isSuesss);
			break;
		case 99:// 搜索
			String filterKey = activity.searchEditText.getText().toString().trim();
			// A blank search field is normalised to the empty string before querying.
			if (AppUtils.isEmpty(filterKey)) {
				filterKey = "";
			}
			// The query runs only when AppUtils.isActivated approves the activity. Otherwise
			// sendRefreshMessage is called with the activity's handler instead.
			if (AppUtils.isActivated(activity)) {
				ContractSignaturerActivity.startQuery(activity,filterKey,
						activity.userId);
			} else {
				AppUtils.sendRefreshMessage(activity.handler);
			}
			break;
		case 100:// 上拉
			// Paging guard. With pageNumber 2 and pageCount 3, page "3" is requested. Once
			// pageNumber reaches pageCount, scrolling to the bottom does nothing.
			if (activity.pageNumber < activity.pageCount) {
				String filterKey1 = activity.searchEditText.getText().toString().trim();
				if (AppUtils.isEmpty(filterKey1)) {
					filterKey1 = "";
				}
				// listStatus "6" is stored on the activity before loading, and the same value is
				// passed to loadContracts.
				activity.listStatus = "6";
				String pagNum = String.valueOf(activity.pageNumber + 1);
				if (AppUtils.isActivated(activity)) {
					activity.loadContracts(ContractSignaturerActivity.signatureStatus, filterKey1,activity.listStatus, pagNum);
				} else {
					AppUtils.sendRefreshMessage(activity.handler);
				}
			}
			break;
		}
	}
}
