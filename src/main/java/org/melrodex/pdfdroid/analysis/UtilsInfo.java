/*
 * Static helpers shared by the viewer and certificate screens: empty-string checks, menu flag
 * handling, storage paths, PFX certificate import, export and password change, device
 * identification, view animations, signature-result messages and date conversions. The certificate
 * methods share one piece of state, a Base64 PFX blob in SharedPreferences under the stored
 * "uname" value plus "_pfxDataBase64". Import writes it, both exports read it, and alertPFXCert
 * reads and rewrites it. They report outcomes through HintMessage on the passed activity. The date
 * helpers call one another, so longToString runs through longToDate and then dateToString.
 */
package org.melrodex.pdfdroid.analysis;

import android.annotation.TargetApi;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ViewFlipper;

import com.dratetro.azt.asignon.R;

import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

import org.melrodex.cert.activity.PFXCertFunctionActivity;
import org.melrodex.pdfdroid.network.ActivationChecker;
import org.melrodex.pdfdroid.sql.SqlServlet;
import org.melrodex.ui.viewer.HintMessage;
import org.melrodex.ui.viewer.ViewerActivity;

public class UtilsInfo {

	public static final int FLING_MIN_DISTANCE = 120;
	public static final int FLING_MIN_VELOCITY = 50;

	/**
	 * True for null or "", while whitespace such as " " gives false.
	 */
	public static boolean isNUll(String input) {
		boolean fal = false;
		if (input == null || "".equals(input))
			fal = true;
		return fal;
	}

	public static Intent getIntent(Uri uri, Context context) {
		Intent intent = new Intent();
		intent.setClass(context, ViewerActivity.class);
		intent.setDataAndType(uri, "application/pdf");
		return intent;
	}

	private static ComponentName getComponentName(String pkg, String cs) {
		ComponentName comp = new ComponentName(pkg, cs);
		return comp;
	}

	/**
	 * Values 1 and 2 pass through unchanged; any other value, e.g. 0, 3 or -1, becomes 1.
	 */
	public static int isMenuSet(int input) {
		int falg;
		if (input == 1 || input == 2)
			falg = input;
		else
			falg = 1;
		return falg;
	}

	/**
	 * Only 1 yields true; 2 and every other value yield false.
	 */
	public static boolean isMenuShouw(int input) {
		boolean fal = false;
		if (input == 1)
			fal = true;
		else if (input == 2)
			fal = false;
		return fal;
	}

	/** 设置证书文件保存路径 */
	public static String setPFXFilePath() {
		FileUtils fileUtils = new FileUtils();
		// The parent "esa" directory is created before "esa/cert" because the child needs it; each
		// is made only if absent. The returned path has no trailing slash, unlike setAPPFilePath
		// which appends "/".
		String pathesa = fileUtils.getSDPATH().concat("esa");
		if (!fileUtils.isFileExist(pathesa))
			fileUtils.creatSDDir(pathesa);
		String certpath = pathesa.concat("/cert");
		if (!fileUtils.isFileExist(certpath))
			fileUtils.creatSDDir(certpath);
		return certpath;

	}

	/** 设置应用文件保存路径 */
	public static String setAPPFilePath() {
		FileUtils fileUtils = new FileUtils();
		String pathesa = fileUtils.getSDPATH().concat("esa");
		if (!fileUtils.isFileExist(pathesa))
			fileUtils.creatSDDir(pathesa);
		return pathesa + "/";
	}

	public static String getDateTimeMillis() {
		long time = System.currentTimeMillis();
		// Epoch milliseconds as a decimal string, e.g. 1234 ms becomes "1234".
		return Long.toString(time);
	}

	/** 导入证书 */
	public static boolean importPFXCert(String pfxCertPath, String certPwd,
			SharedPreferences mPre, PFXCertFunctionActivity activity) {
		boolean fal = false;
		byte[] pfxData = FileUtils.getPFXFileData(pfxCertPath);
		// Null or empty file data shows no_cert and returns false without trying to parse.
		if (pfxData != null && pfxData.length > 0) {
			fal = importPFXCert(pfxData, certPwd, mPre, activity);
		} else {
			HintMessage.presentation(activity,
					activity.getString(R.string.no_cert));
		}
		return fal;
	}

