/*
 * Screen with two tabs, a paged contract list and a new-contract upload form, which starts its
 * work on background threads through task runnables and reports outcomes to messageHandler. Search
 * and tab clicks reset the paging state and call loadContracts. handleContractListResult takes a
 * list response and a mode, records the paging counters, and either rebuilds the list adapter or
 * passes a further page to the existing one. The static helpers map the literal replies "1", "4"
 * and "TIMEOUT" to fixed message codes, parse any other reply as XML, and post the results as
 * Bundles. The form gathers a file, signing organisations and an end date through child activities
 * and a date picker, then checks them before starting ManageUploadTask.
 */
package org.melrodex.contractdroid.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.dratetro.azt.asignon.R;

import org.melrodex.avatar.PrefsCache;
import org.melrodex.contractdroid.model.ContractEntry;
import org.melrodex.contractdroid.model.ContractListItem;
import org.melrodex.contractdroid.model.ContractEntryList;
import org.melrodex.contractdroid.model.ContractListResult;
import org.melrodex.contractdroid.model.ContractResult;
import org.melrodex.pdfdroid.activity.DocumentListAdapter;
import org.melrodex.pdfdroid.analysis.AppUtils;
import org.melrodex.pdfdroid.analysis.ContractXmlParser;
import org.melrodex.pdfdroid.analysis.FileAutoCompleteTextView;
import org.melrodex.pdfdroid.analysis.HandlerScrollListener;
import org.melrodex.pdfdroid.analysis.HandlerSuggestionListener;
import org.melrodex.pdfdroid.analysis.LazyScrollView;
import org.melrodex.pdfdroid.analysis.ScrollListView;
import org.melrodex.pdfdroid.analysis.SignRequestBuilder;
import org.melrodex.pdfdroid.pdflist.ScreenSize;
import org.melrodex.ui.library.BrowserActivity;
import org.melrodex.ui.viewer.HintMessage;

public class NewContractManageActivity extends Activity implements View.OnClickListener{
    private Button contractListTab;
    private Button newContractTab;
    /**
     * Read in onCreate from PrefsCache under the key "menberState", with "" as the default. The
     * upload button goes ahead only when it equals "2".
     */
    private String memberState;
    private LinearLayout backButton;
    ViewFlipper viewFlipper;
    private GestureDetector gestureDetector;
    LinearLayout contractListLayout;
    LinearLayout newContractLayout;
    LazyScrollView contractScrollView;
    LazyScrollView newContractScrollView;
    FileAutoCompleteTextView filePathAutoComplete;
    private Button autoCompleteButton;
    DocumentListAdapter contractAdapter;
    private Button filePathButton;
    private EditText filePathEdit;
    private EditText fileNameEdit;
    EditText signOrgEdit;
    private Button signOrgButton;
    EditText endTimeEdit;
    private Button endTimeButton;
    private Button uploadButton;
    
    ScrollListView contractListView;
    ProgressDialog progressDialog;
    TextView titleView;
    Thread loadThread = null;
    Thread spareThread = null;
    float density;
    private String lastKeyword = null;
    /**
     * Holds the ContractListItem objects of the latest list response. handleContractListResult
     * empties it before parsing, so after an error reply it stays empty.
     */
    ArrayList contractList = null;
    /**
     * Both labels become the items of the choicePersonSpinner adapter in onCreate, and position 0
     * is preselected.
     */
    private final String[] statusChoices = {"不审批", "审批"};
    SimpleDateFormat dateFormat;
    String loginName;
    String userId;
    String orgName;
    String contractUrl;
    String[] contractNames;
    String[] contractIds;
    String actionMode;
    String[] unusedNames;
    int unusedCount;
    /**
     * Paging state that handleContractListResult overwrites only when the response carries the
     * matching field. Search and the list tab reset pageIndex to 1 before loading.
     */
    int pageIndex = 0;
    int totalPages = 0;
    int totalCount =0;
    /**
     * Reset to 0 before each fresh search and when the response has no tag. handleRevokeResult
     * decrements it after a successful revocation.
     */
    int contractCount=0;
    int unusedIndex = 0;
    /**
     * Both listeners are built in field initializers, so they receive this activity before
     * onCreate runs. Every static helper posts its results through messageHandler.
     */
    AdapterView.OnItemClickListener itemClickListener = new ManageItemClickListener(this);
    Handler messageHandler = new ManageHandler(this);

       
    Thread workerThread =null; 
    Thread workerThreadTwo =null; 
    
