/*
 * Adds seal or handwriting images to a PDF page and manages the seal annotations already on it,
 * running the slow work on background threads and reporting each outcome as a numbered Message to
 * the Handler given to the constructor. The public add methods go through readCertFile, which
 * shows a progress dialog and starts a thread that picks a timestamp (device time when the app is
 * not activated, otherwise a time parsed from a server reply). The thread then places the image at
 * coordinates or at a keyword, depending on the ocationMode field. A successful placement saves
 * the file through updataPDFView. Other methods hit-test a tap against annotation rectangles,
 * verify, read or delete a signature, and open SignInfoActivity, while decoder errors become
 * message 17 through MuPdfException.
 */
package org.melrodex.ui.viewer;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.dratetro.azt.asignon.R;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;

import org.melrodex.core.DecodeService;
import org.melrodex.core.models.DocumentModel;
import org.melrodex.droids.mupdf.codec.exceptions.MuPdfCoreRuntimeException;
import org.melrodex.droids.mupdf.codec.exceptions.MuPdfCoreStatusException;
import org.melrodex.pdfdroid.analysis.AppUtils;
import org.melrodex.pdfdroid.analysis.CertificateUtil;
import org.melrodex.pdfdroid.analysis.ContractXmlParser;
import org.melrodex.pdfdroid.analysis.SignRequestBuilder;
import org.melrodex.pdfdroid.network.ActivationChecker;
import org.melrodex.pdfdroid.network.HttpClient;
import org.melrodex.pdfdroid.url.ApiUrls;

public class InsertBitmapFuntion {
	/**
	 * Progress dialog created by addSealTip each time readCertFile accepts a certVersion; each
	 * call replaces the reference with a new dialog.
	 */
	private ProgressDialog m_Dialog;
	/**
	 * Path handed to savePDFFile in updataPDFView and echoed back to the handler in message 4.
	 */
	private String m_fileName;
	private static String DATASTORAGE_Preference_FILE_NAME = "preferenceTest";
	SharedPreferences mPre = null;
	private String loginname;
	private String module;

	private String isSystemOutputOrInput = "1";

	private final int weigth = 0;
	private final int height = 0;
	
	/**
	 * Pattern the server time string must match in getServiceTimeAnalysis; a string that does not
	 * match falls back to device time.
	 */
	private final String timeFormat = "yyyy-MM-dd HH:mm:ss";

	private String docId;

	/**
	 * Kept as text: the constructor overwrites this default, delectSealOrWriteUpdataPDFView sets
	 * it to "2" from a worker thread once a serial number is read, and getIsFileAlert returns it.
	 * The int isFileAlert parameters below are separate values.
	 */
	String isFileAlert = "3";

	private final String login = "1";

	/** 定位图样：（1）按坐标；（2）指定关键字信息 **/
	private int ocationMode;

	/** 连接服务器地址 **/
	String conUrl;
	/** 连接用户名 **/
	private String userId;
	/** 印章菜单 **/
	private final String arrSealMenu[] = { "验证签名", "查看签名", "退出菜单" };
	/** PDF Document对象 **/
	DocumentModel documentModel;
	/** 上下文 **/
	Context activity;
	/** 线程句柄 **/
	Handler myHandler;
	/** 关键字 **/
	String theKeyword = "";
	/** 关键字批量X Y轴偏移量 **/
	int offX = 0, offY = 0, position = 0;

	/**
	 * Only stores its collaborators; nothing runs until an add, delete, verify or read method is
	 * called. The activity is kept as a Context and used for strings, dialogs and startActivity.
	 */
	public InsertBitmapFuntion(ViewerActivity activity, Handler myHandler,
			String m_fileName, int ocationMode, String conUrl,
			String loginname, String userId, String isFileAlert,
			DocumentModel documentModel, String module) {
		this.activity = activity;
		this.myHandler = myHandler;
		this.m_fileName = m_fileName;
		this.ocationMode = ocationMode;
		this.conUrl = conUrl;
		this.loginname = loginname;
		this.userId = userId;
		this.isFileAlert = isFileAlert;
		this.documentModel = documentModel;
		this.module = module;
	}