	/**
	 * 导入证书
	 * 
	 */
	public static boolean importPFXCert(byte[] pfxData, String certPwd,
			SharedPreferences mPre, PFXCertFunctionActivity activity) {
		boolean fal = false;
		PFXControl rpfx = new PFXControl();
		// The password is judged by whether a certificate can be extracted; a null certificate is
		// treated as a wrong password, and nothing is stored in that case.
		Certificate cert = rpfx.getCertificate(pfxData, null, certPwd);
		if (cert != null) {
			String pfxDataBase64 = ContractXmlParser.encodeBase64String(pfxData);
			// The key depends on the current "uname"; if it is unset, string concatenation turns
			// null into "null", giving "null_pfxDataBase64". commit writes synchronously.
			mPre.edit()
					.putString(mPre.getString("uname", null) + "_pfxDataBase64",
							pfxDataBase64).commit();
			HintMessage.presentation(activity,
					activity.getString(R.string.input_cert_succeed));
			fal = true;
		} else {
			HintMessage.presentation(activity,
					activity.getString(R.string.input_cert_passwor_error));
		}
		return fal;
	}

	/**
	 * 导出证书
	 * 
	 */
	public static boolean exportPFXCert(String PFXCertPath, String certPwd,
			SharedPreferences mPre, PFXCertFunctionActivity activity) {
		String pfxDataBase64 = mPre.getString(
				mPre.getString("uname", null) + "_pfxDataBase64", null);
		// Nothing stored shows no_cert; decoded data that is null or empty returns false with no
		// message.
		if (pfxDataBase64 == null)
			HintMessage.presentation(activity,
					activity.getString(R.string.no_cert));
		else {
			byte[] pfxData = ContractXmlParser.decodeBase64(pfxDataBase64);
			if (pfxData != null && pfxData.length > 0) {
				PFXControl rpfx = new PFXControl();
				// The password is checked against the stored blob, but the bytes written are the
				// stored PFX unchanged, so the file keeps the password it was imported with.
				Certificate cert = rpfx.getCertificate(pfxData, null, certPwd);
				if (cert != null) {
					FileUtils fileUtils = new FileUtils();
					fileUtils.write2SDFromInput(PFXCertPath, pfxData);
					HintMessage.presentation(activity, activity
							.getString(R.string.output_cert_succeed));
					return true;
				} else {
					HintMessage.presentation(activity, activity
							.getString(R.string.input_cert_passwor_error));
				}
			}
		}
		return false;
	}

	/**
	 * 导出证书
	 * 
	 */
	public static byte[] exportPFXCert(String certPwd, SharedPreferences mPre,
			PFXCertFunctionActivity activity) {
		// Returns the decoded stored bytes with no password check, or null when nothing is stored.
		byte[] pfxBytes = null;
		String pfxDataBase64 = mPre.getString(
				mPre.getString("uname", null) + "_pfxDataBase64", null);
		if (pfxDataBase64 == null)
			HintMessage.presentation(activity,
					activity.getString(R.string.no_cert));
		else
			pfxBytes = ContractXmlParser.decodeBase64(pfxDataBase64);
		return pfxBytes;
	}

	/**
	 * Reopens the stored PFX with the old password, rebuilds it around the same certificate and
	 * private key under the new password, and overwrites the stored blob. Success shows no
	 * message.
	 */
	public static void alertPFXCert(String TFCardOldPwd, String TFCardNewPwd,
			SharedPreferences mPre, PFXCertFunctionActivity activity) {
		try {
			String pfxDataBase64 = mPre.getString(
					mPre.getString("uname", null) + "_pfxDataBase64", null);
			if (pfxDataBase64 == null)
				HintMessage.presentation(activity,
						activity.getString(R.string.no_cert));
			else {
				byte[] pfxData = ContractXmlParser.decodeBase64(pfxDataBase64);
				if (pfxData != null && pfxData.length > 0) {
					PFXControl rpfx = new PFXControl();
					Certificate cert = rpfx.getCertificate(pfxData, null,
							TFCardOldPwd);
					PrivateKey privateKey = rpfx.getPrivateKey(pfxData, null,
							TFCardOldPwd);
					// Only the certificate is tested here; the private key goes to createPfx as
					// returned.
					if (cert != null) {
						byte[] pfxNewData = PFXControl.createPfx(TFCardNewPwd,
								(X509Certificate) cert, privateKey);
						String pfxDataNewBase64 = ContractXmlParser
								.encodeBase64String(pfxNewData);
						mPre.edit()
								.putString(
										mPre.getString("uname", null)
												+ "_pfxDataBase64",
										pfxDataNewBase64).commit();
					} else {
						Log.e("asd", "asd");
						HintMessage.presentation(activity, activity
								.getString(R.string.input_cert_passwor_error));
					}
				}
			}
		} catch (Exception e) {
			// Any exception from decoding, key extraction or PFX creation shows
			// alert_cert_failure.
			HintMessage.presentation(activity,
					activity.getString(R.string.alert_cert_failure));
		}
	}

