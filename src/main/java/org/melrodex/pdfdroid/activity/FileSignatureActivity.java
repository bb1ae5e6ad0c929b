/*
 * Shows a paged list of signing documents under three tabs whose status codes are "0", "1" and
 * "2", and opens the chosen file in a PDF viewer. A tab press or a search calls loadSignList, but
 * only when AppUtils.isActivated is true; otherwise it calls AppUtils.sendRefreshMessage on the
 * handler instead. loadSignList shows a progress dialog and starts a SignRequestRunnable on a new
 * thread. The static helpers turn server replies into handler messages (handleResponse) or parse a
 * list page into the adapter (parseSignList), which also updates the shared paging fields. The
 * static signatureStatus is written by tab changes and onCreate, and read when opening a file and
 * when choosing the download directory.
 */
package org.melrodex.pdfdroid.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.dratetro.azt.asignon.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.melrodex.pdfdroid.analysis.AppUtils;
import org.melrodex.pdfdroid.analysis.FileAutoCompleteTextView;
import org.melrodex.pdfdroid.analysis.HandlerScrollListener;
import org.melrodex.pdfdroid.analysis.HandlerSuggestionListener;
import org.melrodex.pdfdroid.analysis.LazyScrollView;
import org.melrodex.pdfdroid.analysis.ContractXmlParser;
import org.melrodex.pdfdroid.analysis.ScrollListView;
import org.melrodex.pdfdroid.analysis.SignRequestBuilder;
import org.melrodex.pdfdroid.model.DocumentPayload;
import org.melrodex.pdfdroid.model.PageInfo;
import org.melrodex.pdfdroid.model.UserInfo;
import org.melrodex.pdfdroid.pdflist.ScreenSize;
import org.melrodex.ui.viewer.HintMessage;

/**
 * Implements View.OnClickListener so that the three tab buttons, the search button and the back
 * layout all route into onClick.
 */
public class FileSignatureActivity extends Activity implements View.OnClickListener {

	private ScrollListView fileListView = null;
	private Button noSignButton;
	private Button alreadySignButton;
	private Button signButton;
	private Button autoCompleteButton ;//搜索按钮
	String connectionUrl;//当前链接地址
	private String loginName;//登录用户名
	String userId;//当前登录用户id
	private LinearLayout backLayout;
	
	/**
	 * Raw UserInfo items of the last parsed page; parseSignList replaces it and buildItems reads
	 * it, so it must be set before buildItems runs.
	 */
	List fileList;
	private GestureDetector gestureDetector;
	private ViewFlipper viewFlipper;
	int pendingIndex;
	