	/*
	 * 读取时间服务器时间
	 */
	private void addSealImgOrgWriterSignImg(final float pageIndex,
			final float x, final float y, final int weigth, final int height,
			final byte[] reArray, final int certVersion, final int isFileAlert,
			final String certSerialNumber, final String pooValue,
			final int ocationMode) {
		// The time lookup and the placement both run off the UI thread; the caller returns right
		// after start(), and results arrive only as Handler messages.
		new Thread(new Runnable() {
			public void run() {
				// When the app is not activated, no network request is made and the device clock
				// supplies the timestamp.
				if (!isIntent()) {
					long nativeTime = getNativeTime().getTime();
					// The branch follows the ocationMode argument, which readCertFile takes from
					// the field set in the constructor; a value other than 1 or 2 places nothing
					// and sends no message.
					if (ocationMode == 1)
						addSealFormCoorAddServiceTime(pageIndex, x, y, weigth,
								height, reArray, certVersion, isFileAlert,
								certSerialNumber, pooValue, nativeTime);
					else if (ocationMode == 2)
						addSealFormOcationModeAddServiceTime(theKeyword, "",
								(long) pageIndex, offX, offY, position, weigth,
								height, reArray, certVersion, isFileAlert,
								certSerialNumber, pooValue, nativeTime);
				} else {
					Message message = myHandler.obtainMessage();

					// An empty URL from buildFlag97Url stops here with message 15 before any
					// request is sent.
					String url = ApiUrls.buildFlag97Url(conUrl);
					if (AppUtils.isEmpty(url)) {
						message.what = 15;
						myHandler.sendMessage(message);
						return;
					}

					// Reply handling: "1" sends 9, "4" sends 24, "TIMEOUT" sends 3, null sends
					// nothing and the thread just ends, and any other text is treated as a reply
					// that carries the server time.
					String result = HttpClient.sendRequest(url, null);
					if ("1".equals(result)) {
						message.what = 9;
						myHandler.sendMessage(message);
					} else if ("4".equals(result)) {
						message.what = 24;
						myHandler.sendMessage(message);
					} else if ("TIMEOUT".equals(result)) {
						message.what = 3;
						myHandler.sendMessage(message);
					} else if (result != null && !"1".equals(result)
							&& !"4".equals(result)
							&& !"TIMEOUT".equals(result))
						getServiceTimeAnalysis(pageIndex, x, y, weigth, height,
								reArray, certVersion, isFileAlert,
								certSerialNumber, pooValue, result, ocationMode);
				}
			}
		}).start();
	}

	/**
	 * The dialog is indeterminate and cancellable, so the user can dismiss it while the worker
	 * thread keeps running.
	 */
	private void addSealTip() {
		String title = activity.getString(R.string.add_Seal_img);
		String load = activity.getString(R.string.wait);
		m_Dialog = ProgressDialog.show(this.activity, title, load, true);
		m_Dialog.setCancelable(true);
	}

	/**
	 * Device clock, used as the timestamp whenever the server time is absent or unparseable.
	 */
	final Date getNativeTime() {
		return new Date(System.currentTimeMillis());
	}

	final void getServiceTimeAnalysis(float pageIndex, float x, float y,
			int weigth, int height, byte[] reArray, int certVersion,
			int isFileAlert, String certSerialNumber, String pooValue,
			String result, int ocationMode) {
		// parseTime pulls a time string out of the server reply; an empty result and a
		// ParseException both fall back to device time, so placement still goes ahead.
		String serviceTime = ContractXmlParser.parseTime(result);
		long timeMillis;
		if (AppUtils.isEmpty(serviceTime)) {
			timeMillis = getNativeTime().getTime();
		} else {
			try {
				timeMillis = AppUtils.parseDate(serviceTime, timeFormat);
			} catch (ParseException e) {
				timeMillis = getNativeTime().getTime();
			}
		}
		// Null or empty serial numbers are normalized to the empty string before placement.
		String serialNumber = AppUtils.isEmpty(certSerialNumber) ? ""
				: certSerialNumber;
		if (ocationMode == 1) {
			addSealFormCoorAddServiceTime(pageIndex, x, y, weigth, height,
					reArray, certVersion, isFileAlert, serialNumber, pooValue,
					timeMillis);
		} else if (ocationMode == 2) {
			// 定位图样机制2：指定关键字
			addSealFormOcationModeAddServiceTime(theKeyword, "",
					(long) pageIndex, offX, offY, position, weigth, height,
					reArray, certVersion, isFileAlert, serialNumber, pooValue,
					timeMillis);
		}
	}

