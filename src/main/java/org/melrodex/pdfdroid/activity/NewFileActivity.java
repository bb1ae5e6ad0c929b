/*
 * Lets the user pick a PDF, choose signing and accepting people, and upload the file. The file
 * button opens BrowserActivity, and the two person buttons start NewFileCheckTask on a worker
 * thread with choice type "1" or "2". That task's outcome reaches dispatchResult, which turns it
 * into numbered messages for the handler on the main thread. onActivityResult writes the chosen
 * path, file name and people back into the fields. Upload checks the four fields, base64-encodes
 * the file contents and the name, and starts NewFileUploadTask. Several fields are
 * package-visible, so other classes in this package can read them.
 */
package org.melrodex.pdfdroid.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dratetro.azt.asignon.R;

import java.util.ArrayList;

import org.melrodex.pdfdroid.analysis.AppUtils;
import org.melrodex.pdfdroid.analysis.ContractXmlParser;
import org.melrodex.pdfdroid.analysis.SignRequestBuilder;
import org.melrodex.pdfdroid.model.KeyValue;
import org.melrodex.ui.library.BrowserActivity;
import org.melrodex.ui.viewer.HintMessage;

public class NewFileActivity extends Activity implements View.OnClickListener {
	private EditText filePathEditText;
	private Button filePathButton;
	private EditText fileNameEditText;
	EditText signPeopleEditText;
	private Button signPeopleButton;
	EditText acceptPeopleEditText;
	private Button acceptPeopleButton;
	private Button uploadButton;
	private Button backButton;
	TextView notDownloadText;
	ProgressBar progressBar;
	int state = 0;

	ProgressDialog progressDialog;
	/**
	 * Built while the activity is constructed on the main thread, so messages sent from the worker
	 * threads are handled on the main thread.
	 */
	Handler handler = new NewFileHandler(this);
	
	String conUrl;
	String userId;
	private String loginName;
	
	// 屏幕密度
	float density;
	TextView titleView;
	
	private String choiceType;

	/**
	 * Comma-joined ids written by onActivityResult, e.g. "7,9"; acceptUserIds is built the same
	 * way.
	 */
	String 		signUserIds;
	String 		acceptUserIds;
	String 		userNameArray[];
	String 		userIdArray[];
	/**
	 * Recreated and emptied each time showPersonDialog runs.
	 */
	ArrayList 	selectedItems;

	/**
	 * Runs the check task on a new plain thread; the progress dialog opened by onClick stays up
	 * meanwhile, and the outcome comes back only through dispatchResult and the handler.
	 */
	private void startUserRequest(String statiusCode) {
		Runnable r = new NewFileCheckTask(this, statiusCode);
		Thread thread = new Thread(r);
		thread.start();
	}

	// Turns a server response into the matching handler message
	static void dispatchResult(NewFileActivity activity, String result, String statis, int type) {
		Message message = activity.handler.obtainMessage();
		// The result is tested in a fixed order: "1", "4" and "TIMEOUT" map to messages 9, 24 and
		// 3 whatever the type, and a null result sends no message.
		if ("1".equals(result)) {
			message.what = 9;
			activity.handler.sendMessage(message);
		} else if ("4".equals(result)) {
			message.what = 24;
			activity.handler.sendMessage(message);
		} else if ("TIMEOUT".equals(result)) {
			message.what = 3;
			activity.handler.sendMessage(message);
		} else if (result != null && !"1".equals(result) && !"4".equals(result) && !"TIMEOUT".equals(result)) {
			// For type 1, code "0" with result "0" sends 4 and result "1" sends 5; any other result
			// sends nothing. A non-zero code sends 23 with the code under the key "falg".
			if (type == 1) {
				Message resultMessage = activity.handler.obtainMessage();
				KeyValue resultInfo = ContractXmlParser.parseKeyValue(result);
				String code = resultInfo.getError();
				if ("0".equals(code)) {
					if ("0".equals(resultInfo.getResult())) {
						resultMessage.what = 4;
						activity.handler.sendMessage(resultMessage);
					} else if ("1".equals(resultInfo.getResult())) {
						resultMessage.what = 5;
						activity.handler.sendMessage(resultMessage);
					}
				} else {
					resultMessage.what = 23;
					Bundle bundle = new Bundle();
					bundle.putString("falg", code);
					resultMessage.setData(bundle);
					activity.handler.sendMessage(resultMessage);
				}
			} else if (type == 2) {
				// For type 2 the raw XML and the statis value are handed to the handler unparsed,
				// as message 6.
				Message resultMessage = activity.handler.obtainMessage();
				resultMessage.what = 6;
				Bundle bundle = new Bundle();
				bundle.putString("xmlDoc", result);
				bundle.putString("statis", statis);
				resultMessage.setData(bundle);
				activity.handler.sendMessage(resultMessage);
			}
		}
	}