	LazyScrollView scrollView;//实现滑动加载数据
	private final int pageSize = 10;//设置每页显示数据量
	//显示进度条
	ProgressDialog progressDialog;
	private Thread workerThread = null;
	/**
	 * Static, so it is shared by every instance and survives the activity; handleResponse reads it
	 * to pick the save directory.
	 */
	public static String signatureStatus = null;//全局变量，经监听哪一个Tab被选中来改变isNotSignature的值。
	String signatureMode;//用于模糊搜索时，监听显示哪个Tab。
	String defaultSignType = "2";
	/**
	 * Set to 1 by selectTab and search, then overwritten by parseSignList from the page number the
	 * server returns.
	 */
	int queryType = 0;//查询类型
	int totalPages = 0;//计算服务端总页数
	/**
	 * Taken from the size the server returns, passed to the adapter when rows are appended, and
	 * lowered by one when a document is removed.
	 */
	int offset = 0;
	/**
	 * Taken from the server's tag value, or 0 when it is missing; it is what loadSignList receives
	 * as its offset argument.
	 */
	int page = 0;
	TextView titleView;
	public static String lastSelection = null;
	FileAutoCompleteTextView fileInput;//搜索框
	DocumentListAdapter listAdapter;//适配器
	float density;
	private static String pendingValue = null;
	int selectedTab = 0;
	
	
    /**
     * 打开已签名文档
     *
     */
    public final void openSignature(Uri uri, String mimetype, String docId) {
    	// The mimetype goes in under the "module" key. Request code 0 sends the viewer's result to
    	// onActivityResult.
    	Intent e = AppUtils.createPdfIntent(uri, this);
    	e.putExtra("module", mimetype);
    	e.putExtra("docId", docId);
    	e.putExtra("signatureStutis",signatureStatus);
    	e.putExtra("loginname", loginName);
    	e.putExtra("userId", userId);
    	e.putExtra("conUrl", connectionUrl);
    	startActivityForResult(e,0);
    }
	
    
	/**
	 * 打开签名菜单对话框
	 *
	 */
	public final void showMenu(final String path) {
		// Fixed two-entry menu: index 0 gets the open label and index 1 the close label.
		String[] itemNames = new String[2];//设置菜单数组
		for(int i=0;i<itemNames.length;i++){
			if(i==0){
				itemNames[i]=getString(R.string.open_sign_file) ;
			}else if(i==1){
				itemNames[i]=getString(R.string.close_sign_menu);
			}
		}
		
		//设置对话框参数
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// The path is handed to SignFileDialogListener, which reacts to the chosen item; -1 means
		// no item starts checked.
		builder.setTitle(getString(R.string.sign_menu));
		//设置对话框项目
		builder.setSingleChoiceItems(itemNames, -1, new SignFileDialogListener(this,path));
		//创建对话框
		builder.create();
		//显示对话框
		builder.show();
	}
	
	
	/**
     * 加载完成后回调
     * @param resultCode
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data){
    	// Switches on resultCode, not requestCode; only result 1 acts, and it expects data with
    	// extras that carry "docId".
    	switch(resultCode) {
    		case 1:
    			Bundle b=data.getExtras();
    			String docId=b.getString("docId");
    			if(!AppUtils.isEmpty(docId)) {
    				// Lowering page and offset by one keeps the paging counters in step with a
    				// list that is one row shorter after the removal.
    				page --;
    				offset --;
    				listAdapter.removeItemByDocId(listAdapter, docId);
    			}
    			break;
    	}
    	
    }
	
    /**
     * Each tab sets signatureStatus and signatureMode to its own index and resets paging. For
     * example, selected 2 gives loadSignList("2", "", "1", "2", 0). Any other value only clears
     * the search box.
     */
    final void selectTab(int selected) {
		fileInput.setText("");
		if(selected == 0) {
			// The selected tab's text is white and the other two are light blue.
			noSignButton.setTextColor(Color.parseColor("#FFFFFFFF"));
			alreadySignButton.setTextColor(Color.parseColor("#FFb6d7fe"));
			signButton.setTextColor(Color.parseColor("#FFb6d7fe"));
			
			signatureStatus = "0";//根据tab的状态确定
			signatureMode = "0";
			page = 0;
			queryType = 1;
			if(AppUtils.isActivated(this)) {
				loadSignList(signatureStatus,"",String.valueOf(queryType), signatureMode,page);//显示未签名文件列表
			} else {
            	//版本限制显示信息
            	AppUtils.sendRefreshMessage(handler);
            }
		} else if(selected == 1){
			noSignButton.setTextColor(Color.parseColor("#FFb6d7fe"));
			alreadySignButton.setTextColor(Color.parseColor("#FFFFFFFF"));
			signButton.setTextColor(Color.parseColor("#FFb6d7fe"));
			
			signatureStatus = "1";//根据tab的状态确定
			signatureMode = "1";
			page = 0;
			queryType = 1;
			if(AppUtils.isActivated(this)) {
				loadSignList(signatureStatus,"",String.valueOf(queryType), signatureMode,page);//显示已签名列表
			} else {
				// 版本未激活
				AppUtils.sendRefreshMessage(handler);
			}
		} else if(selected == 2){
			noSignButton.setTextColor(Color.parseColor("#FFb6d7fe"));
			alreadySignButton.setTextColor(Color.parseColor("#FFb6d7fe"));
			signButton.setTextColor(Color.parseColor("#FFFFFFFF"));
			
			signatureStatus = "2";//根据tab的状态确定
			signatureMode = "2";
			page = 0;
			queryType = 1;
			if(AppUtils.isActivated(this)) {
				loadSignList(signatureStatus,"",String.valueOf(queryType), signatureMode,page);//显示签名文件列表
			} else {
				// 版本未激活
				AppUtils.sendRefreshMessage(handler);
			}
		}
	}
	

