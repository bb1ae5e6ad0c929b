/*
 * Gathers what a new contract upload needs (a file path, a contract name, a signing organization
 * and an end date) and sends requests to a server on background threads. Each click that reaches
 * the server first shows a cancelable progress dialog, then starts a worker runnable that is given
 * this activity. handleServerResult and the two parse methods turn a reply string into numbered
 * messages posted to h. Along the way they fill the shared arrays orgIds, orgNames and
 * accessoryIds. onActivityResult fills the path, name and end-date fields from a child activity's
 * reply.
 */
package org.melrodex.contractdroid.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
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
import android.widget.TextView;

import com.dratetro.azt.asignon.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.melrodex.contractdroid.model.ContractDataResponse;
import org.melrodex.contractdroid.model.ContractEntry;
import org.melrodex.contractdroid.model.ContractEntryList;
import org.melrodex.contractdroid.model.ContractResult;
import org.melrodex.pdfdroid.analysis.AppUtils;
import org.melrodex.pdfdroid.analysis.ContractXmlParser;
import org.melrodex.pdfdroid.analysis.SignRequestBuilder;
import org.melrodex.pdfdroid.pdflist.ScreenSize;
import org.melrodex.ui.library.BrowserActivity;
import org.melrodex.ui.viewer.HintMessage;

public class NewContractActivity extends Activity implements View.OnClickListener {

	TextView titleView;
	/**
	 * 选择文件按钮
	 */
	private Button contractPathButton;
	/**
	 * 签查合同文件路径
	 */
	private EditText contractPathEdit;
	/**
	 * 合同名称
	 */
	private EditText contractNameEdit;
	/**
	 * 选择合同签查单位按钮
	 */
	private Button signOrgButton;
	/**
	 * 选择的签查单位EditText
	 */
	EditText signOrgEdit;
	/**
	 * 结束时间按钮
	 */
	private Button endTimeButton;
	/**
	 * 结束时间编辑栏
	 */
	EditText endTimeEdit;
	
	/**
	 * 上传按钮
	 */
	private Button uploadButton;
	
	/**
	 * 取消按钮
	 */
	private Button backButton;

	/**
	 * Replaced with a fresh instance on each end-date button click, so the picker always opens on
	 * the current date; showEndDate formats whatever this holds.
	 */
	Calendar calendar;
	String operationType;
	float densityScale;

	private String loginName;
	String userId;

	String selectedOrg;
	SimpleDateFormat sdf;
	String selectedOrgId;
	String serverUrl;

	ProgressDialog progressDialog;
	Thread loadingThread = null;

	/**
	 * orgIds and orgNames are parallel arrays filled by parseContractPath; index i of each comes
	 * from the same parsed entry.
	 */
	String[] orgIds;
	String orgCode;
	String[] orgNames;
	/**
	 * parseContractList fills this with each entry's getName(), in the same order as the ids it
	 * sends with message 6.
	 */
	String[] accessoryIds;
	ArrayList<Integer> selectedOrgIds;
	Thread uploadThread = null;

	private String pendingPath = null;
	int pendingAction = 0;

	DatePickerDialog.OnDateSetListener dateSetListener = new NewContractDateSetListener(
			this);

	/**
	 * Every message this activity posts goes here; code 23 carries the parse error flag under the
	 * key "falg", and list codes carry the operation type under "statis".
	 */
	Handler h = new NewContractHandler(this);

	/**
	 * Runs NewContractLoadRunnable on a new thread; each caller shows the progress dialog before
	 * calling this.
	 */
	private void sylload(final String operType) {
		new Thread(new NewContractLoadRunnable(this, operType)).start();
	}

	/**
	 * startOperation calls this with the user id in the contractName position.
	 */
	void loadContractList(String opType, String contractName) {
		new Thread(new ContractFetchTask(this, contractName, opType)).start();
	}

	/**
	 * Both callers pass the base64 file content as filePath, not a path on disk.
	 */
	final void executeUpload2(String filePath, String pdfName, String conId,
			String endTime, String usrId) {
		new Thread(new ContractUploadTask(this, filePath, pdfName, conId,
				endTime, usrId)).start();
	}

	// 将选择的日期显示到结束时间编辑栏
	void showEndDate() {
		// The pattern gives a four-digit year, then a two-digit month and day, joined by hyphens;
		// the formatter stays in sdf.
		sdf = new SimpleDateFormat("yyyy-MM-dd");
		endTimeEdit.setText(sdf.format(calendar.getTime()));
	}

