/*
 * Shows the details of one accessory file, parsed from an XML string passed in the launching
 * Intent, on three tabs: basic facts, a download history and a signing history. onCreate reads the
 * Intent extras, wires the back button, the three tab buttons and the scroll views, then parses
 * the XML with ContractXmlParser. It then either posts an error message to the handler or renders
 * the details. Tab clicks go through onClick to selectTab, which recolours the buttons, records
 * the tab in filterStatus and calls showFileDetails to switch the visible layout and rebuild all
 * three lists. startDetailsTask starts background work on a new thread, and handleTaskResult turns
 * a result string into a handler message.
 */
package org.melrodex.accessorydroid.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.dratetro.azt.asignon.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.melrodex.contractdroid.model.ContractDownload;
import org.melrodex.contractdroid.model.ContractFileInfo;
import org.melrodex.contractdroid.model.ContractSignEntry;
import org.melrodex.pdfdroid.analysis.ContractXmlParser;
import org.melrodex.pdfdroid.analysis.DownOrSignListAdapter;
import org.melrodex.pdfdroid.analysis.DownOrSignSimpleAdapter;
import org.melrodex.pdfdroid.analysis.FileListAdapter;
import org.melrodex.pdfdroid.analysis.LazyScrollView;
import org.melrodex.pdfdroid.analysis.ScrollListView;
import org.melrodex.pdfdroid.pdflist.ScreenSize;
import org.melrodex.ui.viewer.HintMessage;
import org.melrodex.user.activity.StringPair;

public class AccessoryDownLoadDetailsActivity extends Activity implements View.OnClickListener{
	/**
	 * Scale factor set once in onCreate: screen width in pixels divided by 320, never below 2.0.
	 */
	float density ;
	TextView titleView ;
	
	 LinearLayout basicLayout ;
	 LinearLayout downloadLayout  ;
	 LinearLayout signLayout  ;
	 
	 LinearLayout backButtonView ;
	 
	 LazyScrollView basicScrollView;
	 LazyScrollView downloadScrollView;
	 LazyScrollView signScrollView;
	 
	 ScrollListView basicListView;
	 ScrollListView downloadListView;
	 ScrollListView signListView;
	 
	
	/**
	 * Parsed details from the xmlDoc extra, set in onCreate only when that string is non-empty;
	 * every tab redraw reads it.
	 */
	ContractFileInfo fileInfo ;
	
	ProgressDialog progressDialog;
	
	private String loginName ;
	private String userId ;
	private String connectionUrl ;
	
	
    /** ViewFlipper控件 */
	private ViewFlipper viewFlipper;
	/**
	 * Shared by all three scroll views, so a swipe is detected on whichever tab is showing.
	 */
	private GestureDetector gestureDetector;
	
	/**
	 * Holds the "module" extra; "8" to "11" each pick a title string in onCreate, and any other
	 * value leaves the layout's title unchanged.
	 */
	String module ;
    private String pendingUrl=null;
    /**
     * Holds the "docId" extra from the Intent.
     */
    String pendingText ;
    /**
     * Filter passed to showFileDetails: "-1" shows the basic tab, "0" the download tab, "1" the
     * sign tab; it starts on the basic tab.
     */
    String filterStatus = "-1";
    /**
     * Index of the tab last chosen through onClick, 0 to 2.
     */
    int tabIndex = 0;
	  
