/*
 * Builds the contract and attachment function menu from permission flags passed in the launching
 * intent. onCreate copies the login details and eight permission flags into static fields, then
 * adds one grid item for each flag equal to "1". Each item gets the same icon, a label and an
 * ItemId from "4" to "11". ContractMainItemClickListener handles taps on the grid. If no flag is
 * "1", the grid has no adapter and a no-permission hint is shown instead.
 */
package org.melrodex.contractdroid.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.GridView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.dratetro.azt.asignon.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.melrodex.pdfdroid.pdflist.ScreenSize;
import org.melrodex.ui.viewer.HintMessage;

/**
 * 合同功能选择界面
 */
public class ContractMainFunctionActivity extends Activity {
	float density;

	TextView  titleView;
	
	private GridView gridView;
	
	/**
	 * These fields are static, so they keep the values from the most recent onCreate and are
	 * shared by every instance of this class.
	 */
	static String loginName;
	static boolean isLogin = false;
	static String userId = null;
	
	private static String newContract = null;
	private static String signContract = null;
	private static String downContract = null;
	private static String flowContract = null;
	// 合同的地址
	static String conUrl = null;
	private static String  accessorySignMode = null;
	
	/**
	 * Starts as "" but is overwritten by getStringExtra, which can set it to null. "1".equals
	 * handles null, so a missing flag just leaves its item out.
	 */
	private static String newAccessory="";
	private static String signAccessory = null;
	private static String downAccessory =null;
	private static String  flowAccessory =null;
	
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.contract_main_function);
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		ScreenSize.width = dm.widthPixels;
		ScreenSize.height = dm.heightPixels;
		// Same density rule as the flow screen: width divided by 320, with a minimum of 2.
		density = (float) ScreenSize.width / (float) 320;
		if (density < 2) {
			density = 2;
		}
		titleView=(TextView)this.findViewById(R.id.title);
		gridView = (GridView) this.findViewById(R.id.mainContractGridView);
		
		// 获取数据
		Intent intent = this.getIntent();
		conUrl = intent.getStringExtra("conUrl");
		loginName = intent.getStringExtra("loginname");
		userId = intent.getStringExtra("userId");
		// If the intent has no isLogin extra, the user is treated as logged in.
		isLogin = intent.getBooleanExtra("isLogin", true);
		newContract=intent.getStringExtra("newcontract");
		signContract = intent.getStringExtra("signcontract");
		downContract = intent.getStringExtra("downcontract");
		flowContract = intent.getStringExtra("flowcontract");
		
		accessorySignMode = intent.getStringExtra("accessorysignMode");
		newAccessory=intent.getStringExtra("newaccessory");
		signAccessory = intent.getStringExtra("signaccessory");
		downAccessory = intent.getStringExtra("downaccessory");
		flowAccessory = intent.getStringExtra("flowaccessory");
		
		ArrayList items = new ArrayList();
		// 根据权限信息生成菜单项
		int imageId;
		// Every menu item uses this single icon, so items differ only in their text and ItemId.
		imageId = R.drawable.actionbar_open;

		 // 创建合同
		if ("1".equals(newContract)) {
			HashMap item = new HashMap();
			item.put("ItemImage", imageId);
			item.put("ItemText", this.getString(R.string.new_contract_manage));
			// Items are added in a fixed order, so ItemId values from "4" to "11" identify each
			// function no matter which items are left out.
			item.put("ItemId", "4");
			items.add(item);
		}

		 // 签署合同
		if ("1".equals(signContract)) {
			HashMap item = new HashMap();
			item.put("ItemImage", imageId);
			item.put("ItemText", this
					.getString(R.string.contract_signature_manage));
			item.put("ItemId", "5");
			items.add(item);
		}

		 // 下载合同
		if ("1".equals(downContract)) {
			HashMap item = new HashMap();
			item.put("ItemImage", imageId);
			item.put("ItemText", this.getString(R.string.contract_down_manage));
			item.put("ItemId", "6");
			items.add(item);
		}

		 // 合同流程
		if ("1".equals(flowContract)) {
			HashMap item = new HashMap();
			item.put("ItemImage", imageId);
			item.put("ItemText", this
					.getString(R.string.contract_flow_manage));
			item.put("ItemId", "7");
			items.add(item);
		}
		
		// 创建附件
		if ("1".equals(newAccessory)) {
			HashMap item = new HashMap();
			item.put("ItemImage", imageId);
			item.put("ItemText", this
					.getString(R.string.newAccessoryManage));
			item.put("ItemId", "8");
			items.add(item);
		}
		
		if ("1".equals(signAccessory)) {
			HashMap item = new HashMap();
			item.put("ItemImage", imageId);
			item.put("ItemText", this
					.getString(R.string.accessorySignatureManage));
			item.put("ItemId", "9");
			items.add(item);
		}
		
		// 下载附件
		if ("1".equals(downAccessory)) {
			HashMap item = new HashMap();
			item.put("ItemImage", imageId);
			item.put("ItemText", this.getString(R.string.accessoryDownManage));
			item.put("ItemId", "10");
			items.add(item);
		}

		 // 附件流程
		if ("1".equals(flowAccessory)) {
			HashMap item2 = new HashMap();
			item2.put("ItemImage", imageId);

			item2.put("ItemText", this
					.getString(R.string.accessoryFlowManage));
			item2.put("ItemId", "11");
			items.add(item2);
		}
		

		if (items.size() > 0) {
			// Only ItemImage and ItemText are bound to the layout. ItemId stays in each map for
			// the click listener.
			SimpleAdapter simperAdapter = new SimpleAdapter(this, items,
					R.layout.item, new String[] { "ItemImage", "ItemText" },
					new int[] { R.id.ItemImage, R.id.ItemText });
			gridView.setAdapter(simperAdapter);
			gridView.setOnItemClickListener(new ContractMainItemClickListener(
					ContractMainFunctionActivity.this));
		} else {
			// With no permitted functions, the grid keeps no adapter and only the no-permission
			// hint appears.
			HintMessage.presentation(ContractMainFunctionActivity.this,
					this.getString(R.string.user_power_no));
		}
	}

}