	/*
	 * 定位图样机制1：指定座标位置
	 */
	final void addSealFormCoorAddServiceTime(float pageIndex, float x, float y,
			int weigth, int height, byte[] reArray, int certVersion,
			int isFileAlert, String certSerialNumber, String pooValue,
			long serviceTime) {
		// Page index and coordinates are truncated to int, for example x = 120.9 becomes 120. Only
		// a true return from the decoder triggers a save; false ends without any message.
		try {
			boolean falg = false;
			DecodeService decodeService = documentModel.decodeService;
			falg = decodeService.addSignOrWriteAnnotation((int) pageIndex,
					(int) x, (int) y, weigth, height, reArray);
			if (falg)
				updataPDFView(decodeService, isFileAlert);
		} catch (MuPdfCoreStatusException e) {
			MuPdfException (e.getMessage());
		} catch (MuPdfCoreRuntimeException e) {
			MuPdfException (e.getMessage());
		} catch (RuntimeException e) {
			MuPdfException (e.getMessage());
		} catch (Exception e) {
			// Any exception outside the three handled types reports the generic client error
			// string instead of its own message.
			MuPdfException (activity.getString(R.string.client_unknown_error));
		}
	}

	/*
	 * 定位图样机制2：指定关键字
	 */
	final void addSealFormOcationModeAddServiceTime(String theKeyword,
			String signSymbolLen, long pageNUmDest, int offX, int offY,
			int position, int weigth, int height, byte[] reArray,
			int certVersion, int isFileAlert, String certSerialNumber,
			String pooValue, long serviceTime) {

		try {
			boolean falg = false;
			DecodeService decodeService = documentModel.decodeService;
			// Keyword mode: the decoder is given theKeyword with offX, offY and position for
			// placing the image; signSymbolLen is "" from both callers in this class.
			falg = decodeService.addSealFormOcationModeAddImage(theKeyword,
					signSymbolLen, pageNUmDest, offX, offY, position, weigth,
					height, reArray);
			if (falg)
				updataPDFView(decodeService, isFileAlert);
		} catch (MuPdfCoreStatusException e) {
			MuPdfException (e.getMessage());
		} catch (MuPdfCoreRuntimeException e) {
			MuPdfException (e.getMessage());
		} catch (RuntimeException e) {
			MuPdfException (e.getMessage());
		} catch (Exception e) {
			MuPdfException (activity.getString(R.string.client_unknown_error));
		}
	}

	/*
	 * 提醒添加印章错误说明
	 */
	public void MuPdfException (String strExceptionMessage) {
		// Message 17 carries the text under key strException; this is the route decoder and
		// hit-test errors take to the UI.
		Message message = myHandler.obtainMessage();
		Bundle bundle = new Bundle();
		message.what = 17;
		bundle.putString("strException",strExceptionMessage);
		message.setData(bundle);
		myHandler.sendMessage(message);
	}
	
	/*
	 * 定位图样1的参数处理
	 */
	public void addSealCoorFormBusiness(int pageIndex, int x, int y,
			int weigth, int height, byte[] reArray, int certVersion) {
		// Same route as addSealCoorFormSignSystem: both hand straight to readCertFile, whose
		// certVersion switch decides whether anything happens.
		readCertFile(pageIndex, x, y, weigth, height, reArray, certVersion);
	}

	/*
	 * 定位图样1的参数处理
	 */
	public void addSealCoorFormSignSystem(int pageIndex, int x, int y,
			int weigth, int height, byte[] reArray, int certVersion) {
		readCertFile(pageIndex, x, y, weigth, height, reArray, certVersion);
	}

	/*
	 * 定位图样2的参数处理
	 */
	public void addSealFormOcationMode(int pageIndex, String theKeyword,
			int offX, int offY, int position, byte[] reArray, int certVersion) {
		// These fields must be set before readCertFile starts the worker thread, which reads them
		// when it runs in mode 2; a later call overwrites them, so overlapping keyword placements
		// read whichever values were stored last.
		this.theKeyword = theKeyword;
		this.offX = offX;
		this.offY = offY;
		this.position = position;
		// Coordinates and size are zero because the keyword path does not take them; the
		// ocationMode field, not this method, still chooses the branch, so in mode 1 the
		// coordinate path runs with x = y = 0 and zero size.
		readCertFile(pageIndex, (float) 0.0, (float) 0.0, 0, 0, reArray,
				certVersion);
	}