	/** 
	 * called when the activity is first created. 
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.accessory_download_manage_details);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// The size goes into the static ScreenSize fields, so any other code reading them sees
		// this screen's values.
		ScreenSize.width = dm.widthPixels;
		ScreenSize.height = dm.heightPixels;
		
		// For example, a 720-pixel-wide screen gives 720/320 = 2.25, while a 480-pixel one gives
		// 1.5, which the check below raises to 2.0.
		density = (float)ScreenSize.width/320;
		if(density<2.0){
			density = (float)2.0;
		}
		Intent intent = getIntent() ;
		String xmlDoc = intent.getStringExtra("xmlDoc") ;
		
		module = intent.getStringExtra("module") ;
	    loginName = intent.getStringExtra("loginname");
	    userId = intent.getStringExtra("userId");
	    connectionUrl = intent.getStringExtra("conUrl");
	    pendingText = intent.getStringExtra("docId");
		
		titleView = (TextView)findViewById(R.id.title);
		if("8".equals(module)){
			titleView.setText(getString(R.string.new_accessory_info));
		}else if("9".equals(module)){
			titleView.setText(getString(R.string.accessory_sign_info));
		}else if("10".equals(module)){
			titleView.setText(getString(R.string.accessory_download_info));
		}else if("11".equals(module)){
			titleView.setText(getString(R.string.accessory_flow_info));
		}
		
		// A missing or empty XML string stops here after the hint, before any listener is
		// attached, so the back and tab buttons do nothing and fileInfo stays null.
		if(xmlDoc==null||"".equals(xmlDoc)){
			HintMessage.presentation(this, getString(R.string.contractInfo_no_get));
			return ;
		}
		
		backButtonView = (LinearLayout) this
		.findViewById(R.id.backButton);
		backButtonView.setOnClickListener(this);
		
		basicButton =(Button) findViewById(R.id.accessory_basic_bottom);
		basicButton.setOnClickListener(this);
		downloadButton =(Button) findViewById(R.id.accessory_download_bottom);
		downloadButton.setOnClickListener(this);
		signButton =(Button) findViewById(R.id.accessory_sign_bottom);
		signButton.setOnClickListener(this);
			
		//实例化手势监听类
		gestureDetector = new GestureDetector(this, new DetailsGestureListener(this));
		
		viewFlipper = (ViewFlipper) findViewById(R.id.ViewFlipper1);
	    basicLayout = (LinearLayout) findViewById(R.id.file_details_list_date_LinearLayout);
		downloadLayout = (LinearLayout) findViewById(R.id.file_download_list_date_LinearLayout);
		signLayout = (LinearLayout) findViewById(R.id.file_sign_list_date_LinearLayout);
		
		basicListView = (ScrollListView)findViewById(R.id.fileFlowBasicListView);
		downloadListView = (ScrollListView)findViewById(R.id.fileFlowDownloadListView);
		signListView = (ScrollListView)findViewById(R.id.fileFlowSignListView);
		
		// All views must be looked up before the parsing below, because showFileDetails uses them
		// straight away.
		basicScrollView = (LazyScrollView)findViewById(R.id.fileFlowBasicScrollView);
		basicScrollView.setGestureDetector(gestureDetector);
		downloadScrollView = (LazyScrollView)findViewById(R.id.fileFlowDownloadScrollView);
		downloadScrollView.setGestureDetector(gestureDetector);
		signScrollView = (LazyScrollView)findViewById(R.id.fileFlowSignScrollView);
		signScrollView.setGestureDetector(gestureDetector);
		//init.
		fileInfo = ContractXmlParser.parseContractInfo(xmlDoc);
		// getError gives "0" on success; any other value is sent to the handler as what 23 with
		// the value under the key "falg", and the tabs are not drawn.
		String belongType = fileInfo.getError();
		if(!"0".equals(belongType)){
			Message msg = handler.obtainMessage();
			msg.what = 23;
			Bundle b = new Bundle();
			b.putString("falg", belongType);
			msg.setData(b);
			handler.sendMessage(msg);
		}else{
			showFileDetails(filterStatus,fileInfo);
		}
		
		
		 
	}
	
	  /**
	   * Created when the instance is constructed, so it already exists when onCreate posts
	   * messages to it.
	   */
	  Handler handler = new DetailsMessageHandler(this);
	
	
	/**
	 * Turns download entries into row maps for DownOrSignListAdapter, each with a 1-based row
	 * number, the entry's contSign, a status text and the download time. Status "0" and "1" map to
	 * string resources, and any other code gives an empty status text. An empty list gives an
	 * empty result.
	 */
	private List buildDetailList(ArrayList downloadList){
		
		List data = new ArrayList();
		for(int i=0;i<downloadList.size();i++){
			Map<String, String> usr = new HashMap<String, String>();
			usr.put("detailsNum", String.valueOf(i+1));
			
			
			usr.put("detailsUser", ((ContractDownload)downloadList.get(i)).getContSign());
			
			String status = ((ContractDownload)downloadList.get(i)).getDownloadStatus();
			String downLoad = "";
			if("0".equals(status)){
				downLoad = getString(R.string.main_news);
			}else if("1".equals(status)){
				downLoad = getString(R.string.main_my_info);
			}
			usr.put("detailsStatus", downLoad);
			
			usr.put("detailsTime", ((ContractDownload)downloadList.get(i)).getDownloadTime());
			data.add(usr);
		}
		
		return data;
	}
	/**
	 * Shows one of the three layouts according to flag, then rebuilds all three lists from
	 * fileInfo whatever the flag, so every tab is current after each call. An unknown flag leaves
	 * visibility as it was but still rebuilds the lists.
	 */
	private void showFileDetails(String flag,ContractFileInfo fileInfo){
		if("-1".equals(flag)){
			basicLayout.setVisibility(View.VISIBLE);
			downloadLayout.setVisibility(View.GONE);
			signLayout.setVisibility(View.GONE);
		}else
		if("0".equals(flag)){
			basicLayout.setVisibility(View.GONE);
			downloadLayout.setVisibility(View.VISIBLE);
			signLayout.setVisibility(View.GONE);
		}else
		if("1".equals(flag)){
			basicLayout.setVisibility(View.GONE);
			downloadLayout.setVisibility(View.GONE);
			signLayout.setVisibility(View.VISIBLE);
		}
		
		TextView tView = (TextView) findViewById(R.id.downloadFileDetailsbasic);
		tView.setText(getString(R.string.accessory_basic_info));
		
		
		

		List data = new ArrayList();
		FileListAdapter adapter = null;
		// The basic tab always has five rows, each a map holding a "title" label and a "fileName"
		// value.
		for(int i=0;i<5;i++){
			Map<String, String> usr = new HashMap<String, String>();
			if(i==0){
				usr.put("title", getString(R.string.accessoryInfo_file_name));
				usr.put("fileName", fileInfo.getName());
			}else if(i==1){
				usr.put("title", getString(R.string.accessoryInfo_founder));
				usr.put("fileName", fileInfo.getCreator());
			}else if(i==2){
				usr.put("title", getString(R.string.accessoryInfo_file_found_time));
				usr.put("fileName", fileInfo.getEndTime());
			}else if(i==3){
				usr.put("title", getString(R.string.accessoryInfo_file_belong_contract));
				String belongContractStatus = "" ;
				// Status codes "0" to "4" map to the file_status strings; any other code, or null,
				// shows an empty value.
				if("0".equals(fileInfo.getStatus())){
					belongContractStatus = getString(R.string.file_status_0);
				}else if("1".equals(fileInfo.getStatus())){
					belongContractStatus = getString(R.string.file_status_1);
				}else if("2".equals(fileInfo.getStatus())){
					belongContractStatus = getString(R.string.file_status_2);
				}else if("3".equals(fileInfo.getStatus())){
					belongContractStatus = getString(R.string.file_status_3);
				}else if("4".equals(fileInfo.getStatus())){
					belongContractStatus = getString(R.string.file_status_4);
				}
				
				usr.put("fileName", belongContractStatus);
			}else if(i==4){
				usr.put("title", getString(R.string.accessoryInfo_file_belong_contract));
				usr.put("fileName", fileInfo.getContractName());
			}
			data.add(usr);
		}
		
		// Old child views are dropped before the new adapter is set, since each call builds fresh
		// adapters.
		basicListView.removeAllViewsInLayout();
		adapter = new FileListAdapter(this,data);
		basicListView.setAdapter(adapter);
		
		
		TextView tView1 = (TextView) findViewById(R.id.downloadFileDetailsNum);
		tView1.setText(getString(R.string.accessoryInfo_down_serial_number));
		TextView tView2 = (TextView) findViewById(R.id.downloadFileDetailsUser);
		tView2.setText(getString(R.string.accessoryInfo_down_founder));
		TextView tView3 = (TextView) findViewById(R.id.downloadFileDetailsStatus);
		tView3.setText(getString(R.string.accessoryInfo_down_status));
		TextView tView4 = (TextView) findViewById(R.id.downloadFileDetailsTime);
		tView4.setText(getString(R.string.accessoryInfo_down_found_time));
		ArrayList  downloadList = fileInfo.getDownloadList();
		if(downloadList.size()<0){
			downloadList = new ArrayList();
		}
		List dataDetail =  buildDetailList(downloadList);
		
		downloadListView.removeAllViewsInLayout();
		DownOrSignListAdapter adapter1 = new DownOrSignListAdapter(this,dataDetail);
		downloadListView.setAdapter(adapter1);
		
		
		TextView tView5 = (TextView) findViewById(R.id.signFileDetailsNum);
		tView5.setText(getString(R.string.accessoryInfo_sign_serial_number));
		TextView tView6 = (TextView) findViewById(R.id.signFileDetailsUser);
		tView6.setText(getString(R.string.accessoryInfo_sign_founder));
		TextView tView7 = (TextView) findViewById(R.id.signFileDetailsStatus);
		tView7.setText(getString(R.string.accessoryInfo_sign_status));
		TextView tView8 = (TextView) findViewById(R.id.signFileDetailsTime);
		tView8.setText(getString(R.string.accessoryInfo_sign_found_time));
		
		ArrayList signList = fileInfo.getSignList();
		
		if(signList.size()<0){
			signList = new ArrayList();
		}
		dataDetail =  buildSignList(signList);
		
		signListView.removeAllViewsInLayout();
		DownOrSignSimpleAdapter adapter3 = new DownOrSignSimpleAdapter(this,dataDetail);
		signListView.setAdapter(adapter3);
		// Only the sign list gets an item click listener; the download list has none.
		signListView.setOnItemClickListener(itemClickListener);
	
	}
	/**
	 * Built at construction, before onCreate calls showFileDetails, so it is not null when the
	 * sign list receives it.
	 */
	AdapterView.OnItemClickListener itemClickListener = new DownloadDetailsItemClickListener(this);
	
