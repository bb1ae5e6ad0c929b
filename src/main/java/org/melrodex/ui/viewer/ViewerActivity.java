package org.melrodex.ui.viewer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dratetro.azt.asignon.R;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.util.ArrayList;

import net.torrinia.handnote.HandNoteActivity;

import org.melrodex.cert.activity.PFXCertApplyActivity;
import org.melrodex.contractdroid.model.ContractResult;
import org.melrodex.core.DecodeService;
import org.melrodex.core.models.DocumentModel;
import org.melrodex.openApp.service.OpenAPPService;
import org.melrodex.pdfdroid.analysis.AppUtils;
import org.melrodex.pdfdroid.analysis.CertificateUtil;
import org.melrodex.pdfdroid.analysis.ContractXmlParser;

/**
 * 文件查看与签署
 * 
 * Shows the PDF of the intent's file:// data one page at a time and, for the module its caller
 * passes, seals, handwrites, verifies, revokes, refuses, approves or uploads through
 * ADigitalSignFuntion. A tap places a chosen seal or handwriting, a long press lists the
 * signatures under it. When the file is done with, the caller gets result 1 with docId, the int
 * isSubmit (1 submitted, 2 sent to sign, 3 revoked or refused) and the int module.
 */
public class ViewerActivity extends Activity implements View.OnClickListener,
		View.OnTouchListener, View.OnLongClickListener {

	/** 盖章模式：1 从服务器选择印章，3 手写签名 */
	private static final int SEAL_MODE = 1;
	private static final int WRITE_MODE = 3;

	String module;
	String docId;
	String loginname;
	String userId;
	String conUrl;
	String revokeId;
	String signatureStutis;
	String isApprove;
	String pfxFilePath;
	String m_fileName;

	DocumentModel documentModel;
	ADigitalSignFuntion adsf;
	ImageView pageView;
	ScrollView scrollView;
	TextView pageText;
	Bitmap pageBitmap;
	int page = 1;
	int pageCount;
	float bilizhi;

	/** 最后一次按下的位置（页面图像上的像素） */
	float touchX;
	float touchY;

	/** 等待点击位置的盖章模式，0 表示没有 */
	int pendingMode = 0;
	byte[] pfxCertData;
	String certPassword;
	byte[] certDate;

	Handler myHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			handleSignMessage(msg);
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pdf_viewer);
		Intent intent = getIntent();
		module = intent.getStringExtra("module");
		if (module == null) {
			module = "";
		}
		docId = intent.getStringExtra("docId");
		loginname = intent.getStringExtra("loginname");
		userId = intent.getStringExtra("userId");
		conUrl = intent.getStringExtra("conUrl");
		revokeId = intent.getStringExtra("revokeId");
		signatureStutis = intent.getStringExtra("signatureStutis");
		isApprove = intent.getStringExtra("isApprove");
		pfxFilePath = intent.getStringExtra("pfxFilePath");
		certPassword = intent.getStringExtra("certPassword");
		m_fileName = intent.getData().getPath();

		pageView = (ImageView) findViewById(R.id.page_image);
		scrollView = (ScrollView) findViewById(R.id.page_scroll);
		pageText = (TextView) findViewById(R.id.page_number);
		((TextView) findViewById(R.id.viewer_title)).setText(new File(
				m_fileName).getName());
		((Button) findViewById(R.id.prev_button)).setOnClickListener(this);
		((Button) findViewById(R.id.next_button)).setOnClickListener(this);
		((Button) findViewById(R.id.menu_button)).setOnClickListener(this);
		pageView.setOnTouchListener(this);
		pageView.setOnClickListener(this);
		pageView.setOnLongClickListener(this);

		try {
			documentModel = new DocumentModel(new DecodeService(m_fileName));
		} catch (RuntimeException e) {
			HintMessage.presentation(this, getString(R.string.cannot_find_file) + new File(m_fileName).getName());
			finish();
			return;
		}
		pageCount = documentModel.decodeService.getPageCount();
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// The page is drawn as wide as the screen, so one view pixel is 1 / bilizhi points.
		bilizhi = dm.widthPixels / documentModel.decodeService.getPageWidth(1);
		adsf = new ADigitalSignFuntion(this, myHandler, m_fileName, 1, conUrl,
				loginname, userId, "3", documentModel, module, docId, revokeId,
				bilizhi);
		showPage(1);
	}

	/**
	 * 显示指定页
	 */
	final void showPage(int number) {
		page = number;
		if (pageBitmap != null) {
			pageBitmap.recycle();
		}
		pageBitmap = documentModel.decodeService.renderPage(page, bilizhi);
		pageView.setImageBitmap(pageBitmap);
		pageText.setText(page + "/" + pageCount);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.prev_button) {
			if (page > 1) {
				showPage(page - 1);
			}
		} else if (v.getId() == R.id.next_button) {
			if (page < pageCount) {
				showPage(page + 1);
			}
		} else if (v.getId() == R.id.menu_button) {
			showMenu();
		} else if (v.getId() == R.id.page_image && pendingMode != 0) {
			placeSign(pendingMode);
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			touchX = event.getX();
			touchY = event.getY();
		}
		return false;
	}

	/**
	 * 长按查看、验证或撤销签名
	 */
	@Override
	public boolean onLongClick(View v) {
		adsf.verifOrDelect(touchX / bilizhi, touchY / bilizhi, page);
		return true;
	}

	/**
	 * 当前模块可用的操作菜单
	 */
	final void showMenu() {
		final ArrayList<String> items = new ArrayList<String>();
		boolean toSign = !"1".equals(signatureStutis);
		boolean serverSeal = "2".equals(module) || "5".equals(module)
				|| "9".equals(module) || "13".equals(module)
				|| "14".equals(module);
		if (toSign && serverSeal) {
			items.add("盖章");
		}
		if (toSign && (serverSeal || "-1".equals(module) || "".equals(module))) {
			items.add("手写签名");
		}
		items.add("验证全部签名");
		if (toSign
				&& ("2".equals(module) || "5".equals(module)
						|| "9".equals(module) || "14".equals(module))) {
			items.add("上传签署文件");
		}
		if (toSign
				&& ("2".equals(module) || "5".equals(module) || "9".equals(module))) {
			items.add("拒签");
		}
		if ("4".equals(module)) {
			items.add(AppUtils.isEmpty(isApprove) || "0".equals(isApprove) ? "提交签署"
					: "提交审批");
		}
		if ("4".equals(module) || "14".equals(module)) {
			items.add("撤销合同");
		}
		items.add("退出菜单");
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.menu));
		builder.setItems(items.toArray(new String[items.size()]),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						doMenuItem(items.get(which));
					}
				});
		builder.create().show();
	}

	final void doMenuItem(String item) {
		if ("盖章".equals(item)) {
			askCertPassword(SEAL_MODE);
		} else if ("手写签名".equals(item)) {
			askCertPassword(WRITE_MODE);
		} else if ("验证全部签名".equals(item)) {
			adsf.batchValidationTip();
			adsf.batchValidation(pageCount);
		} else if ("上传签署文件".equals(item)) {
			uploadFile();
		} else if ("拒签".equals(item)) {
			refuseSign();
		} else if ("提交签署".equals(item)) {
			adsf.submitSign();
		} else if ("提交审批".equals(item)) {
			adsf.submitApprove();
		} else if ("撤销合同".equals(item)) {
			adsf.revocationContract();
		}
	}

	/**
	 * 读取证书：调用方给出的证书文件，或当前用户保存的证书
	 */
	final byte[] readPfxData() {
		if (AppUtils.isEmpty(pfxFilePath)) {
			return adsf.getPfxDataBase64();
		}
		try {
			return Files.readAllBytes(new File(pfxFilePath).toPath());
		} catch (IOException e) {
			return null;
		}
	}

	/**
	 * 输入证书密码，然后点击页面上盖章的位置
	 */
	final void askCertPassword(final int mode) {
		final byte[] pfxData = readPfxData();
		if (pfxData == null) {
			HintMessage.presentation(this, getString(R.string.cannot_find_cert));
			Intent intent = new Intent(this, PFXCertApplyActivity.class);
			intent.putExtra("loginname", loginname);
			intent.putExtra("userId", userId);
			intent.putExtra("conUrl", conUrl);
			startActivity(intent);
			return;
		}
		if (!AppUtils.isEmpty(pfxFilePath) && !AppUtils.isEmpty(certPassword)) {
			checkCertPassword(pfxData, certPassword, mode);
			return;
		}
		final EditText text = new EditText(this);
		text.setInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		new AlertDialog.Builder(this).setTitle(getString(R.string.password_tip))
				.setView(text)
				.setPositiveButton(getString(R.string.ok),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								checkCertPassword(pfxData, text.getText()
										.toString().trim(), mode);
							}
						}).setNegativeButton(getString(R.string.cancel), null)
				.create().show();
	}

	final void checkCertPassword(byte[] pfxData, String password, int mode) {
		Certificate certificate = CertificateUtil.loadCertificate(pfxData,
				password);
		if (AppUtils.isEmpty(password) || certificate == null) {
			HintMessage.presentation(this, getString(R.string.password_error));
			return;
		}
		try {
			certDate = certificate.getEncoded();
		} catch (CertificateEncodingException e) {
			HintMessage.presentation(this,
					getString(R.string.analysis_cert_Exception));
			return;
		}
		pfxCertData = pfxData;
		certPassword = password;
		pendingMode = mode;
		HintMessage.presentation(this, "请点击页面上签署的位置");
	}

	/**
	 * 在点击的位置盖章，或打开手写板
	 */
	final void placeSign(int mode) {
		pendingMode = 0;
		if (mode == SEAL_MODE) {
			adsf.addSealCoorFormSignSystem(page, (int) touchX, (int) touchY, 0,
					0, pfxCertData, certPassword, null, SEAL_MODE, certDate);
		} else {
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			Intent intent = new Intent(this, HandNoteActivity.class);
			intent.putExtra("viewWidth", (float) pageBitmap.getWidth());
			intent.putExtra("viewHeight", (float) pageBitmap.getHeight());
			intent.putExtra("currentmoblieScrollX", (float) scrollView.getScrollX());
			intent.putExtra("currentmoblieScrollY", (float) scrollView.getScrollY());
			intent.putExtra("zoom", bilizhi);
			intent.putExtra("zx", touchX);
			intent.putExtra("zy", touchY);
			intent.putExtra("bottomHeight", 0f);
			intent.putExtra("page", page);
			intent.putExtra("num", WRITE_MODE);
			intent.putExtra("screenheight", dm.heightPixels);
			intent.putExtra("pfxData", pfxCertData);
			intent.putExtra("certPassword", certPassword);
			intent.putExtra("isIdeaOrWriteSign", "2");
			startActivityForResult(intent, WRITE_MODE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// HandNoteActivity answers 3; its handwriting is null when the pad was left unsigned.
		if (resultCode == 3 && data != null
				&& data.getByteArrayExtra("handWrittenData") != null) {
			adsf.addSealCoorFormSignSystem(data.getIntExtra("page", page),
					(int) data.getFloatExtra("zx", 0),
					(int) data.getFloatExtra("zy", 0),
					data.getIntExtra("bitmapWidth", 0),
					data.getIntExtra("bitmapHeight", 0),
					data.getByteArrayExtra("pfxData"),
					data.getStringExtra("certPassword"),
					data.getByteArrayExtra("handWrittenData"), WRITE_MODE,
					certDate);
		}
	}

	/**
	 * 上传签署后的文件
	 */
	final void uploadFile() {
		String fileAlert = adsf.getIsFileAlert();
		if (!"1".equals(fileAlert) && !"2".equals(fileAlert)) {
			HintMessage.presentation(this, "文件尚未签署");
			return;
		}
		try {
			byte[] pdfFileData = Files.readAllBytes(new File(m_fileName).toPath());
			adsf.saveFileTip();
			adsf.savePDFFile(userId, docId, pdfFileData, false, fileAlert);
		} catch (IOException e) {
			HintMessage.presentation(this, getString(R.string.cannot_find_file) + new File(m_fileName).getName());
		}
	}

	/**
	 * 输入拒签原因
	 */
	final void refuseSign() {
		final EditText text = new EditText(this);
		new AlertDialog.Builder(this)
				.setTitle("请输入拒签原因")
				.setView(text)
				.setPositiveButton(getString(R.string.ok),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								String reason = text.getText().toString().trim();
								if (AppUtils.isEmpty(reason)) {
									HintMessage.presentation(ViewerActivity.this, "拒签原因不能为空");
									return;
								}
								String imei = ""
										+ Settings.Secure.getString(
												getContentResolver(),
												Settings.Secure.ANDROID_ID);
								adsf.addrefuseSignTip();
								adsf.refuseSignReason(imei, userId, reason);
							}
						}).setNegativeButton(getString(R.string.cancel), null)
				.create().show();
	}

	/**
	 * 返回结果给调用界面并关闭
	 */
	final void finishWithResult(int isSubmit) {
		Intent intent = new Intent();
		intent.putExtra("docId", docId);
		intent.putExtra("isSubmit", isSubmit);
		intent.putExtra("module", AppUtils.isEmpty(module) ? 0 : Integer
				.parseInt(module));
		setResult(1, intent);
		finish();
	}

	/**
	 * 合同撤销、提交的结果
	 */
	final void contractResult(String xmlDoc, int isSubmit, String succeed,
			String failure) {
		ContractResult result = ContractXmlParser.parseContractResult(xmlDoc);
		if ("0".equals(result.getError()) && "1".equals(result.getResult())) {
			HintMessage.presentation(this, succeed);
			finishWithResult(isSubmit);
		} else {
			HintMessage.presentation(this, failure);
		}
	}

	final void handleSignMessage(Message msg) {
		adsf.setM_Dialog();
		Bundle b = msg.getData();
		switch (msg.what) {
		case 1:
			adsf.setSealList(b.getFloat("page"), b.getFloat("zx"),
					b.getFloat("zy"), b.getByteArray("pfxCertData"),
					b.getString("certPassword"), b.getString("xmlDoc"),
					b.getByteArray("certDate"), b.getInt("num"));
			break;
		case 2:
			adsf.setSealImage(b.getFloat("page"), b.getFloat("zx"),
					b.getFloat("zy"), b.getByteArray("pfxCertData"),
					b.getString("certPassword"), b.getString("xmlDoc"),
					b.getByteArray("certDate"), b.getInt("num"));
			break;
		case 4:
			// The engine has written the changed file; draw the page again from it.
			showPage(page);
			break;
		case 5:
			if ("0".equals(b.getString("falg"))) {
				HintMessage.presentation(this, getString(R.string.uploading_succeed));
				finishWithResult(1);
			} else {
				HintMessage.presentation(this, getString(R.string.uploading_failure));
			}
			break;
		case 6:
			HintMessage.presentation(this, getString(R.string.uploading_failure));
			break;
		case 12:
			adsf.showSignatureList(b.getInt("page"),
					b.getIntegerArrayList("docHanldlist"),
					b.getIntegerArrayList("signaturelist"));
			break;
		case 16:
			if (b.getInt("delectNum") > 0) {
				adsf.delectSealOrWriteUpdataPDFView(b.getInt("num"),
						b.getByteArray("pfxCertData"), b.getString("certPassword"),
						"", "", b.getByteArray("certDate"));
			} else {
				HintMessage.presentation(this, "只能撤销本人的签名");
			}
			break;
		case 19:
			adsf.signInfo(b.getString("subjectName"), b.getString("issuerName"),
					b.getString("contactInfo"), b.getString("signDate"),
					b.getString("signReason"), String.valueOf(b.getInt("sealFlag")),
					b.getBoolean("fal") ? "0" : "1");
			break;
		case 29:
			HintMessage.presentation(this, "拒签成功");
			finishWithResult(3);
			break;
		case 40:
			showBatchValidation(b.getString("batchValidationXml"));
			break;
		case 60:
			contractResult(b.getString("xmlDoc"), 3,
					getString(R.string.revocation_ontract_succeed),
					getString(R.string.revocation_ontract_failure));
			break;
		case 61:
			contractResult(b.getString("xmlDoc"), 1, "已提交审批", "提交审批失败");
			break;
		case 62:
			contractResult(b.getString("xmlDoc"), 2, "已提交签署", "提交签署失败");
			break;
		case 3:
			HintMessage.presentation(this, getString(R.string.serve_Exception));
			break;
		case 9:
			HintMessage.presentation(this, getString(R.string.unknown_error));
			break;
		case 24:
		case 21:
			HintMessage.presentation(this, getString(R.string.no_content_intent));
			break;
		case 10:
		case 25:
			HintMessage.presentation(this, getString(R.string.no_sdcard));
			break;
		case 7:
		case 14:
		case 15:
			HintMessage.presentation(this, getString(R.string.operation_error));
			break;
		case 11:
			HintMessage.presentation(this, getString(R.string.no_make_Seal));
			break;
		case 17:
			String strException = b.getString("strException");
			HintMessage.presentation(this, AppUtils.isEmpty(strException)
					? getString(R.string.client_unknown_error) : strException);
			break;
		case 18:
			HintMessage.presentation(this,
					getString(R.string.analysis_cert_Exception));
			break;
		case 20:
			String falg = b.getString("falg");
			HintMessage.presentation(this, AppUtils.isEmpty(falg)
					? getString(R.string.no_make_Seal) : falg);
			break;
		default:
			break;
		}
	}

	/**
	 * 显示全部签名的验证结果
	 */
	final void showBatchValidation(String xml) {
		ArrayList list = ContractXmlParser.parseBatchValidations(xml);
		if (list == null || list.isEmpty()) {
			HintMessage.presentation(this, "文件中没有签名");
			return;
		}
		new AlertDialog.Builder(this).setTitle("验证全部签名")
				.setAdapter(new BatchValidationListViewAdapter(this, list,
						adsf.sujectName), null)
				.setPositiveButton(getString(R.string.ok), null).create().show();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A waiting call of OpenAPPService (isClentSaveFile false) waits for this viewer: hand it
		// the file's state and release it.
		if ("-1".equals(module) && !getIntent().getBooleanExtra("isClentSaveFile", true)) {
			if (adsf != null) {
				OpenAPPService.signStatus = adsf.getIsFileAlert();
			}
			OpenAPPService.isNeedReturnData = false;
		}
		if (documentModel != null) {
			documentModel.decodeService.recycle();
		}
	}
}
