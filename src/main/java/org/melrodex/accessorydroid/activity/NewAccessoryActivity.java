/*
 * Builds the screen for attaching a file to a contract. The user browses to a file, names it, and
 * picks a rectification organisation from a supply-chain list and a deadline from a date picker,
 * then uploads the file as Base64 text with the comma-joined contract ids, the deadline and the
 * user id. Network work runs on new background threads built from runnables given this activity.
 * handleQueryResult and the three response handlers turn reply strings into numbered messages for
 * messageHandler. The response handlers also fill the shared arrays and selectedContractIds that
 * the dialogs and the upload read later.
 */
package org.melrodex.accessorydroid.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratetro.azt.asignon.R;

import java.io.File;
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
import org.melrodex.ui.library.BrowserActivity;
import org.melrodex.ui.viewer.HintMessage;

/**
 * Acts as the click listener for every button it registers, so onClick tells the buttons apart
 * only by view id.
 */
public class NewAccessoryActivity extends Activity implements
	View.OnClickListener {
	TextView titleTextView;
	EditText contractEditText;
	EditText signOrgEditText;
	EditText endTimeEditText;
	private EditText filePathEditText;
	private EditText fileNameEditText;
	private Button filePathButton;
	private Button contractButton;
	private Button signOrgButton;
	private Button endTimeButton;
	private Button uploadButton;
	private LinearLayout backButton;
	Thread loadThread = null;
	Thread uploadThread = null;
	ProgressDialog progressDialog;
	/**
	 * Parallel to supplyChainIds: the same index names the same entry. Each supply-chain or
	 * contract reply rebuilds both arrays, so indices from an earlier reply no longer hold.
	 */
	String[] supplyChainNames;
	String[] supplyChainIds;
	/**
	 * Filled by handleContractDataResponse in the same order as the "contractData" name array it
	 * sends, so a chosen index into those names picks the id here.
	 */
	String[] contractIds;
	String contractType;
	int checkedItem;
	String selectedSignOrg;
	String queryFlag;
	String selectedSupplyChain;//选择的供货链ID
	private String pendingFilePath=null;
	/** 合同ids，多个之间用,分隔 */
	String selectedContractIds="";
	/**
	 * Taken from the "docId" extra and turned into "" when missing. The upload validation and
	 * submit in onClick run only when it is non-empty.
	 */
	String docId="";
	/** 合同名称 */
	String contractName="";
	/** 用来管理时间 */
	Calendar calendar;
	int dateSetCount = 0;
	private String loginName;
	SimpleDateFormat dateFormat;
	/** 接收返回信息 */
	Handler messageHandler = new NewAccessoryActivityHandler(this);
	String contractUrl;
	String userId;
	/**
	 * 根据查询类型加载合同信息
	 *
	 * @param type
	 *            查询类型
	 */
	private void loadContracts(String type) {
		// Each call starts a fresh thread running AccessoryUploadRunnable with this activity and
		// the type, and keeps no reference to the thread.
		new Thread(new AccessoryUploadRunnable(this, type)).start();
	}

	/**
	 * 启动线程装载合同查询条件
	 *
	 * @param type
	 *            查询条件类型
	 */
	void loadSignOrgs(String type) {
		// Same pattern as loadContracts, but runs AccessoryDetailRunnable. The onCreate load and
		// handleSelection types "1" and "2" go through here.
		new Thread(new AccessoryDetailRunnable(this, type)).start();
	}

	/**
	 * 日期选择事件处理
	 */
	DatePickerDialog.OnDateSetListener dateSetListener = new DateSetListener(
			this
	);

	/**
	 * 返回事件监听接口， 调用该接口的onKeyDown方法对屏幕进行监听， 当有key事件时获得keyCode和具体的KeyEvent
	 * 获得keyCode后区别具体的key是什么， 如果是用户点击了返回key，销毁该Activity。
	 *
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity but still passes the key on to super, so the default result
		// is returned.
		if (keyCode == KeyEvent.KEYCODE_BACK)
			finish();
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// An activity that finishes without a result intent delivers null here, and getExtras
		// below would then fail.
		if (data == null) {
			return;
		}
		// The branch is picked by the result code, not the request code. Code 0 carries "filepath"
		// and "filename", and code 1 carries "endtime". Empty extras leave the current field text
		// as it is.
		switch (resultCode) {
			case 0: {
				String filePath = data.getExtras().getString("filepath");
				String fileName = data.getExtras().getString("filename");
				if (!AppUtils.isEmpty(filePath)) {
					filePathEditText.setText(filePath);
				}
				if (!AppUtils.isEmpty(fileName)) {
					fileNameEditText.setText(fileName);
				}
			}
			break;
			case 1: {
				String endTime = data.getExtras().getString("endtime");
				if (!AppUtils.isEmpty(endTime)) {
					endTimeEditText.setText(endTime);
				}
			}
			break;
			default:
				break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.backButton: {
				finish();
				break;
			}
			case R.id.contractAccessoryButton: {
				// The load runs only when AppUtils.isActivated passes. Otherwise
				// AppUtils.sendRefreshMessage posts to messageHandler instead.
				if (AppUtils.isActivated(this)) {
					// The dialog cannot be cancelled, so it stays up while the load thread is
					// still working.
					progressDialog = ProgressDialog.show(this,
							getString(R.string.gain_contract_list),
							getString(R.string.wait), true);
					progressDialog.setCancelable(false);
					loadContracts("5");
				} else {
					AppUtils.sendRefreshMessage(messageHandler);
				}
				break;
			}
			case R.id.accessoryPathButton: {
				// Browsing needs mounted external storage. If it is not mounted, message code 10
				// is posted instead of starting the browser.
				if (Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
					Intent browseIntent = new Intent();
					browseIntent.setClass(NewAccessoryActivity.this,
							BrowserActivity.class
					);
					// The file browser is started with extra "file" = "0" and request code 0. Its
					// reply comes back through onActivityResult.
					browseIntent.putExtra("file", "0");
					startActivityForResult(browseIntent, 0);
				} else {
					Message m = messageHandler.obtainMessage();
					m.what = 10;
					messageHandler.sendMessage(m);
				}
				break;
			}
			case R.id.signatureaccessoryButton: {//选择整改单位
				// Only the type and userId matter here: the type "4" branch of handleSelection
				// uses neither the path, the name nor the end time.
				handleSelection("4", "", "", userId, "");
				break;
			}
			case R.id.endaccessoryButton: {//选择整改期限
				// A new Calendar is taken on each click, so the picker opens on the current day.
				// updateEndTimeText later formats this same object, so it must be set before a
				// date can be applied.
				calendar = Calendar.getInstance();
				DatePickerDialog dialog = new DatePickerDialog(
						this,
						dateSetListener,
						calendar.get(Calendar.YEAR),
						calendar.get(Calendar.MONTH),
						calendar.get(Calendar.DAY_OF_MONTH)
				);
				dialog.show();
				break;
			}
			case R.id.accessoryuploadingButton1: {//点击上传按钮提交
				// All four inputs are trimmed before the emptiness checks, so surrounding spaces
				// are not counted.
				String filePath = filePathEditText.getText().toString().trim();
				String fileName = fileNameEditText.getText().toString().trim();
				String signOrg = signOrgEditText.getText().toString().trim();
				String endTime = endTimeEditText.getText().toString().trim();
				if (AppUtils.isEmpty(filePath)) {//检查pdf位置
					HintMessage.presentation(this,
							getString(R.string.filepath_is_NULL));
					break;
				}
				if (AppUtils.isEmpty(fileName)) {//检查文件名
					HintMessage.presentation(this,
							getString(R.string.filename_is_NULL));
					break;
				}
				// With an empty docId the remaining checks and the upload are all skipped, and the
				// click does nothing after the path and name checks.
				if (!AppUtils.isEmpty(docId)) {
					if (AppUtils.isEmpty(signOrg)) {//检查选择了整改单位
						HintMessage.presentation(this,
								getString(R.string.contract_accessory_sign_org));
						break;
					}
					if (AppUtils.isEmpty(endTime)) {//检查选择了整改时间
						HintMessage.presentation(this,
								getString(R.string.contract_accessory_end_time));
						break;
					}
					if (AppUtils.isActivated(this)) {

						// 6291456 bytes is 6 × 1024 × 1024. Files of that size or larger are
						// refused here before they are read into memory.
						if (new File(filePath).length() >= 6291456) {
							HintMessage.presentation(this,
									"选择文件过大，请查验后再提交");
							break;
						}
						SignRequestBuilder pdf=new SignRequestBuilder();
						byte []pdfb=pdf.readFileIfExists(filePath);
						// b stays null when there are no bytes to encode. In that case no dialog
						// is shown and no upload starts.
						byte[] b = ContractXmlParser.encodeBase64Bytes(pdfb);//把文件转换为base

						String result = null;
						if (b != null) {
							// The same 6 MiB limit is checked again, this time on the bytes that
							// were actually read.
							if(pdfb.length<6291456){
								// Base64 output is ASCII, so building the String with the default
								// charset keeps the text unchanged.
								result = new String(b);
								progressDialog = ProgressDialog.show(this,
										getString(R.string.uploading_pdffile),
										getString(R.string.wait), true);
								progressDialog.setCancelable(false);
								// The file name is also sent Base64-encoded as UTF-8.
								// selectedContractIds stays "" unless a contract reply has been
								// handled by handleContractResponse.
								uploadPdf(result,ContractXmlParser.encodeBase64Utf8(fileName),selectedContractIds,
										endTime,userId);
							}else{
								HintMessage.presentation(this,
										"选择文件过大，请查验后再提交");
							}

						}

					} else {
						AppUtils.sendRefreshMessage(messageHandler);
					}
				}
				break;
			}
			default: {
				break;
			}
		}
	}

	/**
	 * 上传文件
	 * @param fileContent 编码后的文件内容
	 * @param fileName 文件名
	 * @param contractIds 所有合同id
	 * @param endTime 整改时间
	 * @param userId 用户id
	 */
	final void uploadPdf(String fileContent,String fileName,String contractIds,String endTime,String userId) {
		// The upload runs on its own new thread. NewAccessorySubmitTask gets this activity along
		// with the encoded content, name, ids, deadline and user id.
		new Thread(new NewAccessorySubmitTask(this, fileContent,fileName,contractIds,endTime,userId)).start();
	}

	/**
	 * 将选择的日期显示到整改期限输入框
	 */
	void updateEndTimeText() {
		// MM is the month and dd is the day of the month. The text comes from the calendar field
		// last set by the end-time click.
		dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		endTimeEditText.setText(dateFormat.format(calendar.getTime()));
	}

	/**
	 * 根据查询类型处理线程返回的结果
	 *
	 * @param result
	 *            返回信息
	 * @param statis
	 *            临时
	 * @param queryType
	 *            查询类型
	 */
	void handleQueryResult(String result, String statis, int queryType) {
		// Special reply strings are checked before any parsing: "1" posts code 9, "4" posts code
		// 24 and "TIMEOUT" posts code 3. A reply that is exactly one of these is never parsed, and
		// a null reply posts nothing.
		Message msg = messageHandler.obtainMessage();
		if ("1".equals(result)) {
			msg.what = 9;
			messageHandler.sendMessage(msg);
		} else if ("4".equals(result)) {
			msg.what = 24;
			messageHandler.sendMessage(msg);
		} else if ("TIMEOUT".equals(result)) {
			msg.what = 3;
			messageHandler.sendMessage(msg);
		} else if (result != null) {
			// For query type 1, error "0" posts code 4 when the result is "0" and code 5 when it
			// is "1"; any other result posts nothing. A non-zero error posts code 23 with the
			// error under "falg".
			if (queryType == 1) {
				Message statusMsg = messageHandler.obtainMessage();
				ContractResult response = ContractXmlParser.parseContractResult(result);
				String falg = response.getError();
				if ("0".equals(falg)) {
					if ("0".equals(response.getResult())) {
						statusMsg.what = 4;
						messageHandler.sendMessage(statusMsg);
					} else if ("1".equals(response.getResult())) {
						statusMsg.what = 5;
						messageHandler.sendMessage(statusMsg);
					}
				} else {
					statusMsg.what = 23;
					Bundle bundle = new Bundle();
					bundle.putString("falg", falg);
					statusMsg.setData(bundle);
					messageHandler.sendMessage(statusMsg);
				}
			} else if (queryType == 2) {
				handleContractDataResponse(result, statis);
			} else if (queryType == 3) {
				handleContractResponse(result, statis);
			} else if (queryType == 4) {
				handleSupplyChainResponse(result, statis);
			}
		}
	}

	/**
	 * 根据类型重新加载列表或上传文件
	 *
	 * @param type
	 *            类型
	 * @param filePath
	 *            文件位置
	 * @param name
	 *            名称
	 * @param userId
	 *            用户id
	 * @param endTime
	 *            整改时间
	 */
	void handleSelection(String type, String filePath, String name, String userId, String endTime) {
		// Types "1" and "2" behave the same: both show the organisation-loading dialog and call
		// loadSignOrgs with their own type.
		if ("1".equals(type)) {
			progressDialog = ProgressDialog.show(this,
					getString(R.string.gain_sign_org_list),
					getString(R.string.wait), true);
			progressDialog.setCancelable(false);
			ContractXmlParser.encodeBase64Utf8(name);
			loadSignOrgs(type);
		} else if ("2".equals(type)) {
			progressDialog = ProgressDialog.show(this,
					getString(R.string.gain_sign_org_list),
					getString(R.string.wait), true);
			progressDialog.setCancelable(false);
			ContractXmlParser.encodeBase64Utf8(name);
			loadSignOrgs(type);
		} else if ("3".equals(type)) {
			// Type "3" reads and encodes the file at filePath and uploads it with
			// selectedContractIds. When there are no bytes to encode, it does nothing.
			byte[] b = ContractXmlParser.encodeBase64Bytes(SignRequestBuilder.readFileIfExists(filePath));
			if (b != null) {
				String content = new String(b);
				progressDialog = ProgressDialog.show(this,
						getString(R.string.uploading_pdffile),
						getString(R.string.wait), true);
				progressDialog.setCancelable(false);
				uploadPdf(content, ContractXmlParser.encodeBase64Utf8(name), selectedContractIds, endTime, userId);
			}
		} else if ("4".equals(type)) {
			progressDialog = ProgressDialog.show(this,
					getString(R.string.gain_supply_chain_list),
					getString(R.string.wait), true);
			progressDialog.setCancelable(false);
			// Type "4" fetches the supply-chain list on a NewAccessoryFetchTask thread. Unknown
			// types fall through every branch and do nothing.
			new Thread(new NewAccessoryFetchTask(this, type)).start();
		} else if ("5".equals(type)) {
			progressDialog = ProgressDialog.show(this,
					getString(R.string.gain_contract_list),
					getString(R.string.wait), true);
			progressDialog.setCancelable(false);
			loadContracts(type);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_accessory);
		Intent intent = getIntent();
		// All five values come from intent extras and may be null. Only docId is replaced with "".
		docId=intent.getStringExtra("docId");
		contractName=intent.getStringExtra("contractName");
		contractUrl=intent.getStringExtra("conUrl");
		loginName=intent.getStringExtra("loginname");
		userId=intent.getStringExtra("userId");
		// Normalised to "" so the later AppUtils.isEmpty(docId) test and string use never meet
		// null.
		if(docId==null){
			docId="";
		}
		titleTextView = (TextView) findViewById(R.id.title);
		contractEditText=(EditText)findViewById(R.id.contractAccessoryEditText);
		// The contract field is filled only when a non-empty contract name was passed in.
		if(contractName!=null&&!"".equals(contractName)){
			contractEditText.setText(contractName);
		}
		contractButton = (Button) findViewById(R.id.contractAccessoryButton);
		contractButton.setOnClickListener(this);
		String title=this.getString(R.string.new_accessory_manage);
		titleTextView.setText(title);
		filePathEditText = (EditText) findViewById(R.id.accessoryPathEditText);//浏览文件
		filePathButton = (Button) findViewById(R.id.accessoryPathButton);
		filePathButton.setOnClickListener(this);
		fileNameEditText = (EditText) findViewById(R.id.accessoryNameEditText);//输入文件名
		signOrgEditText=(EditText)findViewById(R.id.signatureaccessoryEditText);//选择整改单位
		signOrgButton = (Button) findViewById(R.id.signatureaccessoryButton);
		signOrgButton.setOnClickListener(this);
		endTimeEditText=(EditText)findViewById(R.id.endaccessoryEditText);
		endTimeButton = (Button) findViewById(R.id.endaccessoryButton);//整改期限
		endTimeButton.setOnClickListener(this);
		uploadButton = (Button) findViewById(R.id.accessoryuploadingButton1);//提交
		uploadButton.setText(getString(R.string.uploading));//初始化上传按钮
		uploadButton.setOnClickListener(this);
		backButton = (LinearLayout) findViewById(R.id.backButton);
		backButton.setOnClickListener(this);
		// When activated, the organisation list is loaded as soon as the screen opens. Otherwise
		// the refresh message is posted.
		if(AppUtils.isActivated(this)){

			progressDialog = ProgressDialog.show(this,
					getString(R.string.gain_sign_org_list),
					getString(R.string.wait), true);
			progressDialog.setCancelable(false);
			// Type "1" puts the reply's sign organisations into the sign organisation field.
			contractType="1";
			String id=selectedSignOrg;
			String name=ContractXmlParser.encodeBase64Utf8(contractName);
			loadSignOrgs(contractType);
		}else{
			AppUtils.sendRefreshMessage(messageHandler);
		}
	}

	/**
	 * 提交到查询线程后返回的合同信息的json数据所做出的处理，装载合同查询条件
	 *
	 * @param result
	 *            返回信息
	 * @param statis
	 *            临时
	 */
	final void handleSupplyChainResponse(String result, String statis) {
		String falg = "";
		Message msg = messageHandler.obtainMessage();
		//将json进行解析
		ContractEntryList entryList = ContractXmlParser.parseContractEntryList(result);
		falg = entryList.getError();
		// Only error "0" counts as success. Success posts code 1 with "statis" when there are
		// entries, or code 2 when the list is empty. Any other error posts code 23 carrying the
		// error text.
		if ("0".equals(falg)) {
			ArrayList<ContractEntry> contractEntryList = entryList.getEntries();
			// Both arrays are sized from the same list, which keeps names and ids aligned index by
			// index.
			supplyChainNames = new String[contractEntryList.size()];
			supplyChainIds=new String[contractEntryList.size()];
			for (int i = 0; i < contractEntryList.size(); i++) {
				supplyChainNames[i] = contractEntryList.get(i).getName();
				supplyChainIds[i]=contractEntryList.get(i).getId();
			}
			if (supplyChainNames.length > 0) {
				Bundle bundle = new Bundle();
				msg.what = 1;
				bundle.putString("statis", statis);
				msg.setData(bundle);
				messageHandler.sendMessage(msg);
			} else {
				Bundle bundle = new Bundle();
				msg.what = 2;
				bundle.putString("statis", statis);
				msg.setData(bundle);
				messageHandler.sendMessage(msg);
			}
		} else {
			Bundle bundle = new Bundle();
			msg.what = 23;
			bundle.putString("falg", falg);
			msg.setData(bundle);
			messageHandler.sendMessage(msg);
		}
	}
	/**
	 * 提交到查询线程后返回的合同信息的json数据所做出的处理，装载合同查询条件
	 *
	 * @param result
	 *            返回信息
	 * @param statis
	 *            临时
	 */
	final void handleContractResponse(String result, String statis) {
		String falg = "";
		Message msg = messageHandler.obtainMessage();
		ContractEntryList entryList = ContractXmlParser.parseContractEntryList(result);
		falg = entryList.getError();
		if ("0".equals(falg)) {
			ArrayList<ContractEntry> contractEntryList = entryList
					.getEntries();
			supplyChainNames = new String[contractEntryList.size()];
			supplyChainIds=new String[contractEntryList.size()];
			String editTextString="";
			// It is reset before the loop, so ids from an earlier reply are not carried into the
			// new list.
			selectedContractIds="";
			for (int i= 0; i < contractEntryList.size(); i++) {
				supplyChainNames[i] = contractEntryList.get(i).getName();
				supplyChainIds[i]=contractEntryList.get(i).getId();
				// Puts a comma before every entry except the first. Entries A (id 7) and B (id 9)
				// give editTextString "A,B" and selectedContractIds "7,9".
				if(i>0&&i!=contractEntryList.size()){
					editTextString+=",";
					selectedContractIds+=",";
				}
				editTextString+=contractEntryList.get(i).getName();
				selectedContractIds+=contractEntryList.get(i).getId();
			}
			// On success with entries, the joined names go out as "editTextString" with code 1. An
			// empty list posts code 2.
			if (supplyChainNames.length > 0) {

				Bundle bundle = new Bundle();
				msg.what = 1;
				bundle.putString("statis", statis);
				bundle.putString("editTextString", editTextString);
				msg.setData(bundle);
				messageHandler.sendMessage(msg);
			} else {
				Bundle bundle = new Bundle();
				msg.what = 2;
				bundle.putString("statis", statis);
				msg.setData(bundle);
				messageHandler.sendMessage(msg);
			}
		} else {
			Bundle bundle = new Bundle();
			msg.what = 23;
			bundle.putString("falg", falg);
			msg.setData(bundle);
			messageHandler.sendMessage(msg);
		}
	}

	/**
	 * 得到Json数据所做出的处理，装载合同信息
	 *
	 * @param resultString
	 *            获取的字符串
	 * @param code
	 *            编号
	 */
	final void handleContractDataResponse(String resultString, String code) {
		String falg = "";
		Message msg = messageHandler.obtainMessage();
		Bundle bundle = new Bundle();
		ContractDataResponse response = ContractXmlParser.parseContractDataResponse(resultString);
		falg = response.getError();
		if ("0".equals(falg)) {
			ArrayList<ContractEntry> entrys = response.getEntries();
			// This local array has the same name as the contractName field and hides it, so the
			// field keeps the name from the intent.
			String[] contractName = new String[entrys.size()];
			contractIds = new String[entrys.size()];
			// On success, the names are sent as "contractData" with code 6 and "statis" set to the
			// code argument. No entries posts code 2 and a non-zero error posts code 23.
			if (contractName.length > 0) {
				for (int i = 0; i < entrys.size(); i++) {
					contractName[i] = entrys.get(i).getName();
					contractIds[i] = entrys.get(i).getId();
				}
				msg.what = 6;
				bundle.putString("statis", code);
				bundle.putStringArray("contractData", contractName);
				msg.setData(bundle);
				messageHandler.sendMessage(msg);
			} else {
				msg.what = 2;
				bundle.putString("statis", code);
				msg.setData(bundle);
				messageHandler.sendMessage(msg);
			}
		} else {
			msg.what = 23;
			bundle.putString("falg", falg);
			msg.setData(bundle);
			messageHandler.sendMessage(msg);
		}
	}
	public final void showSupplyChainDialog(String[] items) {
		AlertDialog.Builder builder = new AlertDialog.Builder(NewAccessoryActivity.this);
		builder.setTitle(getString(R.string.supply_chain_list));
		// -1 means no item starts checked.
		int selectedItem = -1;
		// Both selections are reset to null each time the dialog opens.
		selectedSignOrg = null;
		selectedSupplyChain = null;
		builder.setSingleChoiceItems(items, selectedItem,
				new OrgChoiceClickListener(this, items));
		builder.setPositiveButton(getString(R.string.ok),
				new SignOrgConfirmClickListener(this));
		builder.setNegativeButton(getString(R.string.cancel),
				new NoOpItemClickListener(this));
		builder.create();
		// Builder.show() creates and shows its own dialog, so the create() call before it does not
		// supply the dialog that is shown.
		builder.show();
	}
	public final void showContractDialog(String[] items) {
		AlertDialog.Builder builder = new AlertDialog.Builder(
				NewAccessoryActivity.this);
		builder.setTitle(getString(R.string.contract_list));
		// Nothing starts checked. The item array goes to the confirm listener so it can map the
		// choice to a name.
		int selectedItem = -1;
		builder.setSingleChoiceItems(items, selectedItem,
				new DialogChoiceListener(this));
		builder.setPositiveButton(getString(R.string.ok),
				new ItemChoiceClickListener(this, items));
		builder.setNegativeButton(getString(R.string.cancel),
				new NoOpDialogClickListener(this));
		builder.create();
		builder.show();
	}
}