	/** 在后台线程中执行任务 */
	static void startDetailsTask(AccessoryDownLoadDetailsActivity activity, String param){
		// Each call runs a DetailsLoadTask with the given param on a new plain thread; nothing
		// here keeps or cancels that thread.
		new Thread(new DetailsLoadTask(activity, param)).start();
	}
	
	/**
	 * Works like buildDetailList but on ContractSignEntry items: "0", "1" and "3" map to the
	 * not-signed, signed and refused texts, and any other code gives an empty text. The raw code
	 * is also kept under "status" in each row map next to the display text.
	 */
	private List buildSignList(ArrayList signList){
		List data = new ArrayList();
		ContractSignEntry signEntry = null ;
		for(int i=0;i<signList.size();i++){
			Map<String, String> usr = new HashMap<String, String>();
			usr.put("detailsNum", String.valueOf(i+1));
			
			signEntry = (ContractSignEntry)signList.get(i);
			
			usr.put("detailsUser", signEntry.getContSign());
			
			String status = signEntry.getSignStatus();
			String signInfo = "";
			//0未签，1已签，3拒签
			if("0".equals(status)){
				signInfo = getString(R.string.accessoryInfo_not_sign);
			}else if("1".equals(status)){
				signInfo = getString(R.string.accessoryInfo_already_sign);
			}else if("3".equals(status)){
				signInfo = getString(R.string.accessoryInfo_refuse_sign);
			}
			usr.put("status", status);
			usr.put("detailsStatus", signInfo);
			usr.put("detailsTime", ((ContractSignEntry)signList.get(i)).getSignTime());
			data.add(usr);
		}
		return data;
	}
	