	/** 获取登录服务地址 **/
	public static String getServceUrl(SharedPreferences mPre, Context activity) {
		// Returns the stored "urlSign" value, or null if unset, and as a side effect passes the
		// stored APP_VERSION to SqlServlet.
		String conUrl = mPre.getString("urlSign", null);
		String APP_VERSION = mPre.getString("APP_VERSION", null);
		SqlServlet.setSofft(APP_VERSION);
		return conUrl;
	}

	/*
	 * 判读服务调用结果是否成功
	 */
	public static boolean ReturnServiceRelust(String falg) {
		// Success only when the flag is exactly "successful" or "1"; null and any other text give
		// false.
		return "successful".equals(falg) || "1".equals(falg);

	}

	/*
	 * 判断网络
	 */
	public static boolean isIntent(Context activity) {
		ActivationChecker cd = new ActivationChecker(
				activity.getApplicationContext());
		// The result comes entirely from ActivationChecker.isActivated.
		Boolean isInternetPresent = cd.isActivated();
		return isInternetPresent;

	}

	/*
	 * 判断是否是平板
	 */
	@TargetApi(4)
	public static boolean isTabletDevice(Context activity) {
		WindowManager wm = (WindowManager) activity
				.getSystemService(activity.WINDOW_SERVICE);

		// 屏幕宽度
		Display display = wm.getDefaultDisplay();
		float width = display.getWidth();
		// 屏幕高度
		float height = display.getHeight();

		// 计算对角线长度
		DisplayMetrics dm = new DisplayMetrics();
		display.getMetrics(dm);
		// Diagonal inches come from pixels divided by dpi in float. Example: 1080x1920 at 440 dpi
		// gives about 2.45 and 4.36 inches, so sqrt(6.03+19.04) is about 5.0, a phone. 1200x1920
		// at 240 dpi gives 5 and 8, so sqrt(89) is about 9.4, a tablet.
		double x = Math.pow(dm.widthPixels / dm.xdpi, 2);
		double y = Math.pow(dm.heightPixels / dm.ydpi, 2);

		// 屏幕尺寸
		double screenInches = Math.sqrt(x + y);
		// 大于等于8尺寸的是 平板，否则是手机
		if (screenInches >= 8.0) {
			return true;
		} else {
			return false;
		}
	}

	/*
	 * 获取手机或者平板唯一的编号
	 */
	public static String getSimSerialNumber(Context activity) {
		TelephonyManager tm = (TelephonyManager) activity
				.getSystemService(activity.TELEPHONY_SERVICE);
		// Tablets of 8 inches or more get a UUID built from hashes, while phones get the raw
		// device ID, which may be null.
		boolean fal = isTabletDevice(activity);
		String result;
		if (fal) {
			String tmDevice, tmSerial, androidId;
			// Prefixing "" turns a null ID into the text "null", so hashing never meets a null.
			tmDevice = "" + tm.getDeviceId();
			tmSerial = "" + tm.getSimSerialNumber();
			androidId = ""
					+ Settings.Secure.getString(
							activity.getContentResolver(),
							Settings.Secure.ANDROID_ID);
			// The high 64 bits are the sign-extended ANDROID_ID hash. The low bits are the device
			// ID hash in the upper 32 ORed with the SIM serial hash; a negative serial hash
			// sign-extends and sets all upper 32 bits to one.
			UUID deviceUuid = new UUID(androidId.hashCode(),
					((long) tmDevice.hashCode() << 32 | tmSerial.hashCode()));
			result = deviceUuid.toString();

		} else
			result = tm.getDeviceId();
		return result;
	}

	/**
	 * 菜单界面消息重置
	 */
	public static void setMessage(Handler myHandler) {
		// obtainMessage ties the message to this handler; the receiver reacts to what = 12.
		Message msg = myHandler.obtainMessage();
		msg.what = 12;
		myHandler.sendMessage(msg);
	}