    /**
     * Searches inside the current tab, because it reuses signatureStatus and signatureMode as they
     * are and only resets page and queryType.
     */
    final void search(){
    	String tags=fileInput.getText().toString().trim();
    	
    	// A blank search term becomes "", the same value a tab change sends.
    	if(AppUtils.isEmpty(tags))
			tags="";
		
    	if(AppUtils.isActivated(this)){
    		page = 0;
        	queryType = 1;
        	loadSignList(signatureStatus,tags,String.valueOf(queryType),signatureMode,page);//显示所有签名列表
    	} else {
    		AppUtils.sendRefreshMessage(handler);
    	}
    }

    /**
     * A field initializer runs during construction, so the handler already exists when onCreate
     * passes it to the scroll and suggestion listeners.
     */
    Handler handler = new FileSignatureHandler(this);
    
	 /**
	  * 获取需要签名的文档列表
	  * @param	String signatureStutis 用来获取已签名或者未签名的文件列表
	  * @param	String values 查询值
	  * @param	String signType 查询类型
	  * @param   String signatureMode 用于搜索时，判断显示哪个tab
	  * @param	int offset 分页参数，起始页 	
	  */
	final void loadSignList(final String signatureStutis, final String values,String signType, final String signatureMode,final int offset){
		// The indeterminate, cancelable dialog is stored in progressDialog; it is not dismissed in
		// this method.
		progressDialog = ProgressDialog.show(FileSignatureActivity.this, 
				getString(R.string.file_list), getString(R.string.wait), true);//显示进度条		
		progressDialog.setCancelable(true);

		// The runnable takes its arguments in a different order from this method's parameters:
		// activity, status, signType, offset, values, mode.
		Runnable newThread = new SignRequestRunnable(FileSignatureActivity.this,signatureStutis,signType,offset,values,signatureMode);
		new Thread(newThread).start();//启动线程，加载列表
		
	}//void end

	/**
	 * Each call starts a new thread running FileListLoadRunnable and keeps no reference to it.
	 */
	static void startDocumentRequest(FileSignatureActivity activity, String docId, String module) {
		new Thread(new FileListLoadRunnable(activity, docId, module)).start();
	}

	/**
	 * 解析文档列表并刷新界面
	 * @param	String xml 服务端返回的数据
	 * @param	String status 签名状态
	 * @param	String listType "0"、"1"、"2" 重建列表，"5" 追加数据
	 */
	static void parseSignList(FileSignatureActivity activity, String xml, String status, String listType) {
		// fileList is reset first, so it is an empty list whenever the reply's error code is not
		// "0".
		activity.fileList = new ArrayList();
		PageInfo result = ContractXmlParser.parsePageInfo(xml);
		String code = result.getError();
		// Only code "0" updates paging. Each number is read only when present and non-empty;
		// Integer.parseInt throws NumberFormatException on non-numeric text.
		if("0".equals(code)) {
			if(result.getTotalPage() != null && !"".equals(result.getTotalPage())) {
				activity.totalPages = Integer.parseInt(result.getTotalPage());
			}
			if(result.getPage() != null && !"".equals(result.getPage())) {
				activity.queryType = Integer.parseInt(result.getPage());
			}
			if(result.getSize() != null && !"".equals(result.getSize())) {
				activity.offset = Integer.parseInt(result.getSize());
			}
			if(result.getTag() != null && !"".equals(result.getTag())) {
				activity.page = Integer.parseInt(result.getTag());
			} else {
				activity.page = 0;
			}
			activity.fileList = result.getItems();
			// Both branches render the same way. List type "0", "1" or "2" rebuilds the list
			// through showSignList. Type "5" builds rows and appends them through
			// listAdapter.onClick at the current offset. Any other type leaves the view unchanged.
			if(activity.fileList.size() > 0) {
				if(!"0".equals(listType) && !"1".equals(listType) && !"2".equals(listType)) {
					if("5".equals(listType)) {
						List items = activity.fileList;
						List list = activity.buildItems(status);
						activity.listAdapter.onClick(list, activity.listAdapter, activity.offset);
					}
				} else {
					List items = activity.fileList;
					activity.showSignList(status);
				}
			} else {
				if(!"0".equals(listType) && !"1".equals(listType) && !"2".equals(listType)) {
					if("5".equals(listType)) {
						List items = activity.fileList;
						List list = activity.buildItems(status);
						activity.listAdapter.onClick(list, activity.listAdapter, activity.offset);
					}
				} else {
					List items = activity.fileList;
					activity.showSignList(status);
				}
				// An empty page with a rebuild type leaves an empty list, and every empty page
				// also shows the empty-list hint.
				HintMessage.presentation(activity, activity.getString(R.string.list_empty));
			}
		}
		if(!"1".equals(code)) {
			"error".equals(code);
		}
	}

