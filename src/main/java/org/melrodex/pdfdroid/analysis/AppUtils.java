/*
 * Static helpers for the PDF signing app. They convert date text to milliseconds, build an intent
 * that opens a PDF in ViewerActivity and locate the app directory. They also map seal error codes
 * and result codes to messages or flags, read the signing URL from preferences, and detect tablets
 * and a device identifier. The methods share no state, except that getDeviceUuid relies on
 * isTablet to choose how the identifier is built.
 */
package org.melrodex.pdfdroid.analysis;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.dratetro.azt.asignon.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

import org.melrodex.pdfdroid.network.ActivationChecker;
import org.melrodex.pdfdroid.url.ApiUrls;
import org.melrodex.ui.viewer.ViewerActivity;

public final class AppUtils {

	/**
	 * 转换时间为毫秒数
	 */
	public static long parseDate(String time, String format)
			throws ParseException {
		// Uses the default locale and time zone; text that does not match the pattern throws
		// ParseException to the caller, and a parsed date becomes milliseconds since the epoch.
		SimpleDateFormat df = new SimpleDateFormat(format);
		Date d = df.parse(time);
		if (d == null) {
			return 0l;
		}
		return d.getTime();
	}

	/**
	 * 根据文件Uri创建Intent
	 */
	public static Intent createPdfIntent(Uri uri, Context context) {
		Intent intent = new Intent();
		// An explicit class makes the system deliver the intent to ViewerActivity only, with the
		// uri and the PDF MIME type as its data.
		intent.setClass(context, ViewerActivity.class);
		intent.setDataAndType(uri, "application/pdf");
		return intent;
	}

	/**
	 * 获取程序目录，不存在时创建
	 */
	public static String getAppDirectory() {
		SignRequestBuilder suru = new SignRequestBuilder();
		// "esa" is appended straight onto the root path, and the returned path always ends with
		// "/", so callers can append a file name directly.
		String appDir = suru.getRootPath().concat("esa");
		if (!SignRequestBuilder.fileExists(appDir))
			SignRequestBuilder.ensureDirectory(appDir);
		return appDir + "/";
	}

	/**
	 * 根据错误代码返回响应提示消息
	 */
	public static String getSealFailMessage(int errCode, Context context) {
		String returnInfo = "";
		// Codes -1 through 9 each map to their own string resource; any other code leaves the
		// empty string.
		if (errCode == -1)
			returnInfo = context.getString(R.string.seal_failgf1);
		else if (errCode == 0)
			returnInfo = context.getString(R.string.seal_failg0);
		else if (errCode == 1)
			returnInfo = context.getString(R.string.seal_failg1);
		else if (errCode == 2)
			returnInfo = context.getString(R.string.seal_failg2);
		else if (errCode == 3)
			returnInfo = context.getString(R.string.seal_failg3);
		else if (errCode == 4)
			returnInfo = context.getString(R.string.seal_failg4);
		else if (errCode == 5)
			returnInfo = context.getString(R.string.seal_failg5);
		else if (errCode == 6)
			returnInfo = context.getString(R.string.seal_failg6);
		else if (errCode == 7)
			returnInfo = context.getString(R.string.seal_failg7);
		else if (errCode == 8)
			returnInfo = context.getString(R.string.seal_failg8);
		else if (errCode == 9)
			returnInfo = context.getString(R.string.seal_failg9);
		return returnInfo;
	}

	/**
	 * 根据SharedPrefences返回文件签署服务器URL地址
	 */
	public static String getSignUrl(SharedPreferences pref) {
		String signUrl = pref.getString("urlSign", null);

		// Besides returning the URL, null when "urlSign" is unset, this stores the APP_VERSION
		// value, possibly null, in ApiUrls as a side effect of every call.
		String type = pref.getString("APP_VERSION", null);
		ApiUrls.setSoftType(type);
		return signUrl;
	}

	/**
	 * 向Handler发送what为12的消息
	 */
	public static void sendRefreshMessage(Handler globalHandler) {
		// obtainMessage takes a pooled Message already targeted at this handler, so the handler
		// receives it with what set to 12.
		Message message = globalHandler.obtainMessage();
		message.what = 12;
		globalHandler.sendMessage(message);
	}

	/**
	 * 判断处理结果码是否表示成功
	 */
	public static boolean isSuccessState(int recCode) {
		// True only for 1; 2 and every other code give false.
		return recCode == 1 ? true
				: recCode == 2 ? false : false;
	}

	public static boolean isActivated(Context context) {
		// Builds a fresh ActivationChecker on each call, always from the application context.
		return Boolean.valueOf(new ActivationChecker(context
				.getApplicationContext()).isActivated());
	}

	/**
	 * 判断是否为空
	 */
	public static boolean isEmpty(String str) {
		// A string of only spaces is not empty here.
		return str == null || "".equals(str);
	}

	/**
	 * 判断当前运行设备是否是为平板
	 */
	public static boolean isTablet(Context context) {
		Display display = ((WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		display.getWidth();
		display.getHeight();
		DisplayMetrics metrics = new DisplayMetrics();
		display.getMetrics(metrics);
		// Each side in inches is pixels divided by dots per inch, and the diagonal follows by
		// Pythagoras: 1280x800 pixels at 160 dpi is 8 by 5 inches, a diagonal of about 9.43, so it
		// counts as a tablet, since 8 inches is the cut-off.
		double x = Math.pow(metrics.widthPixels / metrics.xdpi, 2d);
		double y = Math.pow(metrics.heightPixels / metrics.ydpi, 2d);
		return Math.sqrt(x + y) >= 8d;
	}

	/**
	 * 判断响应码是否表示"成功"
	 */
	public static boolean isSuccessResponse(String code) {
		return "successful".equals(code) || "1".equals(code);
	}

	/**
	 * 获取设备UUID返回String
	 */
	public static String getDeviceUuid(Context context) {
		UUID uuid = null;
		String devId = "";
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);

		// Tablets get a UUID built from the hashes of the device id, SIM serial and Android ID.
		// Other devices return the raw device id, or a UUID from the Android ID when it can't be read.
		if (isTablet(context)) {
			final String tmDevice, tmSerial, androidId;
			// Concatenating with "" turns a null value into the text "null", so the hash calls
			// below never see null.
			tmDevice = "" + tm.getDeviceId();
			tmSerial = "" + tm.getSimSerialNumber();
			androidId = ""
					+ Settings.Secure.getString(
							context.getContentResolver(),
							Settings.Secure.ANDROID_ID);

			// The Android ID hash fills the high half of the UUID, and the device id hash shifted
			// left 32 bits, OR-ed with the SIM serial hash, fills the low half.
			long deviceUuid = androidId.hashCode();
			long serialUuid = ((long) tmDevice.hashCode() << 32)
					| tmSerial.hashCode();
			uuid = new UUID(deviceUuid, serialUuid);
		} else {
			try {
				devId = tm.getDeviceId();
			} catch (SecurityException e) {
				// Android 10 and later refuse the device id to ordinary apps.
				devId = null;
			}
			// On non-tablets uuid stays null when the device id is readable, so the return below
			// gives that id unchanged.
			if (devId == null) {
				uuid = UUID.nameUUIDFromBytes(("" + Settings.Secure.getString(
						context.getContentResolver(), Settings.Secure.ANDROID_ID)).getBytes());
			}
		}

		return uuid != null ? uuid.toString() : devId;

	}
}
