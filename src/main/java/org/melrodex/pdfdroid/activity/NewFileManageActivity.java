/*
 * Lets a user page through a server document list and upload a new file with chosen signers and
 * receivers, switching between the two panes with tab buttons. onCreate binds the views, reads the
 * server address and user from the launching intent, and loads page one. Each network request runs
 * on a new thread through a task object, and the static handle and send methods turn raw results
 * into Message objects for the shared handler. The file browser and person picker report back
 * through onActivityResult, which fills the form and stores the chosen signer and receiver ID
 * strings in fields.
 */
package org.melrodex.pdfdroid.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.dratetro.azt.asignon.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.melrodex.avatar.PrefsCache;
import org.melrodex.pdfdroid.analysis.AppUtils;
import org.melrodex.pdfdroid.analysis.ContractXmlParser;
import org.melrodex.pdfdroid.analysis.FileAutoCompleteTextView;
import org.melrodex.pdfdroid.analysis.HandlerScrollListener;
import org.melrodex.pdfdroid.analysis.HandlerSuggestionListener;
import org.melrodex.pdfdroid.analysis.LazyScrollView;
import org.melrodex.pdfdroid.analysis.ScrollListView;
import org.melrodex.pdfdroid.analysis.SignRequestBuilder;
import org.melrodex.pdfdroid.model.AddressInfo;
import org.melrodex.pdfdroid.model.BookSummary;
import org.melrodex.pdfdroid.model.KeyValue;
import org.melrodex.pdfdroid.pdflist.ScreenSize;
import org.melrodex.ui.library.BrowserActivity;
import org.melrodex.ui.viewer.HintMessage;

/**
 * 新增文件管理
 */