    /**
     * Replaces the whole list with a new DocumentListAdapter built from list. The old rows are
     * cleared first and the item click listener is attached again, because the adapter instance is
     * new.
     */
    private void showContracts(ArrayList list){
    	List menuList = buildContractMaps(list);
    	contractListView.removeAllViewsInLayout();
    	contractAdapter = new DocumentListAdapter(this, menuList);
    	contractListView.setAdapter(contractAdapter); 
    	contractListView.setOnItemClickListener(itemClickListener);
    }
    
    /**
     * Turns each ContractListItem into a map with the keys img (serial number), title, contractId,
     * time, contractstatus and info. The output keeps the order of the input, and an empty input
     * gives an empty list.
     */
    final List buildContractMaps(ArrayList contractList2){
    	List menuList = new ArrayList();
    	for (int i = 0; i < contractList2.size(); i++) {
    		Map map = new HashMap();
        	String path = ((ContractListItem)contractList2.get(i)).getSize();
        	if(path!=null&&"".equals(path)==false){
            }
        	String contractNames=((ContractListItem) contractList2.get(i)).getName();
        	String status = ((ContractListItem) contractList2.get(i)).getStatus();
        	String contractTime = ((ContractListItem) contractList2.get(i)).getCreateTime();
        	// status must be a decimal index into the contract_status string array. For example,
        	// status "2" selects the third entry. A non-numeric or out-of-range status throws an
        	// exception here.
        	String info = this.getResources().getStringArray(R.array.contract_status)[Integer.valueOf(status).intValue()];
        	String contractID=((ContractListItem) contractList2.get(i)).getId();
        	map.put("img", ((ContractListItem)contractList2.get(i)).getSerialNum());
        	map.put("title", contractNames);
        	map.put("contractId", contractID);
        	map.put("time", contractTime);
        	map.put("contractstatus",status);
        	map.put("info", info);
			menuList.add(map);
        }
    	return menuList;
    }
    
   final void loadContracts(String fileName, String username, String sAction, String pageIndex) {
     // The dialog can be cancelled by the user. Cancelling it does not stop loadThread.
     progressDialog = ProgressDialog.show(this, getString(R.string.contract_list), getString(R.string.wait), true);
     progressDialog.setCancelable(true);
     // ManageContractListTask takes the page index before the action mode, the reverse of this
     // method's parameter order.
     loadThread = new Thread(new ManageContractListTask(this, fileName,  username, pageIndex, sAction));
     loadThread.start();
   }

   // Parses a contract list response; modes "0"/"1" rebuild the list, "6" passes the page to the adapter
   static void handleContractListResult(NewContractManageActivity activity, String responseString, String mode) {
       // The list is reset before parsing, so a reply whose error code is not "0" leaves an empty
       // list and changes nothing else.
       activity.contractList = new ArrayList();
       ContractListResult result = ContractXmlParser.parseContractListResult(responseString);
       if ("0".equals(result.getError())) {
           if (result.getTotalPage() != null && !"".equals(result.getTotalPage())) {
               activity.totalPages = Integer.parseInt(result.getTotalPage());
           }
           if (result.getPage() != null && !"".equals(result.getPage())) {
               activity.pageIndex = Integer.parseInt(result.getPage());
           }
           if (result.getSize() != null && !"".equals(result.getSize())) {
               activity.totalCount = Integer.parseInt(result.getSize());
           }
           if (result.getTag() != null && !"".equals(result.getTag())) {
               // Unlike the other counters, contractCount falls back to 0 when the tag is absent,
               // rather than keeping its previous value.
               activity.contractCount = Integer.parseInt(result.getTag());
           } else {
               activity.contractCount = 0;
           }
           activity.contractList = result.getItems();
           if (activity.contractList.size() > 0) {
               // Modes "0" and "1" come from searchContracts and the list tab. Both rebuild the
               // adapter from scratch.
               if ("0".equals(mode) || "1".equals(mode)) {
                   activity.showContracts(activity.contractList);
               } else if ("6".equals(mode)) {
                   List menuList = activity.buildContractMaps(activity.contractList);
                   // Mode "6" passes the page to the adapter created by an earlier showContracts
                   // call, so that call must already have happened or contractAdapter is null. Any
                   // other mode leaves the screen untouched.
                   activity.contractAdapter.onClick(menuList, activity.contractAdapter, activity.totalCount);
               }
           } else if ("0".equals(mode) || "1".equals(mode)) {
               // An empty result in a fresh load still calls showContracts, which clears the old
               // rows before the hint is shown.
               activity.showContracts(activity.contractList);
               HintMessage.presentation(activity, activity.getString(R.string.select_new_contract_list));
           } else if ("6".equals(mode)) {
               List menuList = activity.buildContractMaps(activity.contractList);
               activity.contractAdapter.onClick(menuList, activity.contractAdapter, activity.totalCount);
           }
       }
   }