	/**
	 * The extra key "statius" is the key NewFileChoiceSignPersonActivity reads. That screen
	 * finishes with result code 1 and lists under "userIds" and "userNames", which
	 * onActivityResult handles in its case 1.
	 */
	protected final void openPersonChoice(String xmlHtml, String type) {
		Intent intent = new Intent(this, NewFileChoiceSignPersonActivity.class);
		intent.putExtra("statius", type);
		intent.putExtra("xmlDoc", xmlHtml);
		intent.putExtra("loginname", loginName);
		intent.putExtra("userId", userId);
		intent.putExtra("isLogin", false);
		intent.putExtra("conUrl", conUrl);
		startActivityForResult(intent, 0);
	}

	/**
	 * Every box starts unchecked. The title is set only for type "1" (sign) or "2" (accept) and
	 * stays null for any other type.
	 */
	public final void showPersonDialog(String[] userNames, final String type) {
		int count = userNames.length;
		final boolean checkeds[] = new boolean[count];

		selectedItems = new ArrayList();
		for (int i = 0; i < count; i++) {
			checkeds[i] = false;
		}
		String title = null;
		selectedItems.clear();
		if ("1".equals(type)) {
			title = getString(R.string.sign_person_list);
		} else if ("2".equals(type)) {
			title = getString(R.string.acc_person_list);
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(title);

		builder.setMultiChoiceItems(userNames, checkeds, new NewFileMultiChoiceListener(this));
		builder.setPositiveButton(getString(R.string.ok), new NewFileChoiceConfirmListener(this, type));
		builder.setNegativeButton(getString(R.string.cancel), new NewFileNoOpClickListener(this));
		builder.create();
		builder.show();
	}

	// 实现onActivityResult函数
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A null intent, such as when a child screen closes without setting a result, leaves every
		// field as it was.
		if (data == null) {
			return;
		}
		// The branch is chosen by result code, not request code: 0 comes from the file browser and
		// 1 from a person picker.
		switch (resultCode) {
		case 0:
			String filepath = data.getExtras().getString("filepath");
			String filename = data.getExtras().getString("filename");
			// A null or empty extra keeps the text already in the field.
			if (filepath != null && !filepath.equals("")) {
				filePathEditText.setText(filepath);
			}
			if (filename != null && !filename.equals("")) {
				fileNameEditText.setText(filename);
			}
			break;
		case 1:
			ArrayList<String> userIdList = data.getExtras().getStringArrayList("userIds");
			ArrayList<String> userNameList = data.getExtras().getStringArrayList("userNames");
			String statuis = data.getExtras().getString("statius");
			// Both lists must be non-empty and the same length; otherwise nothing changes. An
			// empty pair, which the picker returns when the user presses back, is ignored here.
			if (userIdList.size() > 0 && userNameList.size() > 0 && userIdList.size() == userNameList.size()) {
				StringBuffer userIdSbf = new StringBuffer();
				StringBuffer userNameSbf = new StringBuffer();
				String temp;
				// Trace: ids [7, 9] and names [Ann, Bo] give the names "Ann Bo " (trimmed to "Ann
				// Bo") and the ids "7,9", with no comma after the last id.
				for (int i = 0; i < userIdList.size(); i++) {
					temp = userNameList.get(i) + " ";
					userNameSbf.append(temp);
					if ((userIdList.size() - 1) == i) {
						userIdSbf.append(userIdList.get(i));
					} else {
						temp = userIdList.get(i) + ",";
						userIdSbf.append(temp);
					}
				}
				// Only codes "1" and "2" are recognised; any other code leaves both people fields
				// and both id strings unchanged.
				if ("1".equals(statuis)) {
					signPeopleEditText.setText(new String(userNameSbf).trim());
					signUserIds = null;
					signUserIds = new String(userIdSbf).trim();
				} else if ("2".equals(statuis)) {
					acceptPeopleEditText.setText(new String(userNameSbf).trim());
					acceptUserIds = null;
					acceptUserIds = new String(userIdSbf).trim();
				}
			}
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.filePathButton:
			String sdCardExist = Environment.getExternalStorageState();
			// The browser opens only when external storage is mounted; otherwise message 10 goes
			// to the handler.
			if (sdCardExist.equals(Environment.MEDIA_MOUNTED)) {
				Intent intent = new Intent();
				intent.setClass(NewFileActivity.this, BrowserActivity.class);
				intent.putExtra("file", "0");
				startActivityForResult(intent, 0);
			} else {
				Message message = handler.obtainMessage();
				message.what = 10;
				handler.sendMessage(message);
			}
			break;
		case R.id.signaturePeopleButton:
			// The break sits inside the activated branch, so the refresh message below is sent
			// only when the account is not activated.
			if (AppUtils.isActivated(this)) {
				progressDialog = ProgressDialog.show(this,
						getString(R.string.signPesaon_list),
						getString(R.string.wait), true);
				progressDialog.setCancelable(true);
				// Kept in choiceType, which tells the check task whether signers ("1") or
				// acceptors ("2") are being fetched.
				choiceType = "1";
				startUserRequest(choiceType);
				break;
			}
			// 用户未登录,或未激活 发送提示信息消息
			AppUtils.sendRefreshMessage(handler);

			break;
		case R.id.acceptPeopleButton:
			if (AppUtils.isActivated(this)) {
				progressDialog = ProgressDialog.show(this,
						getString(R.string.accPesaon_list),
						getString(R.string.wait), true);
				progressDialog.setCancelable(true);
				choiceType = "2";
				startUserRequest(choiceType);
				break;
			}
			// 用户未登录,或未激活 发送提示信息消息
			AppUtils.sendRefreshMessage(handler);

			break;
		case R.id.uploadingButton1:
			if (AppUtils.isActivated(this)) {
				boolean flag = false;
				String filePath = filePathEditText.getText().toString().trim();
				String fileName = fileNameEditText.getText().toString().trim();
				String signPeople = signPeopleEditText.getText().toString().trim();
				String acceptPeople = acceptPeopleEditText.getText().toString().trim();
				// Only the first empty field gets a hint, checked in the order path, name,
				// signers, acceptors; flag turns true only when all four hold text.
				if (AppUtils.isEmpty(filePath)) {
					HintMessage.presentation(this, getString(R.string.filepath_is_NULL));
				} else if (AppUtils.isEmpty(fileName)) {
					HintMessage.presentation(this, getString(R.string.filename_is_NULL));
				} else if (AppUtils.isEmpty(signPeople)) {
					HintMessage.presentation(this, getString(R.string.accperson_is_NULL));
				} else if (AppUtils.isEmpty(acceptPeople)) {
					HintMessage.presentation(this, getString(R.string.accperson_is_NULL));
				} else {
					flag = true;
				}
				if (flag) {
					// The file is read and base64-encoded. A null buffer starts no upload and
					// shows no hint.
					byte[] base64_EncodeFileBuff = ContractXmlParser.encodeBase64Bytes(SignRequestBuilder.readFileIfExists(filePath));
					if (base64_EncodeFileBuff != null) {
						String pdfData = new String(base64_EncodeFileBuff);
						progressDialog = ProgressDialog.show(this,
								getString(R.string.uploading_pdffile),
								getString(R.string.wait), true);
						progressDialog.setCancelable(true);
						// The name is sent base64-encoded as UTF-8, so non-ASCII names survive.
						fileName = ContractXmlParser.encodeBase64Utf8(fileName);
						signUserIds = signUserIds;
						acceptUserIds = acceptUserIds;
						String userId2 = this.userId;
						Runnable r = new NewFileUploadTask(this, pdfData, fileName, userId2);
						Thread thread = new Thread(r);
						thread.start();
					}
				}
				break;
			}
			// 用户未登录,或未激活 发送提示信息消息
			AppUtils.sendRefreshMessage(handler);
			break;

		case R.id.backButton:
			finish();
			break;

		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_file);

		DisplayMetrics metrics = new DisplayMetrics();
		// 按照默认值初始化
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// 获取屏幕分辨率
		org.melrodex.pdfdroid.pdflist.ScreenSize.width = metrics.widthPixels;
		org.melrodex.pdfdroid.pdflist.ScreenSize.height = metrics.heightPixels;

		// Trace: a 480 px wide screen gives 1.5, which is raised to the floor of 2.0; a 1080 px
		// screen gives 3.375.
		density = org.melrodex.pdfdroid.pdflist.ScreenSize.width / 320f;
		if (density < 2.0f) {
			density = 2.0f;
		}

		titleView = (TextView) findViewById(R.id.title);

		Intent data = this.getIntent();
		// These three extras from the launching intent are passed on to the person pickers by
		// openPersonChoice.
		conUrl = data.getStringExtra("conUrl");
		loginName = data.getStringExtra("loginname");
		userId = data.getStringExtra("userId");

		filePathEditText = (EditText) findViewById(R.id.filePathEditText);
		filePathButton = (Button) findViewById(R.id.filePathButton);
		filePathButton.setOnClickListener(this);
		fileNameEditText = (EditText) findViewById(R.id.fileNameEditText);

		signPeopleEditText = (EditText) findViewById(R.id.signaturePeopleEditText);
		signPeopleButton = (Button) findViewById(R.id.signaturePeopleButton);
		signPeopleButton.setOnClickListener(this);
		acceptPeopleEditText = (EditText) findViewById(R.id.acceptPeopleEditText);
		acceptPeopleButton = (Button) findViewById(R.id.acceptPeopleButton);
		acceptPeopleButton.setOnClickListener(this);

		uploadButton = (Button) findViewById(R.id.uploadingButton1);
		uploadButton.setText(getString(R.string.uploading));
		backButton = (Button) findViewById(R.id.backButton);
		backButton.setText(getString(R.string.cancel1));

		notDownloadText = (TextView) findViewById(R.id.notdownloadFileTextView);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		// Hidden at start; nothing in this class shows it again.
		progressBar.setVisibility(View.GONE);
	
		uploadButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The activity finishes here, and the key is still passed to super.
			state = 0;
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