public class NewFileManageActivity extends Activity implements View.OnClickListener {
	/**
	 * 从登陆或file界面传过来的相关信息
	 */
	String conUrl;//服务器连接地址
	/**
	 * Set to "" in onCreate when the intent value is empty per AppUtils.isEmpty, so later requests
	 * get a string even without a user.
	 */
	String userId;//用户id
	private String loginName;//登录名
	private String memberState;//会员状态
	//=========页面控件===========
	// 返回键
	private LinearLayout backButton;
	// 标题
	TextView titleView;
	// 文件搜索框
	FileAutoCompleteTextView autoCompleteView;
	// 文件搜索按钮
	private Button autoCompleteButton;
	/**
	 * Shared by both LazyScrollViews, so one FlingGestureListener handles gestures in the list
	 * pane and in the upload pane.
	 */
	private GestureDetector gestureDetector;
	ViewFlipper viewFlipper;
	private Button selectNewFileButton, newFileButton;// “文件列表”、“新增文件”
	/**
	 * 文件列表
	 */
	LinearLayout newFileListDateLayout;
	DocumentListAdapter listAdapter;
	ScrollListView newFileListView;
	LazyScrollView myNewFileListScrollView;
	/**
	 * 新增文件
	 */
	LinearLayout newFileLinearLayout;
	LazyScrollView myNewFileScrollView;
	private EditText filePathEditText, fileNameEditText, signaturePeopleEditText, acceptPeopleEditText;
	private Button filePathButton, signaturePeopleButton, acceptPeopleButton,uploadingButton;
	/**
	 * Screen width in pixels divided by 320, never below 2.0; set in onCreate.
	 */
	float screenScale;
	/**
	 * 签收人员和受理人员ID
	 */
	String signaturePeopleIds, acceptPeopleIds;
	//================================
	Thread loadThread = null;
	ProgressDialog progressDialog;
	Thread searchThread = null;
	private final String successCode = "1";
	/* 页码及记录数 */
	int currentPage = 0;
	/**
	 * Filled from the list result's total-page value in handleFileListResult, while totalPages
	 * gets the size value.
	 */
	int totalCount = 0;
	/** The 总页数 */
	int totalPages = 0;
	/** The 总记录数 */
	int recordCount = 0;
	boolean isLogin = false;// 是否已登录
	int retryCount = 0;
	/**
	 * Kind of the last request: "0" search, "1" list reload, "4" signer list, "5" receiver list;
	 * set just before each request starts.
	 */
	String requestType;
	int lastPosition = 0;
	AdapterView.OnItemClickListener itemClickListener = new NewFileManageItemClickListener(this);
	/**
	 * Created during field initialisation, before onCreate, so the scroll and suggestion listeners
	 * wired in onCreate already have a handler to post to.
	 */
	Handler handler = new NewFileManageHandler(this);
    /* (non-Javadoc)  
     * @see android.app.Activity#onCreate(android.os.Bundle)  
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_file_manage);
		// screen scale
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Static fields, so the measured size is visible app-wide once this runs.
		ScreenSize.width = dm.widthPixels;
		ScreenSize.height = dm.heightPixels;
		// Example: width 480 gives 1.5, which the next line raises to 2.0; width 1080 gives 3.375
		// and is kept.
		screenScale = (float) ScreenSize.width / 320f;
		if (screenScale < 2.0f)
			screenScale = 2.0f;
        // 标题
        titleView = (TextView) findViewById(R.id.title);
        // 返回按钮
  		backButton = (LinearLayout) findViewById(R.id.backButton);
  		backButton.setOnClickListener(this);
  		// 从主页面传递过来的用户id
  		Intent intent = getIntent();
  		conUrl = intent.getStringExtra("conUrl");
  		isLogin = intent.getBooleanExtra("isLogin", false);
  		loginName = intent.getStringExtra("loginname");
  		userId = intent.getStringExtra("userId");
  		if (AppUtils.isEmpty(userId))
  			userId = "";
  		// 获取用户信息，判断是否有权限上传文件
  		PrefsCache pc = PrefsCache.getInstance(this);
  		// Read once here; the upload case in onClick compares it with "2" and otherwise shows the
  		// real-name prompt.
  		memberState = pc.getStringOrDefault("menberState","");
  		// 列表清单
  		newFileListView = (ScrollListView) findViewById(R.id.newFileListView);
  		// 搜索按钮
  		autoCompleteButton = (Button) findViewById(R.id.autoCompleteButton);
  		autoCompleteButton.setOnClickListener(this);
  		
  		// 文件列表与新增文件选择按钮控件
		selectNewFileButton = (Button) findViewById(R.id.select_newfilebottom);
		newFileButton = (Button) findViewById(R.id.newfile);
		selectNewFileButton.setOnClickListener(this);
		newFileButton.setOnClickListener(this);
		
		//为scrollview添加滑动事件
		gestureDetector = new GestureDetector(NewFileManageActivity.this, new FlingGestureListener(NewFileManageActivity.this));
		
		viewFlipper = (ViewFlipper) findViewById(R.id.ViewFlipper1);
		
		newFileListDateLayout = (LinearLayout) findViewById(R.id.new_file_list_date_LinearLayout);
		newFileLinearLayout = (LinearLayout) findViewById(R.id.new_file_LinearLayout);
		
		// 获取文件列表清单的LazyScrollView
		myNewFileListScrollView = (LazyScrollView) findViewById(R.id.MyNewFileListScrollView);
		// The list scroll view gets the detector, is initialised, and then forwards its scroll
		// events to the handler through HandlerScrollListener.
		myNewFileListScrollView.setGestureDetector(gestureDetector);   
		myNewFileListScrollView.init();
		myNewFileListScrollView.setScrollListener(new HandlerScrollListener(handler));
		//文件搜索自动完成
		autoCompleteView = (FileAutoCompleteTextView) findViewById(R.id.newFileEditText);
		LinearLayout layout = (LinearLayout) findViewById(R.id.autoCompleteLinearLayout);
		// The suggestion box shows inside this layout, is tied to the list scroll view, and
		// reports picks to the handler.
		autoCompleteView.setContainer(layout);
		autoCompleteView.setScrollView(myNewFileListScrollView);
		autoCompleteView.setListener(new HandlerSuggestionListener(handler));
		
		// 获取新增文件模块的LazyScrollView
		myNewFileScrollView = (LazyScrollView) findViewById(R.id.MyNewFileScrollView);
		// The upload pane only gets the gesture detector, with no init or scroll listener, so it
		// sends no paging messages.
		myNewFileScrollView.setGestureDetector(gestureDetector);   
		// 文件路径
		filePathEditText = (EditText) findViewById(R.id.filePathEditText);// 文件位置
		filePathButton = (Button) findViewById(R.id.filePathButton);// 选择文件位置按钮
		filePathButton.setOnClickListener(this);// 选择文件位置
		// 文件名称（带扩展）
		fileNameEditText = (EditText) findViewById(R.id.fileNameEditText);// 文件名称
		// 签批人员
		signaturePeopleEditText = (EditText) findViewById(R.id.signaturePeopleEditText);// 签批人员
		signaturePeopleButton = (Button) findViewById(R.id.signaturePeopleButton);// 签批人员按钮
		signaturePeopleButton.setOnClickListener(this);// 签批人员
		// 受理人员
		acceptPeopleEditText = (EditText) findViewById(R.id.acceptPeopleEditText);// 受理人员
		acceptPeopleButton = (Button) findViewById(R.id.acceptPeopleButton);// 受理人员按钮
		acceptPeopleButton.setOnClickListener(this);// 受理人员
		//上传文件按钮
		uploadingButton = (Button) findViewById(R.id.uploadingButton1);
		uploadingButton.setOnClickListener(this);
  		//加载文件列表
		loadInitialList();
    }
	
    /* (non-Javadoc)  
     * @see android.view.View.OnClickListener#onClick(android.view.View)  
     */
    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
        case R.id.backButton:// 返回按钮
			finish();
			break;
        case R.id.autoCompleteButton:
        	searchFiles();
        	break;
		case R.id.filePathButton:// 获取文件路径==>选择文件
			//判断是否有外SD卡
			if (Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
				Intent intent = new Intent();
				intent.setClass(this, BrowserActivity.class);
				intent.putExtra("file", "0");
				startActivityForResult(intent, 0);
			} else {
				Message msg = handler.obtainMessage();
				msg.what = 10;
				handler.sendMessage(msg);
			}
			break;
		case R.id.signaturePeopleButton://选择签批人员按钮事件
			if (AppUtils.isActivated(this)) {
				//列表加载时显示进度条给于提示
				progressDialog = ProgressDialog.show(this, getString(R.string.signPesaon_list), getString(R.string.wait), true);
				// Back can close the dialog, but that does not stop the request thread.
				progressDialog.setCancelable(true);
				// onActivityResult gets this value back as "statius" and uses it to decide whether
				// the signer field or the receiver field is filled.
				requestType = "4";
				//加入网络请求获得签批人员列表
				startSignatureRequest(requestType);
			} else
				AppUtils.sendRefreshMessage(handler);
			break;
		case R.id.acceptPeopleButton://选择受理人员按钮事件
			if (AppUtils.isActivated(this)) {
				//列表加载时显示进度条给于提示
				progressDialog = ProgressDialog.show(this, getString(R.string.accPesaon_list), getString(R.string.wait), true);
				progressDialog.setCancelable(true);
				requestType = "5";
				//加入网络请求获得受理人员列表
				startSignatureRequest(requestType);
			} else
				AppUtils.sendRefreshMessage(handler);
			break;
		case R.id.uploadingButton1:// 上传文件
			// Only members whose stored state is "2" may upload; everyone else gets the real-name
			// hint.
			if (memberState.equals("2")) {//"2"为已实名认证用户
				if (AppUtils.isActivated(this)) {
					// 上传文件，需要判定值信息
					boolean isFileOK = false;
					String filepath = filePathEditText.getText().toString().trim();
					String filename = fileNameEditText.getText().toString().trim();
					String signpeople = signaturePeopleEditText.getText().toString().trim();
					String recevepeople = acceptPeopleEditText.getText().toString().trim();
					
					// Fields are checked in order and only the first empty one is reported;
					// isFileOK becomes true only when all four hold text.
					if (AppUtils.isEmpty(filepath)) {
						HintMessage.presentation(this,
								getString(R.string.filepath_is_NULL));
					} else if (AppUtils.isEmpty(filename)) {
						HintMessage.presentation(this,
								getString(R.string.filename_is_NULL));
					} else if (AppUtils.isEmpty(signpeople)) {
						HintMessage.presentation(this,
								getString(R.string.accperson_is_NULL));
					} else if (AppUtils.isEmpty(recevepeople)) {
						HintMessage.presentation(this,
								getString(R.string.accperson_is_NULL));
					} else {
						isFileOK = true;
					}
					if (isFileOK) {
						byte[] b1 = SignRequestBuilder.readFileIfExists(filepath);//读取文件并生成字节数组
						// 将文件转化为base64编码
						byte[] base64Utils = null;
						base64Utils = ContractXmlParser.encodeBase64Bytes(b1);
						// If encoding returns null, no hint is shown and no upload starts.
						if (base64Utils != null) {
							// The limit applies to the raw bytes before encoding: 6 × 1024 × 1024
							// = 6291456, so a file of exactly 6291456 bytes is refused.
							if(b1.length<1024*1024*6){//文件大小6M以内
								String base64String = new String(base64Utils);
								// 上传文件时显示进度条给于提示
								progressDialog = ProgressDialog.show(this,
										getString(R.string.uploading_pdffile),
										getString(R.string.wait), true);
								progressDialog.setCancelable(true);		
								//进行网络请求，上传文件
								filename = ContractXmlParser
										.encodeBase64Utf8(filename);
								signaturePeopleIds = signaturePeopleIds;
								acceptPeopleIds = acceptPeopleIds;
								String userType = userId;
								new Thread(new NewFileManageUploadTask(
										this, base64String,
										filename, userType)).start();
							}else{
								HintMessage.presentation(this,"选择文件过大，请查验后再提交");
							}
						}
					}
					
				} else {
					AppUtils.sendRefreshMessage(handler);
				}
			}else{
				HintMessage.presentation(this,"请进行实名认证");
			}
			