	// 根据服务器返回结果通知界面或解析数据
	void handleServerResult(String result, String operType, int parseType) {
		// The fixed replies "1", "4" and "TIMEOUT" map straight to message codes 9, 24 and 3; a
		// null reply matches no branch and posts nothing.
		Message msg = h.obtainMessage();
		if ("1".equals(result)) {
			msg.what = 9;
			h.sendMessage(msg);
		} else if ("4".equals(result)) {
			msg.what = 24;
			h.sendMessage(msg);
		} else if ("TIMEOUT".equals(result)) {
			msg.what = 3;
			h.sendMessage(msg);
		} else if (result != null && !"1".equals(result)
				&& !"4".equals(result) && !"TIMEOUT".equals(result)) {
			// Any other reply is parsed by parseType: 1 as a single result, 2 as a contract list,
			// 3 as an organization list; any other parseType posts nothing.
			if (parseType == 1) {
				Message statusMsg = h.obtainMessage();
				ContractResult status = ContractXmlParser
						.parseContractResult(result);
				String flag = status.getError();
				// An error flag of "0" means parsing succeeded; then a result of "0" posts 4 and
				// "1" posts 5, and any other result posts nothing.
				if ("0".equals(flag)) {
					if ("0".equals(status.getResult())) {
						statusMsg.what = 4;
						h.sendMessage(statusMsg);
					} else if ("1".equals(status.getResult())) {
						statusMsg.what = 5;
						h.sendMessage(statusMsg);
					}
				} else {
					// 如果解析不成功
					statusMsg.what = 23;
					Bundle data = new Bundle();
					data.putString("falg", flag);
					statusMsg.setData(data);
					h.sendMessage(statusMsg);
				}
			} else if (parseType == 2) {
				parseContractList(result, operType);
			} else if (parseType == 3) {
				parseContractPath(result, operType);
			}
		}
	}

	// 按操作类型重新发起请求
	void startOperation(String opType, String filePath, String pdfName,
			String usrId, String endTime) {
		// Codes "3" and "4" repeat the upload and the organization load that onClick starts; "1"
		// fetches a list, and any other code does nothing.
		if ("1".equals(opType)) {
			progressDialog = ProgressDialog.show(this,
					getString(R.string.gain_sign_org_list),
					getString(R.string.wait), true);
			progressDialog.setCancelable(true);
			loadContractList(opType, usrId);
		} else if ("3".equals(opType)) {
			byte[] encodedBytes = ContractXmlParser.encodeBase64Bytes(SignRequestBuilder
					.readFileIfExists(filePath));
			// When encoding yields null, the method returns without a dialog or an upload.
			if (encodedBytes != null) {
				String signedContract = new String(encodedBytes);
				progressDialog = ProgressDialog.show(this,
						getString(R.string.uploading_pdffile),
						getString(R.string.wait), true);
				progressDialog.setCancelable(true);
				executeUpload2(signedContract,
						ContractXmlParser.encodeBase64Utf8(pdfName),
						orgCode, endTime, usrId);
			}
		} else if ("4".equals(opType)) {
			progressDialog = ProgressDialog.show(this,
					getString(R.string.gain_supply_chain_list),
					getString(R.string.wait), true);
			progressDialog.setCancelable(true);
			sylload(opType);
		}
	}

	/**
	 * Posts 1 when at least one entry came back, 2 when the list is empty, and 23 with the flag
	 * when the error flag is not "0".
	 */
	final void parseContractPath(final String resultXml, String oprType) {
		final String operType = oprType;
		
		ContractEntryList clr = null;
		Bundle data = new Bundle();
		Message msg = h.obtainMessage();

		clr = ContractXmlParser.parseContractEntryList(resultXml);
		String flag = clr.getError();
		if ("0".equals(flag)) {
			// 如果解析成功
			ArrayList contractDataList = clr.getEntries();

			// With three entries, both arrays get length 3, and orgIds[1] and orgNames[1] both
			// come from the second entry.
			orgIds = new String[contractDataList.size()];
			orgNames = new String[contractDataList.size()];
			for (int i = 0; i < contractDataList.size(); i++) {
				orgIds[i] = ((ContractEntry) contractDataList.get(i)).getId();
				orgNames[i] = ((ContractEntry) contractDataList.get(i))
						.getName();
			}
			if (orgIds.length > 0) {
				msg.what = 1;
				data.putString("statis", operType);
				msg.setData(data);
				h.sendMessage(msg);
			} else {
				// 如果解析没有数据
				msg.what = 2;
				data.putString("statis", operType);
				msg.setData(data);
				h.sendMessage(msg);
			}
		} else {
			// 如果解析不成功
			msg.what = 23;
			data.putString("falg", flag);
			msg.setData(data);
			h.sendMessage(msg);
		}
	}