   /**
    * The raw reply is checked against the literal codes before any XML parsing: "1" posts 9, "4"
    * posts 24, and "TIMEOUT" posts 3. A null reply posts nothing.
    */
   static void handleResultCode(NewContractManageActivity activity, String responseString, String pageI, int type) {
       Message msg = activity.messageHandler.obtainMessage();
       if ("1".equals(responseString)) {
           msg.what = 9;
           activity.messageHandler.sendMessage(msg);
       } else if ("4".equals(responseString)) {
           msg.what = 24;
           activity.messageHandler.sendMessage(msg);
       } else if ("TIMEOUT".equals(responseString)) {
           msg.what = 3;
           activity.messageHandler.sendMessage(msg);
       } else if (responseString != null) {
           // type 1 parses a ContractResult. On success it posts 13 with the result under "falg",
           // otherwise 23 with the error code under that same key. type 3 delegates to
           // handleContractNames, and any other type is ignored.
           if (type == 1) {
               Message resultMsg = activity.messageHandler.obtainMessage();
               ContractResult response = ContractXmlParser.parseContractResult(responseString);
               String responseCode = response.getError();
               if ("0".equals(responseCode)) {
                   resultMsg.what = 13;
                   Bundle b = new Bundle();
                   b.putString("falg", response.getResult());
                   resultMsg.setData(b);
                   activity.messageHandler.sendMessage(resultMsg);
               } else {
                   resultMsg.what = 23;
                   Bundle b = new Bundle();
                   b.putString("falg", responseCode);
                   resultMsg.setData(b);
                   activity.messageHandler.sendMessage(resultMsg);
               }
           } else if (type == 3) {
               activity.handleContractNames(responseString, pageI);
           }
       }
   }

   /**
    * Applies the same literal-code checks as handleResultCode. After them, types 1 and 2 and a
    * null reply post nothing.
    */
   static void handleDocumentResponse(NewContractManageActivity activity, String responseString, String docId, int type, String status) {
       Message msg = activity.messageHandler.obtainMessage();
       if ("1".equals(responseString)) {
           msg.what = 9;
           activity.messageHandler.sendMessage(msg);
       } else if ("4".equals(responseString)) {
           msg.what = 24;
           activity.messageHandler.sendMessage(msg);
       } else if ("TIMEOUT".equals(responseString)) {
           msg.what = 3;
           activity.messageHandler.sendMessage(msg);
       } else if (responseString != null && type != 1 && type != 2) {
           // Types 3 and 4 forward the unparsed XML together with docId, posting 14 and 5
           // respectively. Type 5 posts 1 and carries status in place of docId.
           if (type == 3) {
               Message resultMsg = activity.messageHandler.obtainMessage();
               Bundle b = new Bundle();
               resultMsg.what = 14;
               b.putString("xmlDoc", responseString);
               b.putString("docId", docId);
               resultMsg.setData(b);
               activity.messageHandler.sendMessage(resultMsg);
           } else if (type == 4) {
               Message resultMsg = activity.messageHandler.obtainMessage();
               Bundle b = new Bundle();
               resultMsg.what = 5;
               b.putString("xmlDoc", responseString);
               b.putString("docId", docId);
               resultMsg.setData(b);
               activity.messageHandler.sendMessage(resultMsg);
           } else if (type == 5) {
               Message resultMsg = activity.messageHandler.obtainMessage();
               resultMsg.what = 1;
               Bundle b = new Bundle();
               b.putString("xmlDoc", responseString);
               b.putString("status", status);
               resultMsg.setData(b);
               activity.messageHandler.sendMessage(resultMsg);
           }
       }
   }

   /**
    * Posts message 98 with the list stored under the key "fileNmeList". The receiving side must
    * read it under that exact spelling.
    */
   static void sendFileNameList(NewContractManageActivity activity, ArrayList list) {
       Message msg = activity.messageHandler.obtainMessage();
       msg.what = 98;
       Bundle b = new Bundle();
       b.putStringArrayList("fileNmeList", list);
       msg.setData(b);
       activity.messageHandler.sendMessage(msg);
   }
    
