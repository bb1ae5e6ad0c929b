package org.melrodex.pdfdroid.activity;

import android.os.Message;

import org.melrodex.pdfdroid.analysis.AppUtils;
import org.melrodex.pdfdroid.analysis.ContractXmlParser;
import org.melrodex.pdfdroid.analysis.SignRequestBuilder;
import org.melrodex.pdfdroid.network.HttpClient;
import org.melrodex.pdfdroid.url.ApiUrls;

/**
 * 
 * 下载文件线程
 * 
 */
final class DownloadFileRunnable implements Runnable {
	final FileDownLoadManageActivity activity;
	/** 合同Id */
	private final String docId;
	/** 编码文件名 */
	private final String fileName;
	/** 下载模块 */
	private final String type;
	/** 存放编码文件名 */
	private final String url;
	/** 下载类型 */
	private final String status;

	DownloadFileRunnable(FileDownLoadManageActivity activity, String docId, String fileName, String type, String url, String status) {
		this.activity = activity;
		this.docId = docId;
		this.fileName = fileName;
		this.type = type;
		this.url = url;
		this.status = status;
	}

	@Override
	public final void run() {
		// downloadedCount is read once and goes into both the URL and the body as text. A URL that
		// comes back empty posts code 7 instead of sending a request.
		String downloadedCount = String.valueOf(activity.downloadedCount);
		String requestUrl = ApiUrls.buildDocumentApi208Url(activity.conUrl, docId, fileName, type, downloadedCount);
		if (AppUtils.isEmpty(requestUrl)) {
			Message msg = activity.handler.obtainMessage();
			msg.what = 7;
			activity.handler.sendMessage(msg);
		} else {
			// 发送请求并解析返回结果
			byte[] body = SignRequestBuilder.buildPageStatusXml(docId, fileName, ContractXmlParser.encodeBase64Utf8(url), type, downloadedCount);
			String xmlDoc = HttpClient.sendRequest(requestUrl, body);
			// Mode 1 passes "" second and docId third. The fetch runnables put docId second.
			FileDownLoadManageActivity.dispatchResponse(activity, xmlDoc, "", this.docId, 1);
		}
	}
}