	/** 界面切换动画 **/
	public static void leftInOrleftOutAnimation(ViewFlipper flipper,
			Context context) {
		// The animations are set before showNext so they apply to this transition; the right-hand
		// variant uses the right_* animations with showPrevious.
		flipper.setInAnimation(AnimationUtils.loadAnimation(context,
				R.anim.left_in));
		flipper.setOutAnimation(AnimationUtils.loadAnimation(context,
				R.anim.left_out));
		flipper.showNext();
	}

	public static void rightInOrrightOutAnimation(ViewFlipper flipper,
			Context context) {
		flipper.setInAnimation(AnimationUtils.loadAnimation(context,
				R.anim.right_in));
		flipper.setOutAnimation(AnimationUtils.loadAnimation(context,
				R.anim.right_out));
		flipper.showPrevious();
	}

	/*** 验签结果提示信息 **/
	public static String signInfoTransform(int sealNumber, Context activity) {
		String sealFalg = "";
		// Codes -1 through 9 map to seal_failg strings; any other code returns "".
		if (sealNumber == -1)
			sealFalg = activity.getString(R.string.seal_failgf1);
		else if (sealNumber == 0)
			sealFalg = activity.getString(R.string.seal_failg0);
		else if (sealNumber == 1)
			sealFalg = activity.getString(R.string.seal_failg1);
		else if (sealNumber == 2)
			sealFalg = activity.getString(R.string.seal_failg2);
		else if (sealNumber == 3)
			sealFalg = activity.getString(R.string.seal_failg3);
		else if (sealNumber == 4)
			sealFalg = activity.getString(R.string.seal_failg4);
		else if (sealNumber == 5)
			sealFalg = activity.getString(R.string.seal_failg5);
		else if (sealNumber == 6)
			sealFalg = activity.getString(R.string.seal_failg6);
		else if (sealNumber == 7)
			sealFalg = activity.getString(R.string.seal_failg7);
		else if (sealNumber == 8)
			sealFalg = activity.getString(R.string.seal_failg8);
		else if (sealNumber == 9)
			sealFalg = activity.getString(R.string.seal_failg9);
		return sealFalg;
	}

	/**
	 * 将时间转换为字符串
	 */
	public static String dateToString(Date data, String formatType) {
		// A new formatter is built per call in the default locale and time zone; an invalid
		// pattern throws IllegalArgumentException.
		return new SimpleDateFormat(formatType).format(data);
	}

	/**
	 * 将时间戳转换为字符串
	 */
	public static String longToString(long currentTime, String formatType)
			throws ParseException {
		// longToDate already round-trips through the same pattern, so the text equals formatting
		// the raw milliseconds directly.
		Date date = longToDate(currentTime, formatType); // long类型转成date类型
		String strTime = dateToString(date, formatType);
		return strTime;
	}

	/**
	 * 将字符串转为时间
	 */
	public static Date stringToDate(String strTime, String formatType)
			throws ParseException {
		SimpleDateFormat formatter = new SimpleDateFormat(formatType);
		return formatter.parse(strTime);
	}

	/**
	 * 将时间戳转为时间
	 */
	public static Date longToDate(long currentTime, String formatType)
			throws ParseException {
		// The format-then-parse round trip drops whatever the pattern omits, e.g. with
		// "yyyy-MM-dd" the time of day is lost and the result is midnight in the default time
		// zone.
		Date dateOld = new Date(currentTime); // 根据long类型的毫秒数声明一个date类型的时间
		String sDateTime = dateToString(dateOld, formatType); // 把date类型的时间转换为string
		Date date = stringToDate(sDateTime, formatType); // 把String类型转换为Date类型
		return date;
	}

	/**
	 * 将字符串转为时间戳
	 */
	public static long stringToLong(String strTime, String formatType)
			throws ParseException {
		// Returns epoch milliseconds of the parsed text; unparsable text throws ParseException
		// from stringToDate.
		Date date = stringToDate(strTime, formatType); // String类型转成date类型
		if (date == null) {
			return 0;
		} else {
			long currentTime = dateToLong(date); // date类型转成long类型
			return currentTime;
		}
	}

	/**
	 * 将时间转换为时间戳
	 */
	public static long dateToLong(Date date) {
		// A null date throws NullPointerException.
		return date.getTime();
	}

}