   final void showContractListTab() {
	 // The active tab gets white text and the inactive tab gets light blue. showNewContractTab
	 // applies the opposite colours.
	 this.contractListTab.setTextColor(Color.parseColor("#FFFFFFFF"));
	 this.newContractTab.setTextColor(Color.parseColor("#FFb6d7fe"));
	 this.contractListTab.setText(R.string.contract_list);
	 this.newContractTab.setText(R.string.new_contract_);
	 
   }

   /**
    * Fills contractNames and contractIds as parallel arrays, so index i in one always matches
    * index i in the other. Both arrays are replaced even when the list is empty.
    */
   final void handleContractNames(String responseString, String pageI){
       Bundle mBundle = new Bundle();
       Message msg = messageHandler.obtainMessage();
   	   ContractEntryList parseListInfoSet = ContractXmlParser.parseContractEntryList(responseString);
       	String responseCode=parseListInfoSet.getError();
       	if("0".equals(responseCode)){
       		ArrayList contractNameList=parseListInfoSet.getEntries();
           	
           	contractNames=new String[contractNameList.size()];
           	contractIds=new String[contractNameList.size()];
           	for(int i=0;i<contractNameList.size();i++){
           		contractNames[i]=((ContractEntry)contractNameList.get(i)).getName();
           		contractIds[i]=((ContractEntry)contractNameList.get(i)).getId();
           	}
           	
           	// Both outcomes pass pageI under "statis": 11 means there are names, 2 means the list
           	// is empty. A non-"0" error code posts 23 instead.
           	if(contractNames.length>0){
       			msg.what = 11;
       			mBundle.putString("statis", pageI);
       			msg.setData(mBundle);
       			messageHandler.sendMessage(msg);
               		
       		} else {
       			msg.what = 2;
       			mBundle.putString("statis", pageI);
       			msg.setData(mBundle);
       			messageHandler.sendMessage(msg);
       		}
       	}else {
       		msg.what = 23;
       		mBundle.putString("falg", responseCode);
       		msg.setData(mBundle);
       		messageHandler.sendMessage(msg);
       	}
   }

   static void startRequestTask(NewContractManageActivity activity, String value) {
       new Thread(new ContractStatusTask(activity, value)).start();
   }

   /**
    * An error code of "0" with result "1" counts as a successful revocation: the counter drops by
    * one and the row whose contractId matches is removed from the current adapter. Result "0" with
    * any other value shows the failure hint, and any other error code posts 23.
    */
   static void handleRevokeResult(NewContractManageActivity activity, String responseString, String contractId) {
       Message msg = activity.messageHandler.obtainMessage();
       Bundle b = new Bundle();
       ContractResult response = ContractXmlParser.parseContractResult(responseString);
       String responseCode = response.getError();
       if ("0".equals(responseCode)) {
           if ("1".equals(response.getResult())) {
               activity.contractCount--;
               activity.contractAdapter.removeItemByContractId(activity.contractAdapter, contractId);
               HintMessage.presentation(activity, activity.getString(R.string.revocation_ontract_succeed));
           } else {
               HintMessage.presentation(activity, activity.getString(R.string.revocation_ontract_failure));
           }
       } else {
           msg.what = 23;
           b.putString("falg", responseCode);
           msg.setData(b);
           activity.messageHandler.sendMessage(msg);
       }
   }
   
   final void showNewContractTab() {
		 this.contractListTab.setTextColor(Color.parseColor("#FFb6d7fe"));
		 this.newContractTab.setTextColor(Color.parseColor("#FFFFFFFF"));
		 this.contractListTab.setText(R.string.contract_list);
		 this.newContractTab.setText(R.string.new_contract_);
	}

   static void startDetailTask(NewContractManageActivity activity, String value) {
       new Thread(new ManageContractInfoTask(activity, value)).start();
   }

   static void startQueryTask(NewContractManageActivity activity, String firstValue, String secondValue) {
       new Thread(new ManageFetchTask(activity, firstValue, secondValue)).start();
   }
	   