	/**
	 * Follows the same flow as parseContractPath, except that on success the entry ids travel in
	 * the message under "contractData" with code 6, while the names stay in accessoryIds.
	 */
	final void parseContractList(final String resultXml, String oprType) {
		final String operType = oprType;
		
		Message msg = h.obtainMessage();
		Bundle data = new Bundle();
		ContractDataResponse cdr = null;

		cdr = ContractXmlParser.parseContractDataResponse(resultXml);
		String flag = cdr.getError();
		if ("0".equals(flag)) {
			// 如果解析成功
			ArrayList contractDataList = cdr.getEntries();

			String[] contractData = new String[contractDataList.size()];
			accessoryIds = new String[contractDataList.size()];
			if (contractData.length > 0) {
				for (int j = 0; j < contractDataList.size(); j++) {
					contractData[j] = ((ContractEntry) contractDataList.get(j))
							.getId();
					accessoryIds[j] = ((ContractEntry) contractDataList.get(j))
							.getName();
				}
				msg.what = 6;
				data.putString("statis", operType);
				data.putStringArray("contractData", contractData);
				msg.setData(data);
				h.sendMessage(msg);
			} else {
				// 如果解析没有数据
				msg.what = 2;
				data.putString("statis", operType);
				msg.setData(data);
				h.sendMessage(msg);
			}
		} else {
			// 如果解析不成功
			msg.what = 23;
			data.putString("falg", flag);
			msg.setData(data);
			h.sendMessage(msg);
		}
	}