	/**
	 * 根据服务端返回结果发送对应的消息
	 */
	static void handleResponse(FileSignatureActivity activity, String result, String docId, String module, int requestType,
			String signatureStutis, String status) {
		// "1" maps to message 9, "4" to 24 and "TIMEOUT" to 5. A null result sends nothing. Any
		// other text is handled by requestType, and a requestType other than 1, 2 or 3 also sends
		// nothing.
		Message message = activity.handler.obtainMessage();
		if("1".equals(result)) {
			message.what = 9;
			activity.handler.sendMessage(message);
		} else if("4".equals(result)) {
			message.what = 24;
			activity.handler.sendMessage(message);
		} else if("TIMEOUT".equals(result)) {
			message.what = 5;
			activity.handler.sendMessage(message);
		} else if(result != null && !"1".equals(result) && !"4".equals(result) && !"TIMEOUT".equals(result)) {
			if(requestType == 1) {
				Message listMessage = activity.handler.obtainMessage();
				// Message 1 carries the raw XML plus both status values for list parsing.
				listMessage.what = 1;
				Bundle bundle = new Bundle();
				bundle.putString("isSuesss", "0");
				bundle.putString("xmldata", result);
				bundle.putString("signatureStutis", signatureStutis);
				bundle.putString("status", status);
				listMessage.setData(bundle);
				activity.handler.sendMessage(listMessage);
			} else if(requestType == 2) {
				Message fileMessage = activity.handler.obtainMessage();
				Bundle bundle = new Bundle();
				// The directory comes from the static signatureStatus, not from the
				// signatureStutis parameter.
				String dir = SignRequestBuilder.getSubDirectory(new SignRequestBuilder().getRootPath(), signatureStatus);
				DocumentPayload file = ContractXmlParser.parseDocumentPayload(result);
				if("0".equals(file.getError())) {
					// getName keeps only the last path segment before ".pdf" is added; for example
					// "a/b/contract" becomes "contract.pdf".
					String fileName = new File(file.getName()).getName().concat(".pdf");
					byte[] content = file.getPdfData();
					if(content.length > 0) {
						// When saving fails message 3 is sent, so the handler still gets a reply
						// for this request.
						if(SignRequestBuilder.writeFileToDirectory(dir, fileName, content)) {
							// Message 2 carries a file URI built from the directory and the file
							// name, plus docId and module, so the file can be opened.
							String uriStr = "file://" + dir + "/" + fileName;
							fileMessage.what = 2;
							bundle.putString("uriStr", uriStr);
							bundle.putString("docId", docId);
							bundle.putString("module", module);
							fileMessage.setData(bundle);
							activity.handler.sendMessage(fileMessage);
						} else {
							fileMessage.what = 3;
							activity.handler.sendMessage(fileMessage);
						}
					} else {
						fileMessage.what = 3;
						activity.handler.sendMessage(fileMessage);
					}
				} else if("error".equals(file.getError())) {
					fileMessage.what = 23;
					activity.handler.sendMessage(fileMessage);
				} else if("1".equals(file.getError())) {
					fileMessage.what = 3;
					activity.handler.sendMessage(fileMessage);
				} else if(file.getError() == null) {
					fileMessage.what = 8;
					activity.handler.sendMessage(fileMessage);
				}
			} else if(requestType == 3) {
				Message docMessage = activity.handler.obtainMessage();
				Bundle bundle = new Bundle();
				// Message 13 passes the unparsed XML and the docId through unchanged.
				docMessage.what = 13;
				bundle.putString("xmlDoc", result);
				bundle.putString("docId", docId);
				docMessage.setData(bundle);
				activity.handler.sendMessage(docMessage);
			}
		}
	}