   /**
    * A blank search box becomes "" and is sent as an empty keyword. Each search restarts at page 1
    * in mode "0".
    */
   final void searchContracts(){
	    String fileName = filePathAutoComplete.getText().toString().trim();
		  
		if(AppUtils.isEmpty(fileName))
		{	
			fileName = "";
		}
		if(AppUtils.isActivated(this)){
			this.contractCount=0;
    		this.actionMode="0";
    		this.pageIndex=1;
    		loadContracts(fileName, this.userId, this.actionMode, String.valueOf(this.pageIndex));	
	  	}else{
	  		// When AppUtils.isActivated returns false, no load happens and
	  		// AppUtils.sendRefreshMessage posts to messageHandler instead.
	  		AppUtils.sendRefreshMessage(messageHandler);
	    }
	} 

   static void startLoadTask(NewContractManageActivity activity, String firstValue, String secondValue) {
       new Thread(new ManageNameListTask(activity, firstValue, secondValue)).start();
   }

   /**
    * Formats the calendar field as yyyy-MM-dd, so 5 March 2021 becomes "2021-03-05". calendar is
    * assigned only in onClick's end-time case, so that must run first or calendar is null.
    */
   static void updateEndTimeText(NewContractManageActivity activity) {
       activity.dateFormat = new SimpleDateFormat("yyyy-MM-dd");
       activity.endTimeEdit.setText(activity.dateFormat.format(activity.calendar.getTime()));
   }
   
   /**
    * 刷新activity
    */
   protected final void restartActivity() {
	    Intent intent = new Intent(this, NewContractManageActivity.class);
	    // FLAG_ACTIVITY_CLEAR_TOP, and the file extras are blanked so the relaunched screen gets
	    // empty file path and file name values.
	    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    intent.putExtra("filepath", "");
	    intent.putExtra("filename", "");
	    intent.putExtra("loginname", loginName);
	    intent.putExtra("userId", userId);
	    intent.putExtra("conUrl", contractUrl);
	    startActivity(intent);
	    
	  }
  public final void showContractMenu(final String contractOId, final String staus){
	  	String[] choices = null;
	  	// Statuses "1", "5" and "6" offer two choices, contract info and revocation. Every other
	  	// status offers contract info alone, so index 0 always means info.
	  	if("1".equals(staus)||"5".equals(staus)||"6".equals(staus)){
	  		choices = new String[2];
	  	}else{
	  		choices = new String[1];
	  	}
	  	for(int i=0;i<choices.length;i++){
	  		if(i==0){
	  			choices[i]=getString(R.string.contract_info);
	  		}else if(i==1){
	  			choices[i]=getString(R.string.revocation_contract);
	  		}
	  	}
	    AlertDialog.Builder builder = new AlertDialog.Builder(this);
	    builder.setTitle(getString(R.string.contract_menu));
	    builder.setSingleChoiceItems(choices, -1, new DialogChoiceListener(this));
	    builder.setPositiveButton(getString(R.string.ok), new ConfirmDialogListener(this, contractOId));
	    builder.setNegativeButton(getString(R.string.cancel), new ManageNoOpClickListener(this));
	    builder.create();
	    builder.show();
	}
  
  public final void showSupplyChainDialog(String[] chainNames){
	    AlertDialog.Builder builder = new AlertDialog.Builder(this);
	    builder.setTitle(getString(R.string.supply_chain_list));
	    // Clears both fields before showing the dialog, so no value from an earlier dialog is
	    // present when this one opens.
	    selectedChainName=null;
    	selectedChainId=null;
	    builder.setSingleChoiceItems(chainNames, -1, new ManageTypeClickListener(this, chainNames));
	    builder.setPositiveButton(getString(R.string.ok), new ManageOrgConfirmListener(this));
	    builder.setNegativeButton(getString(R.string.cancel), new ManageCancelClickListener(this));
	    builder.create();
	    builder.show();
	}
  
  public final void showOrgMultiChoice(String[] selections, String type){
    	// All items start unchecked, and checkedItems is a new empty list for each dialog. The
    	// title is set only for type "5", so any other type shows the dialog with a null title.
    	boolean[] choices = new boolean[selections.length];
		checkedItems = new ArrayList();
    	for(int i=0; i<selections.length; i++){
    		choices[i] = false;
    	}
    	checkedItems.clear();
    	String title = null;
    	if("5".equals(type)){
    		title = getString(R.string.contract_sign_org_list);
    	}
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMultiChoiceItems(selections, choices, new ManageMultiChoiceListener(this));
        builder.setPositiveButton(getString(R.string.ok), new ManageSelectionListener(this, type));
        builder.setNegativeButton(getString(R.string.cancel), new ManageNoOpClickListener(this));
        builder.create();
        builder.show();
	    
    }
    