	// 弹出单选对话框
	public final void showSupplyChainDialog(final String[] data) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.supply_chain_list));
		// Cleared before the list opens, so no choice from an earlier dialog stays set.
		selectedOrg = null;
		selectedOrgId = null;
		// Index -1 leaves no item preselected; the listener receives the same data array that the
		// list shows.
		builder.setSingleChoiceItems(data, -1, new ContractTypeClickListener(
				this, data));

		builder.setPositiveButton(getString(R.string.ok),
				new ContractOrgConfirmListener(this));
		builder.setNegativeButton(getString(R.string.cancel),
				new ContractNoOpClickListener(this));
		builder.create();
		builder.show();
	}

	// 弹出复选对话框
	public final void showMultiChoiceDialog(final String[] data,
			String operType) {
		// Every item starts unchecked, and selectedOrgIds is a new empty list for each dialog.
		boolean[] size = new boolean[data.length];
		String title = null;

		selectedOrgIds = new ArrayList();
		for (int i = 0; i < data.length; i++) {
			size[i] = false;
		}
		selectedOrgIds.clear();

		// Only types "1" and "2" get a title; any other type leaves it null.
		if ("1".equals(operType)) {
			title = getString(R.string.contract_sign_org_list);
		} else if ("2".equals(operType)) {
			title = getString(R.string.contract_accessory_list);
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(title);
		builder.setMultiChoiceItems(data, size, new ContractMultiChoiceListener(
				this));
		builder.setPositiveButton(getString(R.string.ok), new ContractSelectionListener(
				this, operType));
		builder.setNegativeButton(getString(R.string.cancel),
				new ContractCancelClickListener(this));
		builder.create();
		builder.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// If the child activity returns no intent, nothing is read.
		if (data == null) {
			return;
		}
		// Branches on resultCode, not requestCode: 0 carries "filepath" and "filename", and 1
		// carries "endtime"; an empty extra leaves its field unchanged.
		switch (resultCode) {
		// 选择文件
		case 0:
			String filePath = data.getExtras().getString("filepath");
			String pdfname = data.getExtras().getString("filename");
			if (!AppUtils.isEmpty(filePath)) {
				contractPathEdit.setText(filePath);
			}
			if (!AppUtils.isEmpty(pdfname)) {
				contractNameEdit.setText(pdfname);
			}
			break;
		// 选择结束时间
		case 1:
			String timeExtras = data.getExtras().getString("endtime");
			if (!AppUtils.isEmpty(timeExtras)) {
				endTimeEdit.setText(timeExtras);
			}
			break;
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.contractPathButton:
			// 选择合同签查文件
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {

				Intent intentFilepath = new Intent();
				intentFilepath.setClass(NewContractActivity.this,
						BrowserActivity.class);
				intentFilepath.putExtra("file", "0");
				// The reply comes back to onActivityResult, which branches on the result code.
				startActivityForResult(intentFilepath, 0);

			} else {
				Message msg = h.obtainMessage();
				msg.what = 10;
				h.sendMessage(msg);
			}
			break;

		case R.id.signaturecontractButton:
			// 选择签查单位
			operationType = "4";
			progressDialog = ProgressDialog.show(this,
					getString(R.string.gain_supply_chain_list),
					getString(R.string.wait), true);
			progressDialog.setCancelable(true);
			
			sylload(operationType);
			break;

		case R.id.endcontractButton:
			// 选择结束时间
			calendar = Calendar.getInstance();
			// Calendar and DatePickerDialog both use zero-based months, so the values pass through
			// unchanged; the chosen date goes to dateSetListener.
			DatePickerDialog datapickdialog = new DatePickerDialog(this,
					dateSetListener, calendar.get(Calendar.YEAR),
					calendar.get(Calendar.MONTH),
					calendar.get(Calendar.DAY_OF_MONTH));
			datapickdialog.show();
			break;

		case R.id.contractuploadingButton1:
			// 点击上传
			String filePath = contractPathEdit.getText().toString().trim();
			String pdfName = contractNameEdit.getText().toString().trim();
			String signConText = signOrgEdit.getText().toString().trim();
			String endTime = endTimeEdit.getText().toString().trim();
			boolean inputAble = false;

			// Fields are checked in order, and a hint appears only for the first empty one; for
			// example, with a path set but no name, only the name hint shows.
			if (AppUtils.isEmpty((filePath))) {
				// 文件为空
				HintMessage.presentation(NewContractActivity.this,
						getString(R.string.filepath_is_NULL));
			} else if (AppUtils.isEmpty(pdfName)) {
				// 合同名称为空
				HintMessage.presentation(NewContractActivity.this,
						getString(R.string.filename_is_NULL));
			} else if (AppUtils.isEmpty(signConText)) {
				// 签查单位为空
				HintMessage.presentation(NewContractActivity.this,
						getString(R.string.contract_accessory_sign_org));
			} else if (AppUtils.isEmpty(endTime)) {
				// 结束时间为空
				HintMessage.presentation(NewContractActivity.this,
						getString(R.string.contract_end_time));
			} else {
				inputAble = true;
			}

			// 上传文件
			if (inputAble) {
				// The steps that follow match startOperation's "3" branch, using userId from the
				// launching intent.
				operationType = "3";

				SignRequestBuilder signRepBuy = new SignRequestBuilder();
				byte[] encodedBytes = ContractXmlParser.encodeBase64Bytes(SignRequestBuilder
						.readFileIfExists(filePath));
				if (encodedBytes != null) {
					String signedContract = new String(encodedBytes);
					progressDialog = ProgressDialog.show(this,
							getString(R.string.uploading_pdffile),
							getString(R.string.wait), true);
					progressDialog.setCancelable(true);

					
					executeUpload2(signedContract,
							ContractXmlParser.encodeBase64Utf8(pdfName),
							orgCode, endTime, userId);
				}

			}
			break;

		case R.id.contractbackButton:
			// 返回
			NewContractActivity.this.finish();
			break;

		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_contract);

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		ScreenSize.width = dm.widthPixels;
		ScreenSize.height = dm.heightPixels;
		// Width against a 320-pixel baseline, floored at 2: 480 px gives 1.5, raised to 2, and
		// 1080 px gives 3.375; ScreenSize is overwritten on every create.
		densityScale = ((float) ScreenSize.width / 320);
		if (densityScale < 2) {
			densityScale = 2;
		}
		titleView = (TextView) this.findViewById(R.id.title);

		Intent intent = this.getIntent();
		// Each extra missing from the intent stays null.
		loginName = intent.getStringExtra("loginname");
		userId = intent.getStringExtra("userId");
		serverUrl = intent.getStringExtra("conUrl");

		contractPathEdit = (EditText) this
				.findViewById(R.id.contractPathEditText);
		contractPathButton = (Button) this
				.findViewById(R.id.contractPathButton);
		contractPathButton.setOnClickListener(this);

		contractNameEdit = (EditText) this
				.findViewById(R.id.contractNameEditText);
		signOrgEdit = (EditText) this
				.findViewById(R.id.signaturecontractEditText);
		signOrgButton = (Button) this.findViewById(R.id.signaturecontractButton);
		signOrgButton.setOnClickListener(this);

		endTimeEdit = (EditText) this.findViewById(R.id.endcontractEditText);
		endTimeButton = (Button) this.findViewById(R.id.endcontractButton);
		endTimeButton.setOnClickListener(this);

		uploadButton = (Button) this
				.findViewById(R.id.contractuploadingButton1);
		uploadButton.setText(getString(R.string.uploading));
		backButton = (Button) this.findViewById(R.id.contractbackButton);
		backButton.setText(getString(R.string.cancel1));

		uploadButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Finishes the activity, then still passes the key to the default handling.
			NewContractActivity.this.finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