	/**
	 * 删除指定的印章签名
	 */
	public void delectInkAnnotation(final int pageIndex,
			final long docHanld, final byte[] pfxCertData,
			final String certPassword, final int certVersion,
			final byte[] certDate) {

		new Thread(new Runnable() {
			public void run() {
				// Deleting requires mounted external storage; otherwise message 25 is sent and the
				// decoder is not touched.
				if (SignRequestBuilder.isExternalStorageMounted()) {
					try {
						DecodeService decodeService = documentModel.decodeService;
						// 删除相应印章的签名
						int i = decodeService.delectInkAnnotation(pageIndex,
								docHanld, pfxCertData, certPassword);
						// Message 16 bundles the count returned by the decoder with the
						// certificate bytes, password and certVersion, the last under key num.
						Message message = myHandler.obtainMessage();
						Bundle bundle = new Bundle();
						bundle.putInt("delectNum", i);
						bundle.putInt("num", certVersion);
						bundle.putByteArray("pfxCertData", pfxCertData);
						bundle.putByteArray("certDate", certDate);
						bundle.putString("certPassword", certPassword);
						message.what = 16;
						message.setData(bundle);
						myHandler.sendMessage(message);
					} catch (MuPdfCoreStatusException e) {
						MuPdfException (e.getMessage());
					} catch (MuPdfCoreRuntimeException e) {
						MuPdfException (e.getMessage());
					} catch (RuntimeException e) {
						MuPdfException (e.getMessage());
					} catch (Exception e) {
						MuPdfException (activity.getString(R.string.client_unknown_error));
					}
				} else {
					Message message = myHandler.obtainMessage();
					message.what = 25;
					myHandler.sendMessage(message);
				}
			}
		}).start();
	}

	/*
	 * 读取证书序列号，成功后保存并刷新PDF显示
	 */
	public void delectSealOrWriteUpdataPDFView(final int num,
			final byte[] pfxCertData, final String certPassword,
			final String pooValue, final String certSerialNumber,
			final byte[] certDate) {
		new Thread(new Runnable() {
			public void run() {
				DecodeService decodeService = documentModel.decodeService;
				CertificateUtil cu = new CertificateUtil();
				// A null serial number from certDate sends message 18 and nothing is saved.
				String serialNumber = cu.getSerialNumber2(certDate);
				if (serialNumber != null) {
					// Set to "2" before the save, whether or not the save then succeeds.
					isFileAlert = "2";
					// Message 21 is sent only when the app is not activated; the save below runs
					// either way.
					if (!isIntent()) {
						Message message = myHandler.obtainMessage();
						message.what = 21;
						myHandler.sendMessage(message);
					}

					updataPDFView(decodeService, num);
				} else {
					Message message = myHandler.obtainMessage();
					message.what = 18;
					myHandler.sendMessage(message);

				}
			}
		}).start();
	}

	int numCert;

	public String getIsFileAlert() {
		return isFileAlert;
	}

	/*
	 * 获取手机的MAC
	 */
	public String getLocalMacAddress() {
		// Uses the Wi-Fi service from the stored context; the result is whatever WifiInfo reports
		// for the current connection.
		WifiManager wifiMgr = (WifiManager) this.activity
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
		String mac = wifiInfo.getMacAddress();
		return mac;

	}

	/**
	 * Activation status comes from an ActivationChecker built on the application context;
	 * Boolean.valueOf is unboxed straight back, so the result equals isActivated().
	 */
	public boolean isIntent() {
		boolean flag = false;
		Context context = this.activity.getApplicationContext();
		ActivationChecker checker = new ActivationChecker(context);
		flag = checker.isActivated();
		return Boolean.valueOf(flag);
	}