	/**
	 * Sends message 98 with the list under the key "fileNmeList".
	 */
	static void sendFileNameList(FileSignatureActivity activity, ArrayList list) {
		Message message = activity.handler.obtainMessage();
		message.what = 98;
		Bundle bundle = new Bundle();
		bundle.putStringArrayList("fileNmeList", list);
		message.setData(bundle);
		activity.handler.sendMessage(message);
	}

	final void showSignList(String status) {
		List listItems = buildItems(status);
		//此处不判断是否为空，加入搜索功能时，用于刷新清楚列表
		fileListView.removeAllViewsInLayout();//避免多次点击tab，导致数据重复
		// A fresh adapter replaces the old one on every rebuild, so later "5" appends in
		// parseSignList go into this newest adapter.
		listAdapter =  new DocumentListAdapter(FileSignatureActivity.this, listItems);
		fileListView.setAdapter(listAdapter);
		fileListView.setOnItemClickListener(this.itemClickListener);
		fileListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		fileListView.setItemChecked(-1, true);//清除选中状态
		
	}

	/**
	 * Like startDocumentRequest, but runs LoadFileRunnable; each call starts a new thread.
	 */
	static void startDocumentLoad(FileSignatureActivity activity, String docId, String module) {
		new Thread(new LoadFileRunnable(activity, docId, module)).start();
	}
	
	/**
	 * Turns each UserInfo in fileList into a row map. Every row gets the same curIsNotSign value.
	 */
	final List buildItems(String curIsNotSign) {
		List result = new ArrayList();
		for(int i=0;i<fileList.size();i++){//组装用来显示的字符串
			String docId = ((UserInfo)fileList.get(i)).getId();//获取docId
			String title = ((UserInfo)fileList.get(i)).getName();//获取显示名称
			String filesize = ((UserInfo)fileList.get(i)).getDocSize();//获取文件大小
			String createtime = ((UserInfo)fileList.get(i)).getCreateTime();//获取加工时间
			if(AppUtils.isEmpty(createtime))
				createtime = "";
			// A missing size shows as "0 kb"; a size of "120" shows as "120 kb".
			if(AppUtils.isEmpty(filesize))
				filesize = "0";
			Map map = new HashMap();
			map.put("number", ((UserInfo)fileList.get(i)).getSerialNum());//显示编号
			map.put("docId", docId);
			map.put("title", title);//显示文件名
			map.put("time", createtime);//修改时间
			map.put("signatureStutis", curIsNotSign);// 用于打开已签名文件的标识
			map.put("info", filesize+" kb");//文件大小
			result.add(map);
		}
		return result;
	}//buildItems() end

