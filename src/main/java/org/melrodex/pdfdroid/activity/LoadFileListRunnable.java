/*
 * Background task that sends the search text, Base64 encoded, with the module and the activity's
 * downloadFilter to the list URL, parses the names in the reply and passes them to the manage
 * activity as a file name list.
 */
package org.melrodex.pdfdroid.activity;

import android.os.Message;

import java.util.ArrayList;

import org.melrodex.pdfdroid.analysis.AppUtils;
import org.melrodex.pdfdroid.analysis.ContractXmlParser;
import org.melrodex.pdfdroid.analysis.SignRequestBuilder;
import org.melrodex.pdfdroid.network.HttpClient;
import org.melrodex.pdfdroid.url.ApiUrls;

/**
 * 
 * 加载文件列表线程
 * 
 */
final class LoadFileListRunnable implements Runnable {
	final FileDownLoadManageActivity activity;
	/** 搜索内容 */
	private final String docId;
	/** 请求模块 */
	private final String module;

	LoadFileListRunnable(FileDownLoadManageActivity activity, String docId, String module) {
		this.activity = activity;
		this.docId = docId;
		this.module = module;
	}

	@Override
	public final void run() {
		// 发送请求
		Message message = activity.handler.obtainMessage();
		String requestUrl = ApiUrls.buildFlag86Url(activity.conUrl);
		if (AppUtils.isEmpty(requestUrl)) {
			message.what = 6;
		} else {
			// 发送请求并解析返回结果
			byte[] body = SignRequestBuilder.buildDocumentStatusXml(ContractXmlParser.encodeBase64Utf8(docId), module, activity.downloadFilter);
			String xmlDoc = HttpClient.sendRequest(requestUrl, body);
			// An empty reply, or one from which no name list can be parsed, sends nothing to the
			// activity.
			if (!AppUtils.isEmpty(xmlDoc)) {
				// 解析返回信息
				ArrayList mapList = ContractXmlParser.parseNames(xmlDoc);
				if (mapList != null) {
					FileDownLoadManageActivity.sendFileNameList(activity, mapList);
				}
			}
		}
	}
}