	/** 将后台任务的结果转换为消息发送给handler */
	static void handleTaskResult(AccessoryDownLoadDetailsActivity activity, String result){
		// Maps a task result string to a handler message; Handler.sendMessage may be called from
		// any thread, and the handler processes the message on its own looper. Fixed results: "1"
		// sends what 9, "4" sends what 24, and "TIMEOUT" sends what 3. A null result sends
		// nothing.
		Message msg = activity.handler.obtainMessage();
		if("1".equals(result)){
			msg.what = 9;
			activity.handler.sendMessage(msg);
		}else if("4".equals(result)){
			msg.what = 24;
			activity.handler.sendMessage(msg);
		}else if("TIMEOUT".equals(result)){
			msg.what = 3;
			activity.handler.sendMessage(msg);
		}else if(result!=null&&!"1".equals(result)&&!"4".equals(result)&&!"TIMEOUT".equals(result)){
			Message resultMsg = activity.handler.obtainMessage();
			Bundle b = new Bundle();
			// Any other string is parsed into a status and reason pair. A first value of "0" sends
			// what 1 with the second value under "falg". A first value of "error" sends what 23
			// with "error" under "falg". Any other status sends what 8 with no data.
			StringPair pair = ContractXmlParser.parseStatusReason(result);
			String status = pair.first;
			if(!"error".equals(status)){
				if("0".equals(pair.first)){
					String message = pair.second;
					resultMsg.what = 1;
					b.putString("falg", message);
					resultMsg.setData(b);
					activity.handler.sendMessage(resultMsg);
				}else{
					resultMsg.what = 8;
					activity.handler.sendMessage(resultMsg);
				}
			}else{
				resultMsg.what = 23;
				b.putString("falg", status);
				resultMsg.setData(b);
				activity.handler.sendMessage(resultMsg);
			}
		}
	}
	