	/**
	 * Created during construction with this activity, so showSignList can attach it to every new
	 * adapter.
	 */
	AdapterView.OnItemClickListener itemClickListener = new FileSignatureItemClickListener(FileSignatureActivity.this);//监听弹出菜单对应的方法
		
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.no_sign_button:
			// selectedTab is stored before selectTab runs, so onResume reloads the tab the user
			// last chose.
			selectedTab = 0;
			selectTab(selectedTab);
			break;
		case R.id.alread_sign_button:
			selectedTab = 1;
			selectTab(selectedTab);
			break;
		case R.id.sign_button:
			selectedTab = 2;
			selectTab(selectedTab);
			break;
		case R.id.autoCompleteButton:
			search();
			break;
		// The back control is a LinearLayout registered with this same listener.
		case R.id.backButton:
			finish();
			break;	
		}//switch end
		
	}//onClick() end
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_pdffilelist);
		
		DisplayMetrics dm = new DisplayMetrics();  
		getWindowManager().getDefaultDisplay().getMetrics(dm);//获取设备宽高
		// ScreenSize holds static fields, so the measured width and height are shared with other
		// code.
		ScreenSize.width = dm.widthPixels; 
		ScreenSize.height = dm.heightPixels;
		
		// Width divided by 320, with a floor of 2.0. A 480-pixel width gives 1.5, which is raised
		// to 2.0; a 1080-pixel width gives 3.375.
		density = ScreenSize.width / 320.0f;
		if(density < 2.0f)
			density = 2.0f;
		titleView = (TextView)findViewById(R.id.title);
		
		Intent intent = getIntent();
		// "1" and "2" pick their tabs. Any other value keeps tab 0, and the selectTab call in
		// onResume then sets signatureStatus back to "0".
		signatureStatus = intent.getStringExtra("isNotSignature");//获取tab状态参数
		if(AppUtils.isEmpty(signatureStatus)) {
			signatureStatus = "0";
		}
		if("1".equals(signatureStatus)) {
			selectedTab = 1;
		} else if("2".equals(signatureStatus)) {
			selectedTab = 2;
		}
		loginName = intent.getStringExtra("loginname");//获取登录用户名
		userId = intent.getStringExtra("userId");//获取当前登录用户id
		// loginName and connectionUrl are kept as given, even when null; only userId is replaced
		// by "" when empty.
		connectionUrl = intent.getStringExtra("conUrl");//获取当前链接地址
		
		
		if(AppUtils.isEmpty(userId)) {
			userId = "";
		}
		
		
		
		fileListView = (ScrollListView)findViewById(R.id.fileSignListView);//获取显示列表
		
		noSignButton = (Button)findViewById(R.id.no_sign_button);
		alreadySignButton = (Button)findViewById(R.id.alread_sign_button);
		signButton = (Button)findViewById(R.id.sign_button);//获取签名文件tab
		noSignButton.setOnClickListener(this);
		alreadySignButton.setOnClickListener(this);
		signButton.setOnClickListener(this);
		
		backLayout = (LinearLayout)findViewById(R.id.backButton);
		backLayout.setOnClickListener(this);
		
		// The gesture detector goes to the scroll view, which passes touch gestures to
		// FileSignatureGestureListener.
		gestureDetector = new GestureDetector(this,new FileSignatureGestureListener(this));//实例化关于翻页的手势监听
		viewFlipper = (ViewFlipper)findViewById(R.id.ViewFlipper1);
		
		scrollView = (LazyScrollView)findViewById(R.id.file_sign_ScrollView);
		scrollView.setGestureDetector(gestureDetector);//添加滑动监听
		scrollView.init();
		// Scroll events reach the activity only as handler messages, through
		// HandlerScrollListener.
		scrollView.setScrollListener(new HandlerScrollListener(handler));//加载更多文档数据的监听
		
		autoCompleteButton = (Button)findViewById(R.id.autoCompleteButton); 
		autoCompleteButton.setOnClickListener(this);//为搜索按钮监听
		fileInput =  (FileAutoCompleteTextView)findViewById(R.id.fileSignEditText);//获取搜索框
		LinearLayout container = (LinearLayout)findViewById(R.id.autoCompleteLinearLayout);//设置建议列表
		// The input box gets the suggestion container and the scroll view it works with, and its
		// suggestion events go to the handler.
		fileInput.setContainer(container);
		fileInput.setScrollView(scrollView);
		fileInput.setListener(new HandlerSuggestionListener(handler));//同步建议列表和搜索框的监听
    	
    	
	}//onCreate() end
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// Every resume, including the return from the viewer, reloads the current tab, which
		// starts as the tab onCreate read from the intent.
		selectTab(selectedTab);
	}
	
	

}//class end
