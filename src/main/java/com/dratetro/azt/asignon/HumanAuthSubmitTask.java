/*
 * Builds and sends the identity-verification request for the HumanAuthenti page. It fetches the
 * endpoint URL, encodes both ID-card photos as Base64 JPEG and Base64-encodes the names. It then
 * picks the personal or organization request body from the activity's naturalPerson flag and
 * passes the raw server response to HumanAuthenti.dispatchResult. The activity's bitmaps and
 * organization fields must be filled before run() is called.
 */
package com.dratetro.azt.asignon;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

import org.melrodex.pdfdroid.analysis.AppUtils;
import org.melrodex.pdfdroid.analysis.ContractXmlParser;
import org.melrodex.pdfdroid.analysis.SignRequestBuilder;
import org.melrodex.pdfdroid.network.HttpClient;
import org.melrodex.pdfdroid.url.ApiUrls;

/**
 * 提交实名认证：个人信息和身份证正反面照片，机构认证另带机构信息和营业执照照片
 */
final class HumanAuthSubmitTask implements Runnable {
	final HumanAuthenti activity;
	private final String name;
	private final String phone;
	private final String idCardNum;

	HumanAuthSubmitTask(HumanAuthenti activity, String name, String phone, String idCardNum) {
		this.activity = activity;
		this.name = name;
		this.phone = phone;
		this.idCardNum = idCardNum;
	}

	/**
	 * Compresses at JPEG quality 80 and Base64-encodes with DEFAULT flags, which insert line
	 * breaks into the output text.
	 */
	private static String toBase64Jpeg(Bitmap bitmap) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);
		return new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
	}

	@Override
	public final void run() {
		String url = ApiUrls.buildApiUrl(activity.conUrl, "UserInfoServlet", 116);
		// An empty URL sends code 6 and stops before any photo is encoded or any request is made.
		if (AppUtils.isEmpty(url)) {
			activity.handler.sendEmptyMessage(6);
			return;
		}
		// frontBitmap and backBitmap must both be set; compress is called on them directly.
		String front = toBase64Jpeg(activity.frontBitmap);
		String back = toBase64Jpeg(activity.backBitmap);
		String enOrgName = ContractXmlParser.encodeBase64Utf8(activity.orgName);
		String enName = ContractXmlParser.encodeBase64Utf8(name);
		byte[] requestXml;
		// true sends only personal fields; false adds the org short name and location (Base64
		// UTF-8), the org phone, business data and business-licence image, which are passed as
		// held.
		if (activity.naturalPerson) {
			requestXml = SignRequestBuilder.buildAuthXml(activity.states, activity.account, activity.userId,
					enOrgName, activity.orgId, enName, phone, idCardNum, front, back);
		} else {
			requestXml = SignRequestBuilder.buildOrganizationAuthXml(activity.states, activity.account,
					activity.userId, enOrgName, activity.orgId, enName, phone, idCardNum, front, back,
					ContractXmlParser.encodeBase64Utf8(activity.orgShortName), activity.orgPhone,
					ContractXmlParser.encodeBase64Utf8(activity.orgLocation), activity.orgBusiness,
					activity.orgBusinessImg);
		}
		String result = HttpClient.sendRequest(url, requestXml);
		// The result, whatever it is, is handed on unparsed; interpreting it is left to
		// dispatchResult.
		HumanAuthenti.dispatchResult(activity, result);
	}
}