	/*
	 * 读取签名信息
	 */
	public void readSignInfo(final int page, final long docHanld) {
		new Thread(new Runnable() {
			public void run() {
				// The annotation's certificate and signing fields and a fresh verification result
				// go out together as message 19, so the decode service is queried twice on this
				// thread.
				SignInfo si = documentModel.decodeService
						.findCurPageAnnotation(page, docHanld);
				Message message = myHandler.obtainMessage();
				Bundle bundle = new Bundle();
				message.what = 19;
				bundle.putLong("docHanld", docHanld);
				bundle.putString("subjectName", si.getCert_subject());
				bundle.putString("issuerName", si.getCert_issuer());
				bundle.putString("contactInfo", si.getContactInfo());
				bundle.putString("signDate", si.getSignDate());
				bundle.putString("signReason", si.getSignReason());
				bundle.putInt("sealFlag", si.getFlag());
				bundle.putBoolean("fal", documentModel.decodeService
						.verifUserAnnotationSign(page, docHanld));
				bundle.putInt("page", page);
				message.setData(bundle);
				myHandler.sendMessage(message);
			}
		}).start();
	}

	public void setConUrl(String conUrl) {
		this.conUrl = conUrl;
	}

	public void setDocumentModel(DocumentModel documentModel) {
		this.documentModel = documentModel;
	}

	public void setLoginname(String loginname) {
		this.loginname = loginname;
	}

	public void setModule(String module) {
		this.module = module;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
	
	/**
	 * Runs on the calling thread; sealFlag and the verification result arrive as strings, the
	 * latter sent under extra key isverifSucceed.
	 */
	public void signInfo(String subjectName, String issuerName,String contactInfo,
			String signDate,String signReason, String sealFlag, String verifSucceed){
		Intent intent = new Intent();
		intent.setClass(activity, SignInfoActivity.class);
		intent.putExtra("subjectName", subjectName);
		intent.putExtra("issuerName", issuerName);
		intent.putExtra("contactInfo", contactInfo);
		intent.putExtra("signDate", signDate);
		intent.putExtra("signReason",signReason);
		intent.putExtra("sealFlag", sealFlag);
		intent.putExtra("isverifSucceed", verifSucceed);
		activity.startActivity(intent);
	}

	/*
	 * 更新后的PDF文件显示
	 */
	public void updataPDFView(DecodeService decodeService, int num) {
		Message message = myHandler.obtainMessage();
		// The result depends only on savePDFFile: true sends message 4 with the file name, false
		// sends 7. Callers here invoke it from worker threads, so the save blocks that thread, not
		// the UI.
		if (decodeService.savePDFFile(m_fileName)) {
			Bundle bundle = new Bundle();
			message.what = 4;
			bundle.putString("m_fileName", m_fileName);
			message.setData(bundle);
			myHandler.sendMessage(message);
		} else {
			message.what = 7;
			myHandler.sendMessage(message);
		}
	}

	/**
	 * 查找点击位置上的印章
	 */
	public void verifOrDelect(final float curx, final float cury, final int page) {
		new Thread(new Runnable() {
			public void run() {
				if (SignRequestBuilder.isExternalStorageMounted()) {
					try {
						DecodeService decodeService = documentModel.decodeService;
						ArrayList<Long> ta = decodeService
								.findCurPageAllAnnotation(page);
						// The hit test uses strict inequalities, so a tap exactly on an edge
						// misses: with left = 10 and right = 50, curx = 10 fails while curx = 11
						// passes. If no rectangle contains the tap, no message is sent.
						for (int i = 0; i < ta.size(); i++) {
							long docHanld = ta.get(i);
							Rect r = decodeService.imageRect(page, docHanld);
							if (r.left < curx && curx < r.right
									&& r.top < cury && cury < r.bottom) {
								// 判断当前印章的签名类型
								int chooseNum = decodeService
										.isCurAnnotationForSign(page, docHanld);
								// Kinds 0, 1, 2, 5 and 6 are actionable: message 12 carries the
								// handle and page, and the loop stops at the first match. Any
								// other kind reports is_sign_status and the loop continues, so
								// overlapping seals can produce several error messages before a
								// match.
								if (chooseNum == 0 || chooseNum == 1
										|| chooseNum == 2 || chooseNum == 5
										|| chooseNum == 6) {
									Message message = myHandler.obtainMessage();
									Bundle bundle = new Bundle();
									message.what = 12;
									bundle.putLong("docHanld", docHanld);
									bundle.putInt("page", page);
									message.setData(bundle);
									myHandler.sendMessage(message);
									break;
								} else {
									MuPdfException (activity.getString(R.string.is_sign_status));
								}

							}
						}
					} catch (MuPdfCoreStatusException e) {
						MuPdfException (e.getMessage());
					} catch (MuPdfCoreRuntimeException e) {
						MuPdfException (e.getMessage());
					} catch (RuntimeException e) {
						MuPdfException (e.getMessage());
					} catch (Exception e) {
						MuPdfException (activity.getString(R.string.client_unknown_error));
					}
				} else {
					Message message = myHandler.obtainMessage();
					message.what = 25;
					myHandler.sendMessage(message);
				}
			}
		}).start();
	}

	/**
	 * 印章操作菜单：验证签名、查看签名
	 */
	protected void verifOrDelectMenu(final long docHanld, final int page) {
		AlertDialog.Builder alertdialog = new AlertDialog.Builder(this.activity);
		alertdialog.setTitle(activity.getString(R.string.menu));

		// No item is preselected (-1); the chosen index decides the action: 0 verifies, 1 shows
		// signature info, 2 closes the menu.
		alertdialog.setSingleChoiceItems(arrSealMenu, -1,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (which == 0) {
							verifUserAnnotationSign(page, docHanld);
							dialog.cancel();
						} else if (which == 1) {
							readSignInfo(page, docHanld);
							dialog.cancel();
						} else if (which == 2) {
							dialog.cancel();
						}else if (which == 3) {
							dialog.cancel();
						}
					}
				});

