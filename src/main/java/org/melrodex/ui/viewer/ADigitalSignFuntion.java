/*
 * Drives seal placement, seal deletion, signature verification and several server requests for a
 * PDF viewer, and reports results to the caller's Handler as Messages whose `what` code and Bundle
 * the handler interprets. Placement enters through one of the addSeal methods and reaches
 * readCertFile, which picks an annotation type or first fetches a seal list.
 * addSealImgOrgWriterSignImg then gets a timestamp and writes the annotation through the
 * document's DecodeService, after which the file is saved and a seal log is posted. Network and
 * document work runs on new threads, while setSealList, showSignatureList and the menu build
 * dialogs on whatever thread calls them. Fields such as module, conUrl, docId, userId, the keyword
 * offsets and isFileAlert are shared by these threads and set through the constructor and setters.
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
import android.text.InputType;
import android.widget.EditText;

import com.dratetro.azt.asignon.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;

import org.melrodex.cert.activity.PFXCertApplyActivity;
import org.melrodex.core.DecodeService;
import org.melrodex.core.models.DocumentModel;
import org.melrodex.droids.mupdf.codec.exceptions.MuPdfCoreRuntimeException;
import org.melrodex.droids.mupdf.codec.exceptions.MuPdfCoreStatusException;
import org.melrodex.pdfdroid.analysis.AppUtils;
import org.melrodex.pdfdroid.analysis.CertificateUtil;
import org.melrodex.pdfdroid.analysis.ContractXmlParser;
import org.melrodex.pdfdroid.analysis.SignRequestBuilder;
import org.melrodex.pdfdroid.model.FileRecord;
import org.melrodex.pdfdroid.model.KeyValue;
import org.melrodex.pdfdroid.model.ListResult;
import org.melrodex.pdfdroid.model.ScriptData;
import org.melrodex.pdfdroid.model.TitleInfo;
import org.melrodex.pdfdroid.network.ActivationChecker;
import org.melrodex.pdfdroid.network.HttpClient;
import org.melrodex.pdfdroid.url.ApiUrls;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

public class ADigitalSignFuntion {

	/**
	 * Name of the SharedPreferences file from which getPfxDataBase64 reads the stored certificate.
	 */
	private static String DATASTORAGE_Preference_FILE_NAME = "preferenceTest";
	/**
	 * Reassigned on every getPfxDataBase64 call; it holds nothing before the first call.
	 */
	SharedPreferences mPre = null;
	/**
	 * Passed unchanged as the last argument of addSignOrWriteAnnotation in coordinate placement;
	 * set by the constructor or setBilizhi.
	 */
	float bilizhi;

	final private int weigth = 0;
	final private int height = 0;
	/**
	 * Pattern used by getServiceTimeAnalysis to read the server time; text that does not match
	 * falls back to the device clock.
	 */
	final private String timeFormat = "yyyy-MM-dd HH:mm:ss";

	/**
	 * Overwritten for every signature that batchValidation processes, so it ends up holding the
	 * subject of the last one.
	 */
	String sujectName;
	/**
	 * Only the most recently shown progress dialog is kept, because each tip method replaces it.
	 * setM_Dialog can therefore dismiss only that one.
	 */
	ProgressDialog m_Dialog;
	/**
	 * Index chosen in the seal-list dialog, with -1 meaning no choice; setSealList resets it on
	 * entry and after OK or Cancel.
	 */
	int numCert;
	/**
	 * Starts as "3", becomes "1" after a successful placement and "2" after a deletion update, and
	 * is forwarded into the server request bundles.
	 */
	String isFileAlert = "3";
	/**
	 * Sent unchanged as a field of every seal log request built by buildSealXml.
	 */
	private String isSystemOutputOrInput = "1";
	final private String login = "1";

	/**
	 * Menu rows used by verifOrDelectMenu: row 0 verifies the signature, row 1 asks for the
	 * certificate password and deletes, and row 2 only closes the menu.
	 */
	final private String[] arrSealMenu = { "验证签名", "撤销签名", "退出菜单" };

	/**
	 * Parallel to signaturelist: the same index in both lists refers to one annotation. This list
	 * holds the handle narrowed to Integer, so it can go into Bundle.putIntegerArrayList.
	 */
	ArrayList docHanldlist;
	/**
	 * Holds the annotation id for the handle at the same index of docHanldlist; it is filled only
	 * by verifOrDelect.
	 */
	ArrayList signaturelist;
	/**
	 * Used instead of docId in the revocation URL when module is "14".
	 */
	String revokeId;
	String docId;
	Handler myHandler;
	private String m_fileName;
	/**
	 * A value of 1 places by coordinates and 2 places by keyword; with any other value the
	 * timestamp is fetched but no annotation is written.
	 */
	private int ocationMode;
	String conUrl;
	String loginname;
	Context activity;
	String userId;
	/**
	 * theKeyword, offX, offY and position are stored by addSealFormOcationMode and read later by
	 * the background placement thread in keyword mode.
	 */
	String theKeyword = "";
	int offX = 0;
	int offY = 0;
	int position = 0;
	/**
	 * Selects which server endpoints are used; "16" also makes showSignatureList do nothing.
	 */
	String module;
	DocumentModel documentModel;

	public ADigitalSignFuntion(final ViewerActivity activity,
			Handler myHandler, String m_fileName, int ocationMode,
			String conUrl, String loginname, String userId,
			String isFileAlert, DocumentModel documentModel, String module,
			String docId, String revokeId, float bilizhi) {
		// Both lists are created empty here and reused for the object's lifetime; verifOrDelect
		// clears them before each search.
		docHanldlist = new ArrayList<Integer>();
		signaturelist = new ArrayList<Integer>();
		this.activity = activity;
		this.userId = userId;
		this.isFileAlert = isFileAlert;
		this.myHandler = myHandler;
		this.m_fileName = m_fileName;
		this.bilizhi = bilizhi;
		this.loginname = loginname;
		this.ocationMode = ocationMode;
		this.conUrl = conUrl;
		this.documentModel = documentModel;
		this.module = module;
		this.docId = docId;
		this.revokeId = revokeId;
	}

	/**
	 * 输入证书密码后撤销签名
	 */
	protected void setUserCertPassword(final int page, final long docHanld,
			final int num) {
		// On OK, the stored PFX is loaded and a certificate is opened with the typed password. Its
		// DER encoding then goes with the PFX to delectInkAnnotation for this page and handle.
		// Cancel does nothing.
		final EditText text = new EditText(activity);
		text.setInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		AlertDialog.Builder builder = new AlertDialog.Builder(activity)
				.setTitle(activity.getString(R.string.password_tip))
				.setView(text)
				.setPositiveButton(activity.getString(R.string.ok),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								String password = text.getText().toString()
										.trim();
								byte[] pfxCertData = getPfxDataBase64();
								// When no certificate is stored, a hint is shown and the
								// certificate application screen opens with the login name, user
								// id and server URL, before the password is checked.
								if (pfxCertData == null) {
									HintMessage
											.presentation(
													activity,
													activity.getString(R.string.cannot_find_cert));
									Intent intent = new Intent(activity,
											PFXCertApplyActivity.class);
									intent.putExtra("loginname", loginname);
									intent.putExtra("userId", userId);
									intent.putExtra("conUrl", conUrl);
									activity.startActivity(intent);
								} else if (password == null
										|| "".equals(password)) {
									return;
								} else {
									CertificateUtil certificateUtil = new CertificateUtil();
									Certificate certificate = certificateUtil
											.loadCertificate(pfxCertData,
													password);
									// A null certificate from loadCertificate is reported as a
									// wrong password.
									if (certificate != null) {
										byte[] certData;
										try {
											certData = certificate
													.getEncoded();
											// num travels through unchanged. verifOrDelectMenu
											// passes 4, which later makes writerLog send a
											// deletion log.
											delectInkAnnotation(page, docHanld,
													pfxCertData, password, num,
													certData);
										} catch (CertificateEncodingException e) {
											HintMessage
													.presentation(
															activity,
															activity.getString(R.string.analysis_cert_Exception));
											return;
										}
									} else {
										HintMessage
												.presentation(
														activity,
														activity.getString(R.string.password_error));
									}
								}
							}
						})
				.setNegativeButton(activity.getString(R.string.cancel),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
							}
						});
		builder.create().show();
	}

	/**
	 * 根据盖章模式进行盖章
	 * 
	 * @param num
	 *            不同的盖章模式
	 */
	public void addSealCoorFormSignSystem(final int page, final int zx,
			final int zy, final int weight, final int height,
			final byte[] pfxCertData, final String certPassword,
			final byte[] sealImgData, final int num, final byte[] certDate) {
		// Forwards every argument unchanged to readCertFile, with the int values widened to float;
		// addSealCoorFormBusiness does the same.
		readCertFile(page, zx, zy, weight, height, pfxCertData, certPassword,
				sealImgData, num, certDate);
	}

	/**
	 * 
	 * 根据业务盖章从服务器上获取印章时需要
	 * 
	 * @param page
	 *            盖章的页数
	 * @param zx
	 *            的坐标x
	 * @param zy
	 *            的坐标y
	 * @param weight
	 *            章的宽度
	 * @param height
	 *            章的高度
	 * @param pfxCertData
	 *            证书数据
	 * @param certPassword
	 *            证书的密码
	 * @param sealImgData
	 *            印章的数据
	 * @param num
	 *            盖章模式
	 * @param certDate
	 *            证书的二进制数据
	 */
	public void addSealCoorFormBusiness(final int page, final int zx,
			final int zy, final int weight, final int height,
			final byte[] pfxCertData, final String certPassword,
			final byte[] sealImgData, final int num, final byte[] certDate) {
		readCertFile(page, zx, zy, weight, height, pfxCertData, certPassword,
				sealImgData, num, certDate);
	}

	/**
	 * 根据关键字加盖
	 */
	public void addSealFormOcationMode(final int page, String theKeyword,
			int offX, int offY, int position, byte[] pfxCertData,
			String certPassword, byte[] sealImgData, int num, byte[] certDate) {
		// The keyword and offsets must be stored before readCertFile runs, because the background
		// thread reads them from the fields rather than from parameters.
		this.theKeyword = theKeyword;
		this.offX = offX;
		this.offY = offY;
		this.position = position;
		// Coordinates and size are zero because, in keyword mode, the position comes from the
		// keyword and the stored offsets.
		readCertFile(page, 0, 0, 0, 0, pfxCertData, certPassword, sealImgData,
				num, certDate);
	}

	/**
	 * 根据盖章模式选择印章类型，没有印章数据时从服务器获取印章列表
	 */
	private void readCertFile(final float page, final float zx,
			final float zy, final float weight, final float height,
			final byte[] pfxCertData, final String certPassword,
			final byte[] sealImgData, final int num, final byte[] certDate) {
		// num chooses the annotation type. Modes 1 and 2 use type 0 when an image is given, and
		// otherwise fetch the user's seals first. Mode 3 maps to type 5, mode 5 to type 6 and mode
		// 6 to type 2; for example, num 5 calls with sealType 6. Any other num does nothing and
		// shows no dialog.
		if (num == 1 || num == 2) {
			if (sealImgData != null) {
				addSealTip();
				addSealImgOrgWriterSignImg(page, zx, zy, (int) weight,
						(int) height, pfxCertData, certPassword, sealImgData,
						0, num, "", "", certDate, ocationMode);
			} else {
				// This progress dialog stays up while getSealList works in the background; it is
				// closed only through setM_Dialog or by the user, since it is cancelable.
				m_Dialog = ProgressDialog.show(activity,
						activity.getString(R.string.gain_seal_list),
						activity.getString(R.string.wait), true);
				m_Dialog.setCancelable(true);
				getSealList(page, zx, zy, pfxCertData, certPassword, certDate,
						num);
			}
		} else if (num == 3) {
			addSealTip();
			addSealImgOrgWriterSignImg(page, zx, zy, (int) weight,
					(int) height, pfxCertData, certPassword, sealImgData, 5,
					num, "", "", certDate, ocationMode);
		} else if (num == 5) {
			addSealTip();
			addSealImgOrgWriterSignImg(page, zx, zy, (int) weight,
					(int) height, pfxCertData, certPassword, sealImgData, 6,
					num, "", "", certDate, ocationMode);
		} else if (num == 6) {
			addSealTip();
			addSealImgOrgWriterSignImg(page, zx, zy, (int) weight,
					(int) height, pfxCertData, certPassword, sealImgData, 2,
					num, "", "", certDate, ocationMode);
		}
	}

	/**
	 * 从服务器获取印章列表
	 */
	private void getSealList(final float page, final float zx, final float zy,
			final byte[] pfxCertData, final String certPassword,
			final byte[] certDate, final int num) {
		new Thread(new Runnable() {
			public void run() {
				// When external storage is not mounted, the request is skipped and message 25 is
				// posted.
				if (SignRequestBuilder.isExternalStorageMounted()) {
					Message message = myHandler.obtainMessage();
					String sealListUrl = null;
					// Module "2" uses one seal-list URL, and modules "5", "9", "13" and "14" use
					// another. Any other module leaves the URL null, so message 15 is posted.
					if ("2".equals(module)) {
						sealListUrl = ApiUrls.buildSealApi121Url(conUrl,
								loginname);
					} else if ("5".equals(module) || "9".equals(module)
							|| "13".equals(module) || "14".equals(module)) {
						sealListUrl = ApiUrls.buildSealApi121AltUrl(conUrl,
								loginname);
					}
					if (sealListUrl == null || "".equals(sealListUrl)) {
						message.what = 15;
						myHandler.sendMessage(message);
					} else {
						// The certificate's DER bytes are Base64 encoded and the password is
						// Base64 encoded as UTF-8 text into the request XML. Module "14" adds list
						// type "2", and the others send an empty list type.
						byte[] sendData = ContractXmlParser
								.encodeBase64Bytes(certDate);
						String certBase64 = new String(sendData);
						String listType = "14".equals(module) ? "2" : "";
						String strResult = HttpClient.sendRequest(sealListUrl,
								SignRequestBuilder.buildUserInfoCertXml(loginname,
										certBase64, ContractXmlParser
												.encodeBase64Utf8(certPassword),
										userId, listType));
						// 对返回结果进行判断处理
						backData(strResult, 1, certDate, page, zx, zy,
								pfxCertData, certPassword, false, isFileAlert,
								num);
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
	 * 上传PDF文件
	 */
	public void savePDFFile(final String userId, final String docId,
			final byte[] pdfFileData, final boolean saveSystem,
			final String fileAlert) {
		new Thread(new Runnable() {
			public void run() {
				if (SignRequestBuilder.isExternalStorageMounted()) {
					Message message = myHandler.obtainMessage();
					String url = null;
					// Upload URLs exist only for modules "2", "5", "9" and "14"; module "13",
					// which has a seal-list URL, gets message 15 here.
					if ("2".equals(module)) {
						url = ApiUrls.buildDocumentApi207Url(conUrl);
					} else if ("5".equals(module)) {
						url = ApiUrls.buildContractApi310Url(conUrl);
					} else if ("9".equals(module)) {
						url = ApiUrls.buildAttachmentApi408Url(conUrl);
					} else if ("14".equals(module)) {
						url = ApiUrls.buildContractApi309Url(conUrl);
					}
					if (url == null || "".equals(url)) {
						message.what = 15;
						myHandler.sendMessage(message);

					} else {
						// Stays null and is passed as backData's certDate, because the upload
						// result needs no certificate.
						byte[] fid = null;
						byte[] sendData = ContractXmlParser
								.encodeBase64Bytes(pdfFileData);
						// The whole PDF is Base64 encoded into one string and embedded in the
						// request XML with the user and document ids.
						String contractpdf = new String(sendData);
						byte[] xmlDatas;
						xmlDatas = SignRequestBuilder.buildUserDocumentXml(
								userId, contractpdf, docId);
						// When the XML builder returns null, nothing is sent and no message is
						// posted.
						if (xmlDatas != null) {

							String strResult = HttpClient.sendRequest(url,
									xmlDatas);
							// 对返回结果进行判断处理
							backData(strResult, 4, fid, 0, 0, 0, null, null, saveSystem, fileAlert,0);
						}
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
	 * 获取时间戳后加盖印章
	 * 
	 * @param page
	 *            盖章的页数
	 * @param zx
	 *            的坐标x
	 * @param zy
	 *            的坐标y
	 * @param weight
	 *            章的宽度
	 * @param height
	 *            章的高度
	 * @param pfxCertData
	 *            证书数据
	 * @param certPassword
	 *            证书的密码
	 * @param sealImgData
	 *            印章的数据
	 * @param sealType
	 *            印章类型
	 * @param num
	 *            盖章模式
	 * @param sealId
	 *            印章数据的ID
	 * @param sealName
	 *            印章数据的附加信息
	 * @param certDate
	 *            证书的二进制数据
	 * @param ocationMode
	 *            盖章方式
	 */
	public void addSealImgOrgWriterSignImg(final float page, final float zx,
			final float zy, final int weight, final int height,
			final byte[] pfxCertData, final String certPassword,
			final byte[] sealImgData, final int sealType, final int num,
			String sealId, String sealName, byte[] certDate,
			final int ocationMode) {
		new Thread(new Runnable() {
			public void run() {
				// When isIntent reports activation, the server time is requested; otherwise the
				// device clock is used. The replies "1", "4" and "TIMEOUT" post 9, 24 and 3. Any
				// other non-null reply is parsed for a time, and a null reply posts nothing.
				if (isIntent()) {
					Message message = myHandler.obtainMessage();
					// An empty timestamp URL posts 15, and no placement happens on this path.
					String timestampUrl = ApiUrls.buildFlag97Url(conUrl);
					if (AppUtils.isEmpty(timestampUrl)) {
						message.what = 15;
						myHandler.sendMessage(message);
					} else {
						String timestamp;
						timestamp = HttpClient
								.sendRequest(timestampUrl, null);
						if ("1".equals(timestamp)) {
							message.what = 9;
							myHandler.sendMessage(message);
						} else if ("4".equals(timestamp)) {
							message.what = 24;
							myHandler.sendMessage(message);

						} else if ("TIMEOUT".equals(timestamp)) {
							message.what = 3;
							myHandler.sendMessage(message);
						} else if (timestamp != null && !"1".equals(timestamp)
								&& !"4".equals(timestamp)
								&& !"TIMEOUT".equals(timestamp)) {
							getServiceTimeAnalysis(page, zx, zy, weight,
									height, pfxCertData, certPassword,
									sealImgData, sealType, num, sealId,
									sealName, certDate, timestamp, ocationMode);
						}
					}
				} else {
					// Without activation, a null sealId is passed on as it is. Only the
					// server-time path turns an empty sealId into "".
					long timestamp = getNativeTime().getTime();
					if (ocationMode == 1) {
						addSealFormCoorAddServiceTime(page, zx, zy, weight,
								height, pfxCertData, certPassword, sealImgData,
								sealType, num, sealId, sealName, certDate,
								timestamp);
					} else if (ocationMode == 2) {
						// Keyword mode takes its page as a long, so the float page is truncated;
						// for example, 3.0 becomes 3.
						addSealFormOcationModeAddServiceTime(theKeyword, "",
								(long) page, offX, offY, position, weight,
								height, sealImgData, pfxCertData, certPassword,
								sealType, num, sealId, sealName, certDate,
								timestamp);
					}

				}
			}
		}).start();

	}

	/**
	 * 
	 * 本机时间
	 */
	final Date getNativeTime() {
		// Both fallback paths use this time in milliseconds, and the placement methods later
		// divide it by 1000.
		Date currentTime = new Date(System.currentTimeMillis());
		return currentTime;
	}

	final void getServiceTimeAnalysis(float page, float zx, float zy,
			int weight, int height, byte[] pfxCertData, String certPassword,
			byte[] sealImgData, int sealType, int num, String sealId,
			String sealName, byte[] certDate, String xml, int ocationMode) {
		// The time is read out of the reply XML. An empty or unparseable value falls back to the
		// device clock, so placement still goes ahead with a local time.
		String timeStamp = ContractXmlParser.parseTime(xml);
		long timestamp;
		if (AppUtils.isEmpty(timeStamp)) {
			timestamp = getNativeTime().getTime();
		} else {
			try {
				timestamp = AppUtils.parseDate(timeStamp, timeFormat);
			} catch (ParseException e) {
				timestamp = getNativeTime().getTime();
			}
		}
		// Whenever AppUtils.isEmpty reports the sealId as empty, it is replaced with "" before it
		// reaches the log request.
		if (AppUtils.isEmpty(sealId)) {
			sealId = "";
		}
		// As in the offline path, only modes 1 and 2 write an annotation.
		if (ocationMode == 1) {
			addSealFormCoorAddServiceTime(page, zx, zy, weight, height,
					pfxCertData, certPassword, sealImgData, sealType, num,
					sealId, sealName, certDate, timestamp);
		} else if (ocationMode == 2) {
			addSealFormOcationModeAddServiceTime(theKeyword, "", (long) page,
					offX, offY, position, weight, height, sealImgData,
					pfxCertData, certPassword, sealType, num, sealId, sealName,
					certDate, timestamp);
		}

	}

	final void getSealImage(final String sealId, final byte[] certDate,
			final float page, final float zx, final float zy,
			final byte[] pfxCertData, final String certPassword, final int num) {
		new Thread(new Runnable() {
			public void run() {
				// Fetches one seal's data by id; a usable reply comes back through backData kind 2
				// as message 2.
				if (SignRequestBuilder.isExternalStorageMounted()) {
					Message message = myHandler.obtainMessage();
					String strResult = null;
					String sealListUrl = ApiUrls
							.buildSealApi122Url(conUrl, sealId);
					if (sealListUrl == null || "".equals(sealListUrl)) {
						message.what = 15;
						myHandler.sendMessage(message);
					} else {
						strResult = HttpClient.sendRequest(sealListUrl, null);
						// 对返回结果进行判断处理
						backData(strResult, 2, certDate, page, zx, zy,
								pfxCertData, certPassword, false, isFileAlert,num);
					}

				} else {
					Message message = myHandler.obtainMessage();
					message.what = 25;
					myHandler.sendMessage(message);
				}

			}
		}).start();

	}

	/***
	 * 对返回结果进行判断处理
	 * 
	 * @param strResult
	 *            服务器返回结果
	 * @param num
	 *            请求类型
	 */
	public void backData(String strResult, int num, byte[] certDate,
			float page, float zx, float zy, byte[] pfxCertData,
			String certPassword, boolean isSaveSystem, String isFileAlert,
			int temp) {
		// This shared dispatcher maps "1", "4" and "TIMEOUT" to 9, 24 and 3, and posts nothing for
		// null. Otherwise num selects the analysis: 1 seal list, 2 seal image, 3 refusal, 4
		// upload, 5 revocation, 6 approval and 7 sign submission. Any other num does nothing. temp
		// carries the placement mode into the seal bundles.
		Message message = myHandler.obtainMessage();
		if ("1".equals(strResult)) {
			message.what = 9;
			myHandler.sendMessage(message);
		} else if ("4".equals(strResult)) {
			message.what = 24;
			myHandler.sendMessage(message);
		} else if ("TIMEOUT".equals(strResult)) {
			message.what = 3;
			myHandler.sendMessage(message);
		} else if (strResult != null && !"1".equals(strResult)
				&& !"4".equals(strResult) && !"TIMEOUT".equals(strResult)) {
			if (num == 1) {
				getSealListAnalysis(strResult, certDate, page, zx, zy,
						pfxCertData, certPassword, temp);
			} else if (num == 2) {
				getSealImageAnalysis(strResult, certDate, page, zx, zy,
						pfxCertData, certPassword, temp);
			} else if (num == 3) {
				refuseSignReasonAnalysis(strResult);
			} else if (num == 4) {
				getsavePDFFileAnalysis(strResult, isSaveSystem, isFileAlert);
			} else if (num == 5) {
				revocationContractAnalysis(strResult);
			} else if (num == 6) {
				submitApproveAnalysis(strResult);
			} else if (num == 7) {
				submitSignAnalysis(strResult);
			}
		}

	}

	private void getSealListAnalysis(String strResult, byte[] certDate,
			float page, float zx, float zy, byte[] pfxCertData,
			String certPassword, int num) {
		// Posts message 1 with the raw list XML and every value needed to resume placement. The
		// num key here holds the placement mode passed as temp.
		Message message = myHandler.obtainMessage();
		Bundle bundle = new Bundle();
		message.what = 1;
		bundle.putString("xmlDoc", strResult);
		bundle.putByteArray("pfxCertData", pfxCertData);
		bundle.putString("certPassword", certPassword);
		bundle.putByteArray("certDate", certDate);
		bundle.putFloat("page", page);
		bundle.putInt("num", num);
		bundle.putFloat("zx", zx);
		bundle.putFloat("zy", zy);
		message.setData(bundle);
		myHandler.sendMessage(message);

	}

	private void getSealImageAnalysis(String strResult, byte[] certDate,
			float page, float zx, float zy, byte[] pfxCertData,
			String certPassword, int num) {
		// Same bundle as the list case but with message 2; the handler receives the seal XML and
		// the placement state.
		Message message = myHandler.obtainMessage();
		Bundle bundle = new Bundle();
		message.what = 2;
		bundle.putString("xmlDoc", strResult);
		bundle.putByteArray("pfxCertData", pfxCertData);
		bundle.putString("certPassword", certPassword);
		bundle.putByteArray("certDate", certDate);
		bundle.putFloat("zx", zx);
		bundle.putFloat("page", page);
		bundle.putFloat("zy", zy);
		bundle.putInt("num", num);
		message.setData(bundle);
		myHandler.sendMessage(message);

	}

	private void refuseSignReasonAnalysis(String xmlDoc) {
		Message message = myHandler.obtainMessage();
		KeyValue resultCode = null;
		if ("2".equals(module) || "5".equals(module) || "9".equals(module)) {
			resultCode = ContractXmlParser.parseKeyValue(xmlDoc);
		} else if (module == null || "".equals(module)) {
			resultCode = ContractXmlParser.parseKeyValue(xmlDoc);
		}
		String falg = resultCode.getError();
		// An error of "0" posts 29 carrying the result. Any other error posts 14 carrying the error
		// itself.
		if ("0".equals(falg)) {
			falg = resultCode.getResult();
			message.what = 29;
			Bundle bundle = new Bundle();
			bundle.putString("falg", falg);
			message.setData(bundle);
			myHandler.sendMessage(message);

		} else {
			message.what = 14;
			Bundle bundle = new Bundle();
			bundle.putString("falg", falg);
			message.setData(bundle);
			myHandler.sendMessage(message);
		}
	}

	/**
	 * Posts message 61 or 62 in the later methods; here it posts 60 with the raw reply and the
	 * docId field, even when revokeId built the URL.
	 */
	private void revocationContractAnalysis(String xmlDoc) {
		Message message = myHandler.obtainMessage();
		Bundle bundle = new Bundle();
		message.what = 60;
		bundle.putString("xmlDoc", xmlDoc);
		bundle.putString("docId", docId);
		message.setData(bundle);
		myHandler.sendMessage(message);
	}

	/**
	 * Hands the raw approval reply to the handler as message 61 without parsing it.
	 */
	private void submitApproveAnalysis(String xmlDoc) {
		Message message = myHandler.obtainMessage();
		Bundle bundle = new Bundle();
		message.what = 61;
		bundle.putString("xmlDoc", xmlDoc);
		message.setData(bundle);
		myHandler.sendMessage(message);
	}

	/**
	 * Hands the raw sign-submission reply to the handler as message 62 without parsing it.
	 */
	private void submitSignAnalysis(String xmlDoc) {
		Message message = myHandler.obtainMessage();
		Bundle bundle = new Bundle();
		message.what = 62;
		bundle.putString("xmlDoc", xmlDoc);
		message.setData(bundle);
		myHandler.sendMessage(message);
	}

	final void addSealFormOcationModeAddServiceTime(String keyword,
			String categoryName, long pageNO, int offsetX, int offsetY,
			int offsetPos, int width, int height, byte[] imgData,
			byte[] certData, String certPass, int annotType, int num,
			String sealId, String sealName, byte[] certDate, long signedTime) {
		try {
			DecodeService decodeService = documentModel.decodeService;
			// signedTime is in milliseconds and is divided down to whole seconds; for example,
			// 1500 ms becomes 1. When the call returns false, the theKeyword string is reported as
			// message 17.
			boolean flag = decodeService.addSealFormOcationModeAnnotation(keyword,
					categoryName, pageNO, offsetX, offsetY, offsetPos, width,
					height, imgData, certData, certPass, annotType, signedTime / 1000);
			if (flag) {
				addSealWriterLog(flag, certDate, num, sealId, sealName,
						decodeService);
			} else {
				MuPdfException(activity.getString(R.string.theKeyword));
			}
		} catch (MuPdfCoreStatusException me) {
			MuPdfException(me.getMessage());
			return;
		} catch (MuPdfCoreRuntimeException me) {
			MuPdfException(me.getMessage());
			return;
		} catch (RuntimeException re) {
			MuPdfException(re.getMessage());
			return;
		} catch (Exception ex) {
			MuPdfException(activity.getString(R.string.client_unknown_error));
			return;
		}
	}

	final void addSealFormCoorAddServiceTime(float pageno, float xPos,
			float yPos, int width, int height, byte[] certData,
			String certPass, byte[] sigImgData, int annotType, int num,
			String sealId, String sealName, byte[] certDate, long timestamp) {
		try {
			DecodeService decodeService = documentModel.decodeService;
			// The float page and position are truncated to int, so an x of 120.9 becomes 120. The
			// timestamp goes in as seconds and bilizhi as the final scale argument.
			boolean flag = decodeService.addSignOrWriteAnnotation((int) pageno,
					"", (int) xPos, (int) yPos, width, height, sigImgData,
					annotType, certData, certPass, timestamp / 1000,bilizhi);
			if (flag) {
				addSealWriterLog(flag, certDate, num, sealId, sealName,
						decodeService);
			} else {
				// A false return is reported as message 17 carrying the sign_failure string, and
				// no log or save follows.
				MuPdfException(activity.getString(R.string.sign_failure));
			}
		} catch (MuPdfCoreStatusException me) {
			MuPdfException(me.getMessage());
			return;
		} catch (MuPdfCoreRuntimeException me) {
			MuPdfException(me.getMessage());
			return;
		} catch (RuntimeException re) {
			MuPdfException(re.getMessage());
			return;
		} catch (Exception ex) {
			MuPdfException(activity.getString(R.string.client_unknown_error));
			return;
		}
	}

	private void addSealWriterLog(boolean flag, byte[] certDate, int num,
			String sealId, String sealName, DecodeService decodeService) {
		Message message = myHandler.obtainMessage();
		// Callers pass true only after a successful write; false posts message 6. The certificate
		// serial number is required, and a null serial number posts 18 without saving.
		if (flag) {
			CertificateUtil certificateUtil = new CertificateUtil();
			String certId = certificateUtil.getSerialNumber2(certDate);
			if (certId != null) {
				// Set before logging and saving, so getIsFileAlert reports "1" once a placement
				// has gone through.
				isFileAlert = "1";
				boolean isIntent = isIntent();
				if (isIntent) {
					// writerLog starts its own thread, so the log request and the file save below
					// run at the same time. Without activation, message 21 is posted instead of
					// the log, but the file is still saved.
					writerLog(num, sealId, sealName, certId);
				} else {
					message.what = 21;
					myHandler.sendMessage(message);
				}
				updataPDFView(decodeService, num);
			} else {
				message.what = 18;
				myHandler.sendMessage(message);
			}
		} else {
			message.what = 6;
			myHandler.sendMessage(message);
		}
	}

	final byte[] getPfxDataBase64() {
		// Reads the current "uname" and then the entry named after it; for user name abc, the key
		// is abc_pfxDataBase64. A missing uname makes the key "null_pfxDataBase64" through string
		// concatenation.
		mPre = activity.getSharedPreferences(DATASTORAGE_Preference_FILE_NAME,
				0);
		String uname = mPre.getString("uname", null);
		String pfxDataBase64 = mPre.getString(uname + "_pfxDataBase64", null);
		byte[] certData = ContractXmlParser.decodeBase64(pfxDataBase64);
		return certData;
	}

	protected void setSealList(float page, float zx, float zy,
			byte[] pfxCertData, String certPassword, String xmlDoc,
			byte[] certDate, int num) {
		// Resets the selection so that a choice left from an earlier dialog cannot carry into this
		// one.
		numCert = -1;
		Message message = myHandler.obtainMessage();
		Bundle bundle = new Bundle();
		ListResult listResult = ContractXmlParser.parseSealList(xmlDoc);
		String falg = listResult.getStatus();
		// Only status "0" is treated as success; any other status is posted as message 20 with the
		// status in falg.
		if ("0".equals(falg)) {
			final ArrayList list = listResult.getItems();
			// A single seal is fetched directly with no choice dialog. An empty list posts 11, and
			// a status other than "0" posts 20 with that flag.
			if (list.size() == 1) {
				final String sealId = ((FileRecord) list.get(0))
						.getSealId();
				getSealImage(sealId, certDate, page, zx, zy, pfxCertData,
						certPassword, num);

			} else if (list.size() > 1) {
				String[] arrFoundTime = new String[list.size()];
				for (int i = 0; i < list.size(); i++) {
					// Labels are 1-based with the seal name, for example "2-<name>" for the second
					// seal.
					arrFoundTime[i] = (i + 1) + "-"
							+ ((FileRecord) list.get(i)).getName();
				}
				// Nothing is preselected (-1). Tapping a row only records its index, and the fetch
				// starts on OK.
				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				builder.setTitle(activity.getString(R.string.seal_list));
				builder.setSingleChoiceItems(arrFoundTime, -1,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								numCert = which;

							}
						});
				builder.setPositiveButton(activity.getString(R.string.ok),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								// OK with no row chosen shows a hint and lets the dialog close, so
								// the user must start again.
								if (numCert >= 0) {
									String sealId = ((FileRecord) list
											.get(numCert)).getSealId();
									numCert = -1;
									// Only the multi-seal path shows a progress dialog here; the
									// single-seal path above fetches without one.
									m_Dialog = ProgressDialog
											.show(activity,
													activity.getString(
															R.string.gain_seal),
													activity.getString(R.string.wait),
													true);
									m_Dialog.setCancelable(true);
									getSealImage(sealId, certDate, page, zx,
											zy, pfxCertData, certPassword, num);

								} else {
									HintMessage
											.presentation(
													activity,
													activity.getString(R.string.no_select_Seal));
								}
							}
						});
				builder.setNegativeButton(activity.getString(R.string.cancel),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								numCert = -1;
							}
						});
				builder.create();
				builder.show();
			} else {
				// An empty list posts message 11 with an empty bundle.
				message.what = 11;
				message.setData(bundle);
				myHandler.sendMessage(message);
			}
		} else {
			message.what = 20;
			bundle.putString("falg", falg);
			message.setData(bundle);
			myHandler.sendMessage(message);
		}

	}

	protected void setSealImage(float page, float zx, float zy,
			byte[] pfxCertData, String certPassword, String xmlDoc,
			byte[] certDate, int num) {
		// The selected seal's XML supplies its id, type, name and image. A missing type defaults
		// to "1", and a type that is not numeric makes Integer.parseInt throw
		// NumberFormatException.
		ScriptData scriptData = ContractXmlParser.parseCheckedSealImage(xmlDoc);
		String sealId = scriptData.getSealId();
		String mode = scriptData.getSealType();
		if (mode == null || "".equals(mode)) {
			mode = "1";
		}
		/** 不同的印章信息素材 **/
		int sealType = Integer.parseInt(mode);
		String sealName = scriptData.getSealName();
		byte[] sigImgData = scriptData.getImageData();
		addSealTip();
		// Width and height are 0 here, and placement proceeds in the current ocationMode.
		addSealImgOrgWriterSignImg(page, zx, zy, 0, 0, pfxCertData,
				certPassword, sigImgData, sealType, num, sealId, sealName,
				certDate,ocationMode);

	}

	/**
	 * 显示加盖印章的等待框
	 */
	public void addSealTip() {
		// Replaces m_Dialog, so a dialog shown earlier can no longer be dismissed through
		// setM_Dialog.
		m_Dialog = ProgressDialog
				.show(activity, activity.getString(R.string.add_Seal_img),
						activity.getString(R.string.wait), true);
		m_Dialog.setCancelable(true);

	}

	public void setUserId(String userId) {
		this.userId = userId;

	}

	public void setM_Dialog() {
		// Does nothing when no dialog has been shown yet.
		if (m_Dialog != null) {
			m_Dialog.dismiss();
		}
	}

	/**
	 * 更新PDF视图
	 */
	public void updataPDFView(DecodeService decodeService, int num) {

		Message message = myHandler.obtainMessage();
		// Saves the document to m_fileName. Success posts 4 with the file name, and failure posts
		// 7.
		boolean flag = decodeService.savePDFFile(m_fileName);
		if (flag) {
			message.what = 4;
			Bundle bundle = new Bundle();
			bundle.putString("m_fileName", m_fileName);
			message.setData(bundle);
			myHandler.sendMessage(message);
		} else {
			message.what = 7;
			myHandler.sendMessage(message);
		}

	}

	/**
	 * 判断是否有授权
	 */
	public boolean isIntent() {
		boolean falage = false;
		// A new checker is built on the application context for each call, so every call asks
		// afresh.
		ActivationChecker activationChecker = new ActivationChecker(
				activity.getApplicationContext());
		falage = Boolean.valueOf(activationChecker.isActivated());
		return falage;
	}

	/**
	 * 获取盖章的本机物理地址
	 */
	public String getLocalMacAddress() {
		// Reads the address from the current Wi-Fi connection info; it is sent with every seal
		// log.
		WifiManager wifi = (WifiManager) activity
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi.getConnectionInfo();
		return info.getMacAddress();
	}

	/**
	 * 印章写入日志
	 * 
	 * @param num
	 *            盖章模式
	 * @param sealId
	 *            印章数据的ID
	 * @param sealName
	 *            印章的附加描述信息
	 * @param certId
	 *            证书标识
	 */
	public void writerLog(final int num, final String sealId,
			final String sealName, final String certId) {
		new Thread(new Runnable() {
			public void run() {
				String msg = "";
				String macAddress;
				// Empty userId and docId are replaced with "" in the fields themselves, so the
				// change stays for later requests.
				if (AppUtils.isEmpty(userId)) {
					userId = "";
				}
				if (AppUtils.isEmpty(docId)) {
					docId = "";
				}
				// Modes 1 and 2 send a sign log, 3 a write log and 4 a deletion log, each
				// synchronously on this thread; any other num sends nothing.
				if (num == 1 || num == 2) {
					macAddress = getLocalMacAddress();
					msg = activity.getString(R.string.sign_succeed);
					signLog(sealId, sealName, docId, macAddress, userId, msg,
							certId);
				} else if (num == 3) {
					macAddress = getLocalMacAddress();
					msg = activity.getString(R.string.writer_succeed);
					writeLog(sealId, sealName, docId, macAddress, userId, msg,
							certId);
				} else if (num == 4) {
					macAddress = getLocalMacAddress();
					msg = activity.getString(R.string.delect_succeed);
					delectSealLog(sealId, sealName, docId, macAddress, userId,
							msg, certId);
				}

			}
		}).start();
	}

	/**
	 * 查看印章信息
	 */
	protected void showSignatureList(final int page, final ArrayList docHanldlist,
			final ArrayList signaturelist) {
		// Module "16" skips the list entirely.
		if (module.equals("16")) {
			return;
		}
		final int size = signaturelist.size();
		// Only a single match skips the dialog; zero matches shows an empty dialog. For 3 matches
		// on page 2, the rows read "Signature2-" followed by each annotation id.
		if (size > 1 || size <= 0) {
			String[] signatures = new String[size];
			for (int i = 0; i < signatures.length; i++) {
				signatures[i] = "Signature" + page + "-" + signaturelist.get(i);
			}
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setTitle(activity.getString(R.string.signature_list));
			builder.setSingleChoiceItems(signatures, -1,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// The chosen row's handle comes from the same index in docHanldlist
							// and is widened back to long.
							long docHanld = ((Integer) docHanldlist.get(which))
									.intValue();
							verifOrDelectMenu(docHanld, page);
							dialog.cancel();
						}
					});
			builder.create();
			builder.show();
		} else {
			long docHanld = ((Integer) docHanldlist.get(0)).intValue();
			verifOrDelectMenu(docHanld, page);
		}
	}

	/**
	 * 查找点击位置上的签章
	 */
	public void verifOrDelect(final float zx, final float zy, final int page) {
		new Thread(new Runnable() {
			public void run() {
				if (SignRequestBuilder.isExternalStorageMounted()) {
					try {
						// The shared lists are cleared first, so each long-press reflects only the
						// current page and point.
						docHanldlist.clear();
						signaturelist.clear();
						DecodeService decodeService = documentModel.decodeService;
						ArrayList curPageAnnotList = decodeService
								.findCurPageAllAnnotation(page);
						for (int i = 0; i < curPageAnnotList.size(); i++) {
							long docHanld = ((Long) curPageAnnotList.get(i))
									.longValue();
							Rect rect = decodeService.imageRect(page, docHanld);
							// The comparisons are strict, so the edges do not count; with left 10
							// and right 50, an x of 10 misses and 11 hits.
							if (rect.left < zx && zx < rect.right
									&& rect.top < zy && zy < rect.bottom) {
								int annotType = decodeService
										.isCurAnnotationForSign(page, docHanld);
								// Only annotation types 0, 1, 2, 5 and 6 are collected, which is
								// the same set that batchValidation checks.
								if (annotType == 0 || annotType == 1
										|| annotType == 2 || annotType == 5
										|| annotType == 6) {
									int annotId = decodeService.annotID(page,
											docHanld);
									docHanldlist.add(Integer
											.valueOf((int) docHanld));
									signaturelist.add(Integer.valueOf(annotId));
								}
							}
						}
						// Message 12 is posted only when something was found; a miss posts
						// nothing.
						if (docHanldlist.size() > 0
								&& signaturelist.size() > 0) {
							Message message = myHandler.obtainMessage();
							Bundle bundle = new Bundle();
							message.what = 12;
							bundle.putInt("page", page);
							bundle.putIntegerArrayList("docHanldlist",
									docHanldlist);
							bundle.putIntegerArrayList("signaturelist",
									signaturelist);
							message.setData(bundle);
							myHandler.sendMessage(message);
						}
					} catch (MuPdfCoreStatusException me) {
						MuPdfException(me.getMessage());
						return;
					} catch (MuPdfCoreRuntimeException me) {
						MuPdfException(me.getMessage());
						return;
					} catch (RuntimeException re) {
						MuPdfException(re.getMessage());
						return;
					} catch (Exception ex) {
						MuPdfException(activity
								.getString(R.string.client_unknown_error));
						return;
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
	 * 长按图章时显示对话框
	 */
	protected void verifOrDelectMenu(final long docHanld, final int page) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(activity.getString(R.string.menu));
		builder.setSingleChoiceItems(arrSealMenu, -1,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Row 1 passes mode 4, so a successful deletion later sends a deletion
						// log.
						if (which == 0) {
							verifUserAnnotationSign(page, docHanld);
							dialog.cancel();
						} else if (which == 1) {
							setUserCertPassword(page, docHanld, 4);
							dialog.cancel();
						} else if (which == 2) {
							dialog.cancel();
						}
					}
				});
		builder.create();
		builder.show();
	}

	/**
	 * 查看印章详细信息
	 * 
	 * @param subjectName
	 *            证书主题
	 * @param issuerName
	 *            证书签发机构
	 * @param contactInfo
	 *            联系方式
	 * @param signDate
	 *            签章时间
	 * @param verifSucceed
	 *            签章验证结果
	 */
	public void signInfo(String subjectName, String issuerName,
			String contactInfo, String signDate, String signReason,
			String sealFlag, String verifSucceed) {
		// Passes the signature details to SignInfoActivity; verifSucceed travels under the key
		// "isverifSucceed".
		Intent intent = new Intent();
		intent.setClass(activity, SignInfoActivity.class);
		intent.putExtra("subjectName", subjectName);
		intent.putExtra("issuerName", issuerName);
		intent.putExtra("contactInfo", contactInfo);
		intent.putExtra("signDate", signDate);
		intent.putExtra("signReason", signReason);
		intent.putExtra("sealFlag", sealFlag);
		intent.putExtra("isverifSucceed", verifSucceed);
		activity.startActivity(intent);
	}

	/**
	 * 删除印章时写日志
	 * 
	 * @param sealId
	 * @param sealName
	 * @param docId
	 * @param macAddress
	 * @param userId
	 * @param msg
	 * @param certId
	 */
	public void delectSealLog(String sealId, String sealName, String docId,
			String macAddress, String userId, String msg, String certId) {
		// Runs synchronously, because writerLog calls it from its own thread. Storage not mounted
		// posts 25, and an empty log URL posts 15.
		if (SignRequestBuilder.isExternalStorageMounted()) {
			Message message = myHandler.obtainMessage();
			String strResult;
			String sealLogUrl;
			sealLogUrl = ApiUrls.buildFlag68Url(conUrl);
			if (AppUtils.isEmpty(sealLogUrl)) {
				message.what = 15;
				myHandler.sendMessage(message);
			} else {
				if (sealId == null) {
					sealId = "";
				}
				if (sealName == null) {
					sealName = "";
				}
				if (docId == null) {
					docId = "";
				}
				// Null ids become "", and the seal name and message are Base64 encoded as UTF-8.
				// The final argument is "2" here and "1" in signLog and writeLog.
				byte[] xmlDatas = SignRequestBuilder.buildSealXml(sealId,
						ContractXmlParser.encodeBase64Utf8(sealName), docId,
						macAddress, userId,
						ContractXmlParser.encodeBase64Utf8(msg), certId,
						isSystemOutputOrInput, "2");
				strResult = HttpClient.sendRequest(sealLogUrl, xmlDatas);
				// Kind 7 sends the reply to delectSealLogAnalysis, which repeats this whole
				// request with the same arguments whenever the reply's status is "1".
				isLogWriterSucceed(strResult, 7, sealId,
						sealName, docId, macAddress, userId, msg, certId);
			}
		} else {
			Message message = myHandler.obtainMessage();
			message.what = 25;
			myHandler.sendMessage(message);
		}
	}

	/**
	 * 签章验证接口
	 * 
	 * @param pageno
	 * @param docHanld
	 */
	public void verifUserAnnotationSign(int pageno, long docHanld) {

		new Thread(new Runnable() {
			public void run() {
				try {
					// Always posts message 19 with "fal". The certificate and signing details, the
					// handle and the page are added only when verification passes.
					boolean flag = false;
					DecodeService decodeService = documentModel.decodeService;
					flag = decodeService.verifUserAnnotationSign(pageno, docHanld);
					Message message = myHandler.obtainMessage();
					Bundle bundle = new Bundle();
					message.what = 19;
					bundle.putBoolean("fal", flag);
					if (flag) {
						SignInfo signInfo = decodeService.findCurPageAnnotation(
								pageno, docHanld);
						bundle.putLong("docHanld", docHanld);
						bundle.putString("subjectName",
								signInfo.getCert_subject()); // 证书主题
						bundle.putString("issuerName",
								signInfo.getCert_issuer()); // 证书签发机构
						bundle.putString("contactInfo",
								signInfo.getContactInfo()); // 联系方式
						bundle.putString("signDate", signInfo.getSignDate()); // 签约时间
						bundle.putString("signReason",
								signInfo.getSignReason()); // 签约原因
						bundle.putInt("sealFlag", signInfo.getFlag()); // 验证类型
						bundle.putInt("page", pageno);
					}
					message.setData(bundle);
					myHandler.sendMessage(message);
				} catch (MuPdfCoreStatusException me) {
					MuPdfException(me.getMessage());
					return;
				} catch (MuPdfCoreRuntimeException me) {
					MuPdfException(me.getMessage());
					return;
				} catch (RuntimeException re) {
					MuPdfException(re.getMessage());
					return;
				} catch (Exception ex) {
					MuPdfException(activity
							.getString(R.string.client_unknown_error));
					return;
				}
			}
		}).start();
	}

	/**
	 * 签章写入日志
	 * 
	 * @param sealId
	 * @param sealName
	 * @param docId
	 * @param macAddress
	 * @param userId
	 * @param msg
	 * @param certId
	 */
	public void signLog(String sealId, String sealName, String docId,
			String macAddress, String userId, String msg, String certId) {
		// Builds the same request as writeLog, type "1"; the two differ only in the kind passed to
		// isLogWriterSucceed.
		if (SignRequestBuilder.isExternalStorageMounted()) {
			Message message = myHandler.obtainMessage();
			String strResult;
			String sealLogUrl;
			sealLogUrl = ApiUrls.buildFlag68Url(conUrl);
			if (AppUtils.isEmpty(sealLogUrl)) {
				message.what = 15;
				myHandler.sendMessage(message);
			} else {
				if (sealId == null) {
					sealId = "";
				}
				if (sealName == null) {
					sealName = "";
				}
				if (docId == null) {
					docId = "";
				}
				byte[] xmlDatas = SignRequestBuilder.buildSealXml(sealId,
						ContractXmlParser.encodeBase64Utf8(sealName), docId,
						macAddress, userId,
						ContractXmlParser.encodeBase64Utf8(msg), certId,
						isSystemOutputOrInput, "1");
				strResult = HttpClient.sendRequest(sealLogUrl, xmlDatas);
				// Kind 5 makes signLogAnalysis repeat this request while the reply's status is
				// "1".
				isLogWriterSucceed(strResult, 5, sealId,
						sealName, docId, macAddress, userId, msg, certId);
			}
		} else {
			Message message = myHandler.obtainMessage();
			message.what = 25;
			myHandler.sendMessage(message);
		}
	}

	/**
	 * 写入日志
	 * 
	 * @param sealId
	 * @param sealName
	 * @param docId
	 * @param macAddress
	 * @param userId
	 * @param msg
	 * @param certId
	 */
	public void writeLog(String sealId, String sealName, String docId,
			String macAddress, String userId, String msg, String certId) {
		if (SignRequestBuilder.isExternalStorageMounted()) {
			Message message = myHandler.obtainMessage();
			String strResult;
			String sealLogUrl;
			sealLogUrl = ApiUrls.buildFlag68Url(conUrl);
			if (AppUtils.isEmpty(sealLogUrl)) {
				message.what = 15;
				myHandler.sendMessage(message);
			} else {
				if (sealId == null) {
					sealId = "";
				}
				if (sealName == null) {
					sealName = "";
				}
				if (docId == null) {
					docId = "";
				}
				byte[] xmlDatas = SignRequestBuilder.buildSealXml(sealId,
						ContractXmlParser.encodeBase64Utf8(sealName), docId,
						macAddress, userId,
						ContractXmlParser.encodeBase64Utf8(msg), certId,
						isSystemOutputOrInput, "1");
				strResult = HttpClient.sendRequest(sealLogUrl, xmlDatas);
				// Kind 6 makes writeLogAnalysis repeat this request while the reply's status is
				// "1".
				isLogWriterSucceed(strResult, 6, sealId,
						sealName, docId, macAddress, userId, msg, certId);
			}
		} else {
			Message message = myHandler.obtainMessage();
			message.what = 25;
			myHandler.sendMessage(message);
		}
	}

	/**
	 * 检验远程签名日志是否成功
	 * 
	 * @param strResult
	 */
	public void isLogWriterSucceed(String strResult, int num, String sealId,
			String sealName, String docId, String macAddress, String userId,
			String msg, String certId) {
		// Maps "1", "4" and "TIMEOUT" to 9, 24 and 3, as backData does, and posts nothing for
		// null. Kinds 5, 6 and 7 choose which log is analysed.
		Message message = myHandler.obtainMessage();
		if ("1".equals(strResult)) {
			message.what = 9;
			myHandler.sendMessage(message);
		} else if ("4".equals(strResult)) {
			message.what = 24;
			myHandler.sendMessage(message);
		} else if ("TIMEOUT".equals(strResult)) {
			message.what = 3;
			myHandler.sendMessage(message);
		} else if ((strResult != null && !"1".equals(strResult))
				&& (!"4".equals(strResult))
				&& (!"TIMEOUT".equals(strResult))) {
			if (num == 5) {
				signLogAnalysis(strResult, sealId, sealName, docId, macAddress,
						userId, msg, certId);
			} else if (num == 6) {
				writeLogAnalysis(strResult, sealId, sealName, docId,
						macAddress, userId, msg, certId);
			} else if (num == 7) {
				delectSealLogAnalysis(strResult, sealId, sealName, docId,
						macAddress, userId, msg, certId);
			}
		}
	}

	private void getsavePDFFileAnalysis(String strResult, boolean isSaveSystem, String isFileAlert) {
		Message message = myHandler.obtainMessage();
		TitleInfo titleInfo = ContractXmlParser.parseCheckedTitleInfo(strResult);
		String subflag = titleInfo.getError();
		// An error of "0" posts 5 with the result and the save flags. Anything else posts 6.
		if ("0".equals(subflag)) {
			String falg = titleInfo.getResult();
			message.what = 5;
			Bundle bundle = new Bundle();
			bundle.putString("falg", falg);
			bundle.putString("isFileAlert", isFileAlert);
			bundle.putBoolean("isFileSaveExectSysterm", isSaveSystem);
			message.setData(bundle);
			myHandler.sendMessage(message);

		} else {
			message.what = 6;
			myHandler.sendMessage(message);
		}
	}

	public void delectSealLogAnalysis(String strResult, String sealId,
			String sealName, String docId, String macAddress, String userId,
			String msg, String certId) {
		// Status "1" resends the deletion log. Any other status ends the exchange without a
		// message.
		String status = ContractXmlParser.parseContractStatus(strResult)
				.getError();
		if ("1".equals(status)) {
			delectSealLog(sealId, sealName, docId, macAddress, userId, msg,
					certId);
		}

	}

	public void signLogAnalysis(String strResult, String sealId,
			String sealName, String docId, String macAddress, String userId,
			String msg, String certId) {
		// Status "1" resends the sign log. Any other status ends the exchange without a message.
		String status = ContractXmlParser.parseContractStatus(strResult)
				.getError();
		if ("1".equals(status)) {
			signLog(sealId, sealName, docId, macAddress, userId, msg, certId);
		}
	}

	public void writeLogAnalysis(String strResult, String sealId,
			String sealName, String docId, String macAddress, String userId,
			String msg, String certId) {
		// Status "1" resends the write log. Any other status ends the exchange without a message.
		String status = ContractXmlParser.parseContractStatus(strResult)
				.getError();
		if ("1".equals(status)) {
			writeLog(sealId, sealName, docId, macAddress, userId, msg, certId);
		}
	}

	public void clearArrayList() {
		// Empties both parallel lists together, which keeps their indexes matched.
		docHanldlist.clear();
		signaturelist.clear();
	}

	public void setModule(String module) {
		this.module = module;
	}

	public void setDocumentModel(DocumentModel documentModel) {
		this.documentModel = documentModel;
	}

	public void setDocId(String docId) {
		this.docId = docId;
	}

	public void setConUrl(String conUrl) {
		this.conUrl = conUrl;
	}

	public void setLoginname(String loginname) {
		this.loginname = loginname;
	}

	public void setBilizhi(float bilizhi) {
		this.bilizhi = bilizhi;
	}

	public void revocationContract() {
		// The progress dialog is shown on the calling thread before the background request starts.
		m_Dialog = ProgressDialog.show(activity,
				activity.getString(R.string.revocation_ontract),
				activity.getString(R.string.wait), true);
		m_Dialog.setCancelable(true);
		new Thread(new Runnable() {
			public void run() {
				Message message = myHandler.obtainMessage();
				String url = null;
				String strResult = null;
				// Module "14" revokes by revokeId and every other module by docId. An empty URL
				// posts 7 here, not the 15 used elsewhere.
				if (module.equals("14")) {
					url = ApiUrls.buildContractApi307Url(conUrl, revokeId,
							userId);
				} else {
					url = ApiUrls.buildContractApi307Url(conUrl, docId, userId);
				}
				if (AppUtils.isEmpty(url)) {
					message.what = 7;
					myHandler.sendMessage(message);
				} else {
					strResult = HttpClient.sendRequest(url, null);
					// Kind 5 makes backData forward a usable reply as message 60.
					backData(strResult, 5, null, 0, 0, 0, null, "", false,
							isFileAlert,0);
				}
			}
		}).start();
	}

	public void submitApprove() {
		m_Dialog = ProgressDialog.show(activity,
				activity.getString(R.string.approve_contract),
				activity.getString(R.string.wait), true);
		m_Dialog.setCancelable(true);
		new Thread(new Runnable() {
			public void run() {
				Message message = myHandler.obtainMessage();
				String url = null;
				String strResult = null;
				// Approval uses docId and userId in the URL and sends no body; kind 6 forwards the
				// reply as message 61.
				url = ApiUrls.buildContractApi308Url(conUrl, docId, userId);
				if (AppUtils.isEmpty(url)) {
					message.what = 7;
					myHandler.sendMessage(message);
				} else {
					strResult = HttpClient.sendRequest(url, null);
					backData(strResult, 6, null, 0, 0, 0, null, "", false,
							isFileAlert,0);
				}
			}
		}).start();
	}

	public void submitSign() {
		// Uses the same dialog title as submitApprove.
		m_Dialog = ProgressDialog.show(activity,
				activity.getString(R.string.approve_contract),
				activity.getString(R.string.wait), true);
		m_Dialog.setCancelable(true);
		new Thread(new Runnable() {
			public void run() {
				Message message = myHandler.obtainMessage();
				String url = null;
				String strResult = null;
				// Uses a different URL builder from approval; kind 7 forwards the reply as message
				// 62.
				url = ApiUrls.buildContractApi308AltUrl(conUrl, docId, userId);
				if (AppUtils.isEmpty(url)) {
					message.what = 7;
					myHandler.sendMessage(message);
				} else {
					strResult = HttpClient.sendRequest(url, null);
					backData(strResult, 7, null, 0, 0, 0, null, "", false,
							isFileAlert,0);
				}
			}
		}).start();
	}

	/**
	 * 上传PDF文件等待框
	 */
	public void saveFileTip() {
		m_Dialog = ProgressDialog.show(activity,
				activity.getString(R.string.upload_pdf_file),
				activity.getString(R.string.wait), true);
		m_Dialog.setCancelable(true);
	}

	/**
	 * 长按删除印章墨迹
	 */
	public void delectInkAnnotation(final int page, final long docHanld,
			final byte[] pfxCertData, final String certPassword,
			final int num, final byte[] certDate) {
		new Thread(new Runnable() {
			public void run() {
				try {
					int delectNum;
					DecodeService decodeService = documentModel.decodeService;
					// Removes the annotation using the PFX and password. Message 16 carries the
					// returned count together with the mode and credentials, so the handler can
					// continue the deletion steps.
					delectNum = decodeService.delectInkAnnotation(page, docHanld,
							pfxCertData, certPassword);
					Message message = myHandler.obtainMessage();
					Bundle bundle = new Bundle();
					bundle.putInt("delectNum", delectNum);
					bundle.putInt("num", num);
					bundle.putByteArray("pfxCertData", pfxCertData);
					bundle.putByteArray("certDate", certDate);
					bundle.putString("certPassword", certPassword);
					message.what = 16;
					message.setData(bundle);
					myHandler.sendMessage(message);
				} catch (MuPdfCoreStatusException me) {
					MuPdfException(me.getMessage());
					return;
				} catch (MuPdfCoreRuntimeException me) {
					MuPdfException(me.getMessage());
					return;
				} catch (RuntimeException re) {
					MuPdfException(re.getMessage());
					return;
				} catch (Exception ex) {
					MuPdfException(activity
							.getString(R.string.client_unknown_error));
					return;
				}
			}

		}).start();

	}

	/**
	 * 长按删除印章后更新PDF视图和删除印章日志
	 */
	public void delectSealOrWriteUpdataPDFView(int num, byte[] pfxCertData,
			String certPassword, String sealId, String sealName, byte[] certDate) {
		new Thread(new Runnable() {
			public void run() {
				DecodeService decodeService = documentModel.decodeService;
				CertificateUtil certificateUtil = new CertificateUtil();
				// Mirrors addSealWriterLog for deletions: a serial number is required, and null
				// posts 18. isFileAlert becomes "2", and the file is saved whether or not the log
				// is sent.
				String certId = certificateUtil.getSerialNumber2(certDate);
				if (certId != null) {
					isFileAlert = "2";
					boolean isIntent = isIntent();
					if (isIntent) {
						// Runs on another thread, so the log request and the save below proceed
						// together; mode 4 sends a deletion log.
						writerLog(num, sealId, sealName, certId);
					} else {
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

	/**
	 * 拒签
	 */
	public void refuseSignReason(final String imei, final String userId,
			final String refuseSignStr) {
		new Thread(new Runnable() {
			public void run() {
				if (SignRequestBuilder.isExternalStorageMounted()) {
					Message message = myHandler.obtainMessage();
					String url = null;
					String strResult;
					byte[] xmlDatas;
					// Modules "2", "5" and "9" each have a refusal URL, and a null or empty module
					// reuses the "2" URL. Any other module leaves the URL unset and posts 25.
					if ("2".equals(module)) {
						url = ApiUrls.buildDocumentApi212Url(conUrl);
					} else if ("5".equals(module)) {
						url = ApiUrls.buildContractApi311Url(conUrl);
					} else if ("9".equals(module)) {
						url = ApiUrls.buildFlag47Url(conUrl);
					} else if (module == null || "".equals(module)) {
						url = ApiUrls.buildDocumentApi212Url(conUrl);
					}
					if (url == null || "".equals(url)) {
						message.what = 25;
						myHandler.sendMessage(message);
					} else {
						xmlDatas = SignRequestBuilder.buildImeiSignXml(imei,
								docId, userId, ContractXmlParser
										.encodeBase64Utf8(refuseSignStr));
						strResult = HttpClient.sendRequest(url, xmlDatas);
						// Kind 3 makes backData send the reply to refuseSignReasonAnalysis.
						backData(strResult, 3, null, 0, 0, 0, null, "", false,
								isFileAlert,0);
					}
				} else {
					Message message = myHandler.obtainMessage();
					// This method reports unmounted storage as 10, where the other requests use
					// 25.
					message.what = 10;
					myHandler.sendMessage(message);
				}
			}
		}).start();
	}

	/**
	 * 编辑页面拒签
	 */
	public void addrefuseSignTip() {
		m_Dialog = ProgressDialog.show(activity,
				activity.getString(R.string.refuse_signing),
				activity.getString(R.string.wait), true);
		m_Dialog.setCancelable(true);
	}

	/***
	 * 批量验证签名
	 * 
	 * totalpage 文件总页数
	 */
	public void batchValidation(final int totalpage) {
		new Thread(new Runnable() {
			public void run() {
				try {
					// Builds one SEAL root with a SIG child for each signature-type annotation on
					// pages 1 through totalpage. A result of "0" means valid and "1" means
					// invalid, and each id is "Signature" plus the annotation id.
					Element element = new Element("SEAL");// 根节点
					Document Doc = new Document(element);
					// Pages are 1-based, so totalpage 3 checks pages 1, 2 and 3. A totalpage of 0
					// still produces and posts a root element with no children.
					for (int i = 0; i < totalpage; i++) {
						int pageNO = i + 1;
						DecodeService decodeService = documentModel.decodeService;
						ArrayList curPageAnnotList = decodeService
								.findCurPageAllAnnotation(pageNO);
						for (int j = 0; j < curPageAnnotList.size(); j++) {
							long docHanle = ((Long) curPageAnnotList.get(j))
									.longValue();
							int annotType = decodeService.isCurAnnotationForSign(
									pageNO, docHanle);
							if (annotType == 0 || annotType == 1
									|| annotType == 2 || annotType == 5
									|| annotType == 6) {
								int annotId = decodeService.annotID(pageNO, docHanle);
								boolean signIsValid = decodeService
										.verifUserAnnotationSign(pageNO, docHanle);
								String verifValue = "0";
								if (!signIsValid) {
									verifValue = "1";
								}
								SignInfo signInfo = decodeService.findCurPageAnnotation(
										pageNO, docHanle);
								Element elmentSig = new Element("SIG");
								elmentSig.setAttribute("id", "Signature"
										+ annotId);
								elmentSig.setAttribute("result", verifValue);
								elmentSig.setAttribute("type",
										String.valueOf(signInfo.getFlag()));
								elmentSig.setAttribute("datetime",
										signInfo.getSignDate());
								// Overwrites the shared field with each signature's subject.
								sujectName = signInfo.getCert_subject();
								elmentSig.setAttribute("cert_subject",
										sujectName);
								elmentSig.setAttribute("cert_issuer",
										signInfo.getCert_issuer());
								element.addContent(elmentSig);
							}
						}
					}
					String batchValidationXml = null;
					Format format = Format.getPrettyFormat();
					XMLOutputter outputter = new XMLOutputter(format);
					ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
					try {
						// The document is written as pretty-printed UTF-8. If writing fails, the
						// XML stays null and message 40 is not posted.
						outputter.output(Doc, outputStream);
						batchValidationXml = outputStream.toString("UTF-8");
						outputStream.close();
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
					if (!AppUtils.isEmpty(batchValidationXml)) {
						Message message = myHandler.obtainMessage();
						Bundle bundle = new Bundle();
						message.what = 40;
						bundle.putString("batchValidationXml",
								batchValidationXml);
						message.setData(bundle);
						myHandler.sendMessage(message);
					}
				} catch (MuPdfCoreStatusException me) {
					MuPdfException(me.getMessage());
					return;
				} catch (MuPdfCoreRuntimeException me) {
					MuPdfException(me.getMessage());
					return;
				} catch (RuntimeException re) {
					MuPdfException(re.getMessage());
					return;
				} catch (Exception ex) {
					MuPdfException(activity
							.getString(R.string.client_unknown_error));
					return;
				}
			}
		}).start();
	}

	/**
	 * 手机打开验证证书正在加载框
	 */
	public void batchValidationTip() {
		m_Dialog = ProgressDialog.show(activity,
				activity.getString(R.string.gain_batchValidation),
				activity.getString(R.string.wait), true);
		m_Dialog.setCancelable(true);
	}

	public void MuPdfException(String ex) {
		// Every document error in this class ends here as message 17, and the text may be null
		// when the exception had no message.
		Message message = myHandler.obtainMessage();
		Bundle bundle = new Bundle();
		message.what = 17;
		bundle.putString("strException", ex);
		message.setData(bundle);
		myHandler.sendMessage(message);
	}

	public void setRevokeId(String revokeId) {
		this.revokeId = revokeId;
	}

	public String getIsFileAlert() {
		return isFileAlert;
	}

	public String setIsFileAlert(String isFileAlert) {
		// Returns the argument just stored.
		this.isFileAlert = isFileAlert;
		return isFileAlert;
	}
}