			break;
		case R.id.select_newfilebottom:
			newFileListDateLayout.setVisibility(View.VISIBLE);
			newFileLinearLayout.setVisibility(View.GONE);
			highlightFileListTab();
			//加载文件列表清单
			loadInitialList();
			break;
		case R.id.newfile:
			newFileListDateLayout.setVisibility(View.GONE);
			newFileLinearLayout.setVisibility(View.VISIBLE);
			highlightNewFileTab();
			break;
		default:
			break;
        }
    }
    
    /**
	 * 高亮“文件列表”标签按钮。
	 */
	final void highlightFileListTab() {
		// The selected tab gets white text and the other gets #FFb6d7fe; both labels are reset on
		// each switch.
		selectNewFileButton.setTextColor(Color.parseColor("#FFFFFFFF"));
		newFileButton.setTextColor(Color.parseColor("#FFb6d7fe"));
		selectNewFileButton.setText(R.string.file_list);
		newFileButton.setText(R.string.new_my_info);
	}
	
 /**
	 * 高亮“新增文件”标签按钮。
	 */
	final void highlightNewFileTab() {
		selectNewFileButton.setTextColor(Color.parseColor("#FFb6d7fe"));
		newFileButton.setTextColor(Color.parseColor("#FFFFFFFF"));
		selectNewFileButton.setText(R.string.file_list);
		newFileButton.setText(R.string.new_my_info);
	}
	
    /**
	 * http请求查询文件，当网络不可用则提示，重新连接网络。
	 */
	final void searchFiles() {
		String notifyTitle = autoCompleteView.getText().toString().trim();
		// An empty search box becomes "", so the request never carries a null title.
		if (AppUtils.isEmpty(notifyTitle))
			notifyTitle = "";
		if (AppUtils.isActivated(this)) {	
			// Resets paging, so each new search starts at page 1 with no records counted.
			recordCount = 0;
			requestType = "0";//搜索文件清单请求类别标识
			currentPage = 1;//开始默认加载第1页列表
			//网络请求文件列表
			startListRequest(notifyTitle, userId, requestType,
					String.valueOf(currentPage));
		} else {
			AppUtils.sendRefreshMessage(handler);
		}
	}
    
   
    
    /**
	 * 请求开始显示文件列表页面。
	 */
	private void loadInitialList() {
		// Same reset as searchFiles, but with request type "1" and an empty title, so the whole
		// list is fetched.
		if (AppUtils.isActivated(this)) {
			recordCount = 0;
			requestType = "1";//文件列表请求类别标识
			currentPage = 1;
			startListRequest("", userId, requestType,
					String.valueOf(currentPage));
		} else {
			AppUtils.sendRefreshMessage(handler);
		}
	}
    
	/**
	 * The currentPage parameter shadows the field. FileUploadTask takes the page before the type,
	 * the reverse of this method's parameter order.
	 */
	final void startListRequest(String notifyTitle, String userType,
			String filetype, String currentPage) {
		// 显示文件列表时，需要提供提示等待信息
		progressDialog = ProgressDialog.show(NewFileManageActivity.this,
				getString(R.string.file_list), getString(R.string.wait), true);
		progressDialog.setCancelable(true);
		// 开启子线程，进行获取文件列表请求
		new Thread(new FileUploadTask(NewFileManageActivity.this, notifyTitle,
				userType, currentPage, filetype)).start();
	}
	
	/**
	 * 根据请求结果向handler发送对应消息。
	 */
	static void handleRequestResult(NewFileManageActivity activity, String result, int type, String status) {
		Message msg = activity.handler.obtainMessage();
		// Result codes map to messages: "1" sends 9, "4" sends 24, "TIMEOUT" sends 3. A null
		// result sends nothing.
		if ("1".equals(result)) {
			msg.what = 9;
			activity.handler.sendMessage(msg);
		} else if ("4".equals(result)) {
			msg.what = 24;
			activity.handler.sendMessage(msg);
		} else if ("TIMEOUT".equals(result)) {
			msg.what = 3;
			activity.handler.sendMessage(msg);
		} else if (result != null && !"1".equals(result) && !"4".equals(result) && !"TIMEOUT".equals(result)) {
			if (type == 1) {
				Message resultMsg = activity.handler.obtainMessage();
				Bundle bundle = new Bundle();
				String flag = ContractXmlParser.parseCategoryInfo(result).getError();
				// With error flag "0", message 5 carries the XML and passes status under "docId";
				// otherwise message 23 carries the flag.
				if ("0".equals(flag)) {
					resultMsg.what = 5;
					bundle.putString("xmlDoc", result);
					bundle.putString("docId", status);
					resultMsg.setData(bundle);
					activity.handler.sendMessage(resultMsg);
				} else {
					resultMsg.what = 23;
					// The key is spelled "falg"; whatever reads it must use this exact key.
					bundle.putString("falg", flag);
					resultMsg.setData(bundle);
					activity.handler.sendMessage(resultMsg);
				}
			} else if (type == 2) {
				Message resultMsg = activity.handler.obtainMessage();
				resultMsg.what = 1;
				Bundle bundle = new Bundle();
				bundle.putString("xmlDoc", result);
				bundle.putString("status", status);
				resultMsg.setData(bundle);
				activity.handler.sendMessage(resultMsg);
			}
		}
	}
	
	/**
	 * 解析文件列表结果，更新页码信息并显示列表。
	 * 
	 * @param xmlDoc
	 *            服务器返回的文件列表
	 * @param type
	 *            "0"、"1"为重新加载，"3"为追加下一页
	 */
	static void handleFileListResult(NewFileManageActivity activity, String xmlDoc, String type) {
		BookSummary listResult = ContractXmlParser.parseBookSummary(xmlDoc);
		// Only a result whose error is "0" changes anything; any other result is ignored without a
		// message.
		if ("0".equals(listResult.getError())) {
			if (listResult.getTotalPage() != null && !"".equals(listResult.getTotalPage())) {
				// parseInt throws NumberFormatException on non-numeric text, and nothing here
				// catches it.
				activity.totalCount = Integer.parseInt(listResult.getTotalPage());
			}
			if (listResult.getPage() != null && !"".equals(listResult.getPage())) {
				activity.currentPage = Integer.parseInt(listResult.getPage());
			}
			if (listResult.getSize() != null && !"".equals(listResult.getSize())) {
				activity.totalPages = Integer.parseInt(listResult.getSize());
			}
			if (listResult.getTag() != null && !"".equals(listResult.getTag())) {
				activity.recordCount = Integer.parseInt(listResult.getTag());
			} else {
				// A missing tag resets the record count to 0 instead of keeping the old value.
				activity.recordCount = 0;
			}
			ArrayList files = listResult.getItems();
			if (files.size() > 0) {
				// Type "0" or "1" replaces the whole list through showList, "3" appends to the
				// existing adapter, and any other type does nothing.
				if (!"0".equals(type) && !"1".equals(type)) {
					if ("3".equals(type)) {
						// Jumps to the first row of the new page at 20 rows per page: page 3 gives
						// (3 − 1) × 20 = 40.
						activity.newFileListView.setSelection((activity.currentPage - 1) * 20);
						List mapList = toMapList(files);
						activity.listAdapter.onClick(mapList, activity.listAdapter, activity.totalPages);
					}
				} else {
					activity.showList(files);
				}
			} else if (!"0".equals(type) && !"1".equals(type)) {
				if ("3".equals(type)) {
					activity.newFileListView.setSelection((activity.currentPage - 1) * 20);
					List mapList = toMapList(files);
					activity.listAdapter.onClick(mapList, activity.listAdapter, activity.totalPages);
					HintMessage.presentation(activity, activity.getString(R.string.add_data_failure));
				}
			} else {
				activity.showList(files);
				HintMessage.presentation(activity, activity.getString(R.string.list_empty));
			}
		}
	}
	
	/**
	 * 根据操作结果向handler发送对应消息。
	 */
	static void handleOperationResult(NewFileManageActivity activity, String result, String status, int type) {
		// Uses the same code mapping as handleRequestResult. Type 1 parses a KeyValue and sends 14
		// with its result on flag "0", otherwise 23. Type 2 sends 13 with the raw XML and status
		// under "statis".
		Message msg = activity.handler.obtainMessage();
		if ("1".equals(result)) {
			msg.what = 9;
			activity.handler.sendMessage(msg);
		} else if ("4".equals(result)) {
			msg.what = 24;
			activity.handler.sendMessage(msg);
		} else if ("TIMEOUT".equals(result)) {
			msg.what = 3;
			activity.handler.sendMessage(msg);
		} else if (result != null && !"1".equals(result) && !"4".equals(result) && !"TIMEOUT".equals(result)) {
			if (type == 1) {
				Message resultMsg = activity.handler.obtainMessage();
				KeyValue operationResult = ContractXmlParser.parseKeyValue(result);
				String flag = operationResult.getError();
				if ("0".equals(flag)) {
					resultMsg.what = 14;
					Bundle bundle = new Bundle();
					bundle.putString("result", operationResult.getResult());
					resultMsg.setData(bundle);
					activity.handler.sendMessage(resultMsg);
				} else {
					resultMsg.what = 23;
					Bundle bundle = new Bundle();
					bundle.putString("falg", flag);
					resultMsg.setData(bundle);
					activity.handler.sendMessage(resultMsg);
				}
			} else if (type == 2) {
				Message resultMsg = activity.handler.obtainMessage();
				resultMsg.what = 13;
				Bundle bundle = new Bundle();
				bundle.putString("xmlDoc", result);
				bundle.putString("statis", status);
				resultMsg.setData(bundle);
				activity.handler.sendMessage(resultMsg);
			}
		}
	}
	
	/**
	 * 将文件名列表发送给handler。
	 */
	static void sendFileNameList(NewFileManageActivity activity, ArrayList fileNames) {
		Message msg = activity.handler.obtainMessage();
		// The file names go under the key "fileNmeList", which the receiver must read exactly.
		msg.what = 98;
		Bundle bundle = new Bundle();
		bundle.putStringArrayList("fileNmeList", fileNames);
		msg.setData(bundle);
		activity.handler.sendMessage(msg);
	}
	
	static void startRequestTask(NewFileManageActivity activity, String id) {
		// Each call starts its own untracked thread, so repeated calls run in parallel.
		new Thread(new FileFetchTask(activity, id)).start();
	}
	
	static void startStatusTask(NewFileManageActivity activity, String id, String status) {
		new Thread(new OutlineLoadTask(activity, id, status)).start();
	}
	
    /**
	 * 重新开启本界面
	 */
	protected final void restartActivity() {
		Intent intent = new Intent(this, NewFileManageActivity.class);
		// With FLAG_ACTIVITY_CLEAR_TOP, activities above an existing instance in the task are
		// closed. isLogin is not put, so the new instance reads false for it.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("filepath", "");
		intent.putExtra("filename", "");
		intent.putExtra("loginname", loginName);
		intent.putExtra("userId", userId);
		intent.putExtra("conUrl", conUrl);
		startActivity(intent);
	}
	
    /**
	 * 文件操作确认提示
	 */
	protected final void showDeleteConfirm(String notifyId) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.tip));
		builder.setMessage(getString(R.string.is_file_info));
		// Confirming hands notifyId to StartProgressListener; cancelling uses EmptyClickListener.
		builder.setPositiveButton(getString(R.string.ok),
				new StartProgressListener(this, notifyId));
		builder.setNegativeButton(getString(R.string.cancel),
				new EmptyClickListener(this));
		builder.create();
		builder.show();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A return without extras is ignored, which includes backing out of the browser or picker.
		if (data == null || data.getExtras() == null) {
			return;
		}
		// Switches on resultCode, not requestCode: the browser and picker both use request code 0,
		// so 0 means a file choice and 1 means a people choice.
		switch (resultCode) {
		case 0:
			String filepath = data.getExtras().getString("filepath");
			String filename = data.getExtras().getString("filename");
			// An empty returned value leaves the field's current text in place.
			if (filepath != null && !filepath.equals("")) {
				filePathEditText.setText(filepath);
			}
			if (filename != null && !filename.equals("")) {
				fileNameEditText.setText(filename);
			}
			break;
		case 1:// 当从受理、签收人员界面返回时
			ArrayList<String> uIds = data.getExtras().getStringArrayList(
					"userIds");// 签收、受理人员ID
			ArrayList<String> uNames = data.getExtras().getStringArrayList(
					"userNames");// 签收、受理人员名称
			String status = data.getExtras().getString("statius");// 人员标识
			// Both lists must be non-empty and the same length, or nothing changes. Example: IDs
			// [a, b] with names [X, Y] give "X Y" for display and "a,b" for the ID field.
			if (uIds.size() > 0 && uNames.size() > 0
					&& uIds.size() == uNames.size()) {
				StringBuffer uNamesSb = new StringBuffer();
				StringBuffer uIdsSb = new StringBuffer();
				for (int i = 0; i < uIds.size(); i++) {
					uNamesSb.append(uNames.get(i) + " ");
					if (uIds.size() - 1 == i) {// 如果是最后一个
						uIdsSb.append(uIds.get(i));
					} else {
						uIdsSb.append(uIds.get(i) + ",");
					}
				}
				// 页面显示签批人
				if ("4".equals(status)) {
					signaturePeopleEditText.setText(new String(uNamesSb).trim());
					signaturePeopleIds = null;
					signaturePeopleIds = new String(uIdsSb).trim();
				} else if ("5".equals(status)) { // 页面显示受理人
					acceptPeopleEditText.setText(new String(uNamesSb).trim());
					acceptPeopleIds = null;
					acceptPeopleIds = new String(uIdsSb).trim();
				}
			}
			break;
		default:
			break;
		}
	}
	
	
	/**
	 * openSignChoice. 跳转
	 */
	protected final void openSignChoice(final String docId, String statius) {
		// 跳转至选人界面
		Intent intent = new Intent(NewFileManageActivity.this,
				NewFileChoiceSignOrgActivity.class);
		// Started with request code 0; a reply with result code 1 is handled by case 1 of
		// onActivityResult.
		intent.putExtra("statius", statius);
		// 传递
		intent.putExtra("xmlDoc", docId);
		intent.putExtra("loginname", loginName);
		intent.putExtra("userId", userId);
		intent.putExtra("isLogin", false);
		intent.putExtra("conUrl", conUrl);
		startActivityForResult(intent, 0);
	}
	
	/**
	 * 开启子线程进行加载签批、受理人员信息
	 * 
	 */
	private void startSignatureRequest(final String status) {
			
		// 开启子线程，进行获取人员列表请求
		new Thread(new NewFileManageLoadTask(NewFileManageActivity.this, status))
				.start();
	}
	
    /**
	 * 将查询到的文档结果集，转为键值队。
	 * 
	 * @param files
	 *            文档结果集
	 * @return 键值对
	 */
	private static List toMapList(final ArrayList files) {
		// Each element must be an AddressInfo, or the cast throws ClassCastException. Empty dates
		// and names become "" and an empty size becomes "0", shown as "0 kb".
		List mapList = new ArrayList();
		for (int i = 0; i < files.size(); i++) {
			Map item = new HashMap();
			String fileSize = ((AddressInfo) files.get(i)).getDocSize();
			String docNumber = ((AddressInfo) files.get(i)).getName();
			String docId = ((AddressInfo) files.get(i)).getId();
			String docDate = ((AddressInfo) files.get(i)).getCreateTime();
			docDate = AppUtils.isEmpty(docDate) ? "" : docDate;
			fileSize = AppUtils.isEmpty(fileSize) ? "0" : fileSize;
			docNumber = AppUtils.isEmpty(docNumber) ? "" : docNumber;
			item.put("number", ((AddressInfo) files.get(i)).getSerialNum());
			item.put("title", docNumber);
			item.put("time", docDate);
			item.put("docId", docId);
			item.put("info", String.valueOf(fileSize) + " kb");
			mapList.add(item);
		}
		return mapList;
	}
    
	/**
	 * 显示strings到newFileListView.
	 * 
	 * @param strings
	 *            字符数组
	 */
	private void showList(final ArrayList strings) {
		List list = toMapList(strings);
		// A new adapter is built on each call, so earlier rows, including appended pages, are
		// replaced.
		newFileListView.removeAllViewsInLayout();
		listAdapter = new DocumentListAdapter(NewFileManageActivity.this, list);
		newFileListView.setAdapter(listAdapter);
		// 点击文件列表进行文档拉取等操作
		newFileListView.setOnItemClickListener(itemClickListener);
	}
}