		alertdialog.create();
		alertdialog.show();
	}

	/**
	 * 验证用户标注签名结果
	 */
	public void verifUserAnnotationSign(final int page, final long docHanld) {

		new Thread(new Runnable() {
			public void run() {
				if (SignRequestBuilder.isExternalStorageMounted()) {
					try {
						DecodeService decodeService = documentModel.decodeService;
						// The result goes out as message 13 under key fal; without mounted
						// storage, message 25 is sent, as in the delete path.
						boolean fal = decodeService.verifUserAnnotationSign(
								page, docHanld);
						Message message = myHandler.obtainMessage();
						Bundle bundle = new Bundle();
						message.what = 13;
						bundle.putBoolean("fal", fal);
						message.setData(bundle);
						myHandler.sendMessage(message);
					} catch (MuPdfCoreStatusException e) {
						MuPdfException (e.getMessage());
					} catch (MuPdfCoreRuntimeException e) {
						MuPdfException (e.getMessage());
					} catch (RuntimeException e) {
						MuPdfException (e.getMessage());
					} catch (Exception e) {
						MuPdfException (activity.getString(R.string.client_unknown_error));
					}
				} else {
					Message message = myHandler.obtainMessage();
					message.what = 25;
					myHandler.sendMessage(message);
				}
			}
		}).start();
	}

	private void readCertFile(float pageIndex, float x, float y, float weigth,
			float height, byte[] reArray, int certVersion) {
		// certVersion selects the value passed on as the target's certVersion argument (3 and 6
		// give 5, 5 gives 6, 1 and 2 give 0), while the original certVersion goes into the
		// isFileAlert slot. Versions 1 and 2 also need a non-null image; any other version, or a
		// null image there, shows no dialog and does nothing.
		if (certVersion == 3) {
			addSealTip();
			// Size values arrive as float and are truncated back to int here; serial number and
			// pooValue start empty.
			addSealImgOrgWriterSignImg(pageIndex, x, y, (int) weigth,
					(int) height, reArray, 5, certVersion, "", "", ocationMode);
		} else if (certVersion == 5) {
			addSealTip();
			addSealImgOrgWriterSignImg(pageIndex, x, y, (int) weigth,
					(int) height, reArray, 6, certVersion, "", "", ocationMode);
		} else if (certVersion == 6) {
			addSealTip();
			addSealImgOrgWriterSignImg(pageIndex, x, y, (int) weigth,
					(int) height, reArray, 5, certVersion, "", "", ocationMode);
		} else if (certVersion == 1 || certVersion == 2) {
			if (reArray != null) {
				addSealTip();
				addSealImgOrgWriterSignImg(pageIndex, x, y, (int) weigth,
						(int) height, reArray, 0, certVersion, "", "",
						ocationMode);
			}
		}
	}
}