  ArrayList selectedOrgIds;
  ArrayList selectedOrgNames;
  String selectedIdsText;
  String selectedIdsExtra;
  ArrayList<Integer> checkedItems;
  String selectedChainId;
  String selectedChainName;
  
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {//requestCode识别来自哪个活动，resultCode判断数据来源
		// The switch is on resultCode, not requestCode. Both startActivityForResult calls in
		// onClick use request code 0, so the child's result code alone decides which case runs.
		switch(resultCode)
		{
		// 文件选择功能
		case 0:
			// The file case ignores a missing intent or missing extras. Each field is set only
			// when its extra is non-empty, so a blank value keeps the current text.
			if(data==null||data.getExtras()==null){
				break;
			}
			String filepathStr = data.getExtras().getString("filepath");
			String filenameStr = data.getExtras().getString("filename");
			if(!AppUtils.isEmpty(filepathStr)){
				filePathEdit.setText(filepathStr);
			}
			if(!AppUtils.isEmpty(filenameStr)){
				fileNameEdit.setText(filenameStr);
			}
			break;
			// 选择结束时间功能
		case 1:
			// Unlike case 0, this case does not check data for null, so the child activity must
			// return an intent that has extras.
			String timeStr = data.getExtras().getString("endtime");
			if(!AppUtils.isEmpty(timeStr)){
				endTimeEdit.setText(timeStr);
			}
			break;
			case 2:
				this.selectedOrgIds = data.getExtras().getStringArrayList("selectOrgId");
				this.selectedOrgNames = data.getExtras().getStringArrayList("selectOrgName");
				// Names and ids are used only when both lists are non-null and non-empty. The loop
				// runs over the names but indexes the ids, so both lists need the same length.
				if(selectedOrgIds!=null&&selectedOrgIds.size()>0&&selectedOrgNames!=null&&selectedOrgNames.size()>0){
					StringBuffer buffer = new StringBuffer();
					StringBuffer bufferTwo = new StringBuffer();
					for (int i = 0; i < selectedOrgNames.size(); i++) {
						buffer.append(selectedOrgNames.get(i)+"\n");
						// Ids are joined by commas with no trailing comma, and names are joined by
						// newlines. For example, ids [7, 9] with names [A, B] give "7,9" and the
						// text "A\nB", which trim reduces only at the ends.
						if((selectedOrgIds.size()-1)==i){
							bufferTwo.append(selectedOrgIds.get(i));
						}else{
							bufferTwo.append(selectedOrgIds.get(i)+",");
						}
						
					}
					String idsText = new String(buffer).trim();
					signOrgEdit.setText(idsText);
					selectedIdsText=null;
			    	selectedIdsText=new String(bufferTwo).trim();
				}
				break;
			default:
				break;

		}
	  }
	  
	

