/*
 * Uploads a new seal image off the UI thread through AsyncTask. doInBackground builds the URL,
 * encodes the bitmap as Base64 PNG and the trimmed seal name as Base64 UTF-8, then posts the
 * request. onPostExecute passes the response to AddSealActivity.handleUploadResult on the UI
 * thread. sealBitmap, sealType and the login fields must be set on the activity before execute().
 */
package com.dratetro.azt.asignon;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

import org.melrodex.pdfdroid.analysis.AppUtils;
import org.melrodex.pdfdroid.analysis.ContractXmlParser;
import org.melrodex.pdfdroid.analysis.SignRequestBuilder;
import org.melrodex.pdfdroid.network.HttpClient;
import org.melrodex.pdfdroid.url.ApiUrls;

/**
 * 上传新建的印模：名称、类型和PNG图片
 */
final class SealUploadTask extends AsyncTask<Object, Void, String> {
	final AddSealActivity activity;

	SealUploadTask(AddSealActivity activity) {
		this.activity = activity;
	}

	@Override
	protected String doInBackground(Object... params) {
		String url = ApiUrls.buildSealApi123Url(activity.conUrl);
		if (AppUtils.isEmpty(url)) {
			// Code 6 is sent and null returned; onPostExecute still runs and receives that null.
			activity.handler.sendEmptyMessage(6);
			return null;
		}
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// PNG is lossless, so the quality value 100 has no effect; PNG keeps any transparency in
		// the seal image.
		activity.sealBitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
		String image = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
		// Leading and trailing spaces are dropped before the name is encoded.
		String sealName = activity.sealNameEdit.getText().toString().trim();
		byte[] requestXml = SignRequestBuilder.buildSealCreateXml(activity.loginName, activity.userId,
				activity.orgId, ContractXmlParser.encodeBase64Utf8(sealName), activity.sealType, image);
		return HttpClient.sendRequest(url, requestXml);
	}

	@Override
	protected void onPostExecute(String result) {
		AddSealActivity.handleUploadResult(activity, result);
	}
}