	 private Button basicButton = null;
     private Button downloadButton = null;
     private Button signButton = null;
	
    /**
     * Colours the chosen tab's button white and the other two with the dim shade, sets
     * filterStatus to match and redraws from fileInfo. An index outside 0 to 2 does nothing. It
     * relies on the buttons assigned in onCreate.
     */
    final void selectTab(int index){
    	if(index==0){
    		basicButton.setTextColor(Color.parseColor("#FFFFFFFF"));
    		downloadButton.setTextColor(Color.parseColor("#FFb6d7fe"));
    		signButton.setTextColor(Color.parseColor("#FFb6d7fe"));
    		filterStatus = "-1";
    		showFileDetails(filterStatus,fileInfo);
    	}else if(index==1){
    		basicButton.setTextColor(Color.parseColor("#FFb6d7fe"));
    		downloadButton.setTextColor(Color.parseColor("#FFFFFFFF"));
    		signButton.setTextColor(Color.parseColor("#FFb6d7fe"));
    		filterStatus = "0";
    		showFileDetails(filterStatus,fileInfo);
    	}else if(index==2){
    		basicButton.setTextColor(Color.parseColor("#FFb6d7fe"));
    		downloadButton.setTextColor(Color.parseColor("#FFb6d7fe"));
    		signButton.setTextColor(Color.parseColor("#FFFFFFFF"));
    		filterStatus = "1";
    		showFileDetails(filterStatus,fileInfo);
    	}
    }
    //查看拒签原因
    public final void showRefuseSignDialog(String signReason){
    	// Shows the refusal reason in a dialog with OK and cancel buttons; each button's listener
    	// is a separate class built with this activity.
    	AlertDialog.Builder builder = new AlertDialog.Builder(this);
    	builder.setTitle(getString(R.string.select_refuseSign_cause));
    	builder.setMessage(signReason);
    	builder.setPositiveButton(getString(R.string.ok),new DetailsDialogNoopListener(this) ); 
    	builder.setNegativeButton(getString(R.string.cancel), new DetailsCancelListener(this)); 
    	
    	 builder.create();
    	 builder.show();
    }
    

	@Override
	public void onClick(View v) {
		// Each tab button stores its index in tabIndex before calling selectTab, and the back
		// button finishes the activity.
		switch (v.getId()) {
		/**  * 头部退出按钮  */
		case R.id.backButton:
				finish();
			break;  
		case R.id.accessory_basic_bottom:
			tabIndex = 0;
			selectTab(tabIndex);
		break;   
		
		case R.id.accessory_download_bottom:
			tabIndex = 1;
			selectTab(tabIndex);
			break;   
		case R.id.accessory_sign_bottom:
			tabIndex = 2;
			selectTab(tabIndex);
		break;   
		
	    default:
			break;
		}  
	}
}