  @Override
	public void onClick(View v) {
	  switch(v.getId()){
		case R.id.backButton:
			finish();
			break;
		case R.id.autoCompleteButton:
			searchContracts();
			break;
		case R.id.contractPathButton:
			// The file browser opens only when external storage is mounted. Otherwise message 10
			// is posted to messageHandler.
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Intent intent = new Intent();
            // 指定Class
            intent.setClass(this, BrowserActivity.class);
            intent.putExtra("file", "0");
            // 传递请求码包的活动中是否有结果返回，
            // 如果有结果返回，则该请求码就用于这个标识
            this.startActivityForResult(intent, 0);
        } else {
        	Message mUpMsg = messageHandler.obtainMessage();
     	    mUpMsg.what = 10;
     	    messageHandler.sendMessage(mUpMsg);
        }
			break;
		case R.id.signaturecontractButton:
			// The organisation list activity's reply comes back through onActivityResult, and its
			// case 2 reads the selectOrgId and selectOrgName extras.
			Intent intent2 = new Intent(this, NewContractorOrgListActivity.class);
			intent2.putExtra("loginname", loginName);
			intent2.putExtra("orgName", this.orgName);
			intent2.putExtra("userId", this.userId);
			intent2.putExtra("isLogin", false);
			intent2.putExtra("conUrl", contractUrl);
	  	    // 传递请求码包的活动中是否有结果返回，
	  	    // 如果有结果返回，则该请求码就用于这个标识
	  	    this.startActivityForResult(intent2, 0);
			break;
		case R.id.endcontractButton:
			  // Stores a new Calendar in the calendar field so that the date picker opens on
			  // today's date. updateEndTimeText later formats this same field.
			  calendar = Calendar.getInstance();
			  DatePickerDialog dlg = new DatePickerDialog(this,dateSetListener ,  
			    calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar  
			    .get(Calendar.DAY_OF_MONTH));  
			  dlg.show();  
			break;
		case R.id.contractuploadingButton1:
			// The checks run in a fixed order and only the first failure is shown. The last check
			// requires at least two selected organisation ids, so one signer alone is rejected.
			if(this.memberState.equals("2")){
			boolean isContinue=false;
			String filePathStr = filePathEdit.getText().toString().trim();
			String fileNameStr = fileNameEdit.getText().toString().trim();
			String signOrgStr = signOrgEdit.getText().toString().trim();
			String endTimeStr = endTimeEdit.getText().toString().trim();
			if (AppUtils.isEmpty(filePathStr)) {
				HintMessage.presentation(this, getString(R.string.filepath_is_NULL));
				isContinue = false;
			} else if (AppUtils.isEmpty(fileNameStr)) {
				HintMessage.presentation(this, getString(R.string.filename_is_NULL));
				isContinue = false;
			} else if (AppUtils.isEmpty(signOrgStr)) {
				HintMessage.presentation(this, getString(R.string.contract_accessory_sign_org));
				isContinue = false;
			}else if(AppUtils.isEmpty(endTimeStr)){
				HintMessage.presentation(this, getString(R.string.contract_end_time));
				isContinue = false;
			}else if(selectedOrgIds==null||selectedOrgIds.size()<2){
				HintMessage.presentation(this, getString(R.string.selectOrgName_is_null));
				isContinue = false;
			}else{
				isContinue=true;
			}
			
			if(isContinue){
			 this.actionMode="3"; 
			
			 SignRequestBuilder builder = new SignRequestBuilder();
			 
			 // The file is encoded before its size is checked, and the 6 * 1024 * 1024 = 6291456
			 // byte limit applies to the raw file length, not to the encoded data.
			 byte [] file = builder.readFileIfExists(filePathStr); 
			 byte[] basedata = ContractXmlParser.encodeBase64Bytes(file);
			 if(basedata!=null){
				 Log.d("ContractManage","file,basedata--->"+basedata.length);
				 if(file.length < 1024*1024*6){
					 String baseDataStr = new String(basedata);//不进行编码
				 progressDialog = ProgressDialog.show(this, getString(R.string.uploading_pdffile),getString(R.string.wait), true); 
		 		 // Unlike the list dialog, this progress dialog cannot be cancelled while the
		 		 // upload runs.
		 		 progressDialog.setCancelable(false);
		 		 
				 	 // The file name is encoded in its own call before being passed to
				 	 // ManageUploadTask alongside the file data, the comma-joined ids, the end
				 	 // time and userId.
				 	 String filenameStr = ContractXmlParser.encodeBase64Utf8(fileNameStr);
		 			 new Thread(new ManageUploadTask(this, baseDataStr, filenameStr, selectedIdsText, endTimeStr, userId, selectedIdsExtra)).start();
				 }
				 else{
					 HintMessage.presentation(NewContractManageActivity.this, "选择文件过大，请查验后再提交");
				 }
			 }
		}
			} else{
				HintMessage.presentation(NewContractManageActivity.this, "请进行实名认证");
			}
			break;

		case R.id.newContract:
			// Switching tabs only toggles the two layouts' visibility and the tab colours. The
			// list tab additionally reloads page 1 in mode "1" with an empty keyword.
			this.contractListLayout.setVisibility(View.GONE);
			this.newContractLayout.setVisibility(View.VISIBLE);
			showNewContractTab();
			break;
		case R.id.select_newContractButton:
			this.contractListLayout.setVisibility(View.VISIBLE);
			this.newContractLayout.setVisibility(View.GONE);
			showContractListTab();
			   if(AppUtils.isActivated(this)){
				   contractCount=0;
				   this.actionMode="1";
				   this.pageIndex=1;
		  		   loadContracts("", this.userId, this.actionMode, String.valueOf(this.pageIndex));
		  	   }
		  	   else
		  	   {
					AppUtils.sendRefreshMessage(messageHandler);
			   }
			break;
	  }
	}

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_contract_manage);   
        
    	DisplayMetrics dm = new DisplayMetrics();
    	getWindowManager().getDefaultDisplay().getMetrics(dm);
    	ScreenSize.width = dm.widthPixels;
    	ScreenSize.height = dm.heightPixels;
    	// Scale is screen width over 320 px, with a floor of 2. For example, 480 px gives 1.5,
    	// which is raised to 2, while 1080 px gives 3.375. ScreenSize is written statically, so
    	// other screens read the same values.
    	density = ScreenSize.width/320f;
    	if(density<2){
    		density=2;
    	}
        this.titleView = (TextView)findViewById(R.id.title);
	  	Intent intent = this.getIntent();
	  	loginName = intent.getStringExtra("loginname");
	  	userId = intent.getStringExtra("userId");
	  	contractUrl = intent.getStringExtra("conUrl");
	  	orgName =intent.getStringExtra("orgName"); 
	  	memberState=PrefsCache.getInstance(this).getStringOrDefault("menberState", "");
	  	// A missing userId becomes "", so later loads and intents never receive null for it.
	  	if(AppUtils.isEmpty(userId)){
	  		userId="";
	  	}
	  	this.contractListTab = (Button)findViewById(R.id.select_newContractButton);
        this.newContractTab = (Button)findViewById(R.id.newContract);
        this.newContractTab.setOnClickListener(this);
        this.contractListTab.setOnClickListener(this);
        this.contractListView = (ScrollListView) findViewById(R.id.newContractListView);
        this.backButton = (LinearLayout) findViewById(R.id.backButton);
        this.backButton.setOnClickListener(this);
        this.gestureDetector = new GestureDetector(this, new ManageSwipeGestureListener(this));
        this.viewFlipper = (ViewFlipper) this.findViewById(R.id.ViewFlipper1);
        this.contractListLayout = (LinearLayout) this.findViewById(R.id.new_contract_list_date_LinearLayout);
        this.newContractLayout = (LinearLayout) this.findViewById(R.id.new_contract_LinearLayout);
        this.contractScrollView = (LazyScrollView) findViewById(R.id.MyNewContractListScrollView);
        // Both scroll views share one GestureDetector backed by ManageSwipeGestureListener. Only
        // the list scroll view reports scrolling to messageHandler.
        this.contractScrollView.setGestureDetector(gestureDetector);
        this.contractScrollView.init();
        this.contractScrollView.setScrollListener(new HandlerScrollListener(messageHandler));
        this.autoCompleteButton=(Button) findViewById(R.id.autoCompleteButton);
        this.autoCompleteButton.setOnClickListener(this);
        this.filePathAutoComplete = (FileAutoCompleteTextView) findViewById(R.id.newContractEditText);
        LinearLayout container=(LinearLayout) findViewById(R.id.autoCompleteLinearLayout);
        // The auto-complete box is given its container and the list scroll view, and it reports
        // suggestions to messageHandler.
        this.filePathAutoComplete.setContainer(container);
        this.filePathAutoComplete.setScrollView(contractScrollView);
        this.filePathAutoComplete.setListener(new HandlerSuggestionListener(messageHandler));
        this.newContractScrollView = (LazyScrollView) findViewById(R.id.newContractScrollView);
        this.newContractScrollView.setGestureDetector(gestureDetector);
        
        this.filePathEdit = (EditText)findViewById(R.id.contractPathEditText);
        this.filePathButton = (Button)findViewById(R.id.contractPathButton);
        this.filePathButton.setOnClickListener(this);
        this.fileNameEdit = (EditText)findViewById(R.id.contractNameEditText);
        final Spinner spinner = (Spinner) findViewById(R.id.choicePersonSpinner);
        spinner.setVisibility(View.VISIBLE);
        // 建立下拉列表的子项适配器
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, statusChoices); 
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // 给Spinner对象设置或更新Adapter
        spinner.setAdapter(adapter); 
        spinner.setSelection(0);
        spinner.setOnItemSelectedListener(new ManageItemSelectedListener(this));
        this.signOrgEdit=(EditText)findViewById(R.id.signaturecontractEditText);
        this.signOrgButton=(Button)findViewById(R.id.signaturecontractButton);
        this.signOrgButton.setOnClickListener(this);
        this.endTimeEdit=(EditText)findViewById(R.id.endcontractEditText);
        this.endTimeButton=(Button)findViewById(R.id.endcontractButton);
        this.endTimeButton.setOnClickListener(this);
        this.uploadButton=(Button)findViewById(R.id.contractuploadingButton1);
        this.uploadButton.setOnClickListener(this);
        
    }
    Calendar calendar;
    DatePickerDialog.OnDateSetListener dateSetListener=new ManageDateSetListener(this);
    
  
}
