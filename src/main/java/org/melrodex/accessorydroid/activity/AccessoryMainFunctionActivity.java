/*
 * Reads the connection URL, the user identity and four permission flags from the launching intent
 * into static fields, then fills a grid with one entry for each flag whose value is "1". Entries
 * keep a fixed order (new, signature, download, flow) and carry the item ids "8" to "11". Before
 * that, the screen size is written to the shared ScreenSize holder and a density factor is derived
 * from the width.
 */
package org.melrodex.accessorydroid.activity;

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

/**
 * Accessory main function activity.
 */
public class AccessoryMainFunctionActivity extends Activity {

	/** Main function grid view */
	private GridView gridView;
	/** Screen density coefficient */
	float density;
	/** Screen title view */
	TextView titleView;
	/** Is user login */
	private static boolean isLogin = false;
	/** Login name */
	static String loginName;
	/** User id */
	static String userId = null;
	/** New accessory authorization */
	private static String newAccessory = null;
	/** Accessory signature authorization */
	private static String signAccessory = null;
	/** Accessory download authorization */
	private static String downAccessory = null;
	/** Accessory flow authorization */
	private static String flowAccessory = null;
	/** Connection URL */
	static String conUrl = null;

	/**
	 * The function initial
	 * 
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.accessory_main_function);

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// ScreenSize is a static holder, so every class that reads it sees the size measured by
		// the activity created most recently.
		org.melrodex.pdfdroid.pdflist.ScreenSize.width = dm.widthPixels;
		org.melrodex.pdfdroid.pdflist.ScreenSize.height = dm.heightPixels;

		// The width is scaled against a 320-pixel baseline: a 1080-pixel-wide screen gives 3.375.
		density = org.melrodex.pdfdroid.pdflist.ScreenSize.width / 320f;

		// The factor never drops below 2: a 480-pixel screen (1.5) is raised to 2, while 3.375 is
		// kept.
		density = density < 2f ? 2f : density;

		titleView = (TextView) findViewById(R.id.title);

		Intent intent = getIntent();
		// These extras overwrite static fields, so all instances share the values from the most
		// recent launch.
		conUrl = intent.getStringExtra("conUrl");
		loginName = intent.getStringExtra("loginname");
		userId = intent.getStringExtra("userId");
		// A missing "isLogin" extra counts as logged in, because the default passed is true.
		isLogin = intent.getBooleanExtra("isLogin", true);
		newAccessory = intent.getStringExtra("newaccessory");
		signAccessory = intent.getStringExtra("signaccessory");
		downAccessory = intent.getStringExtra("downaccessory");
		flowAccessory = intent.getStringExtra("flowaccessory");
		gridView = (GridView) findViewById(R.id.mainAccessoryGridView);

		// 指定动态数组
		ArrayList<HashMap<String, Object>> lstImageItem = new ArrayList<HashMap<String, Object>>(); // 在数组中存放数据

		// A flag enables its entry only when it is exactly the string "1"; a missing extra is
		// null, and "1".equals(null) is false, so that entry is left out.
		if ("1".equals(newAccessory)) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("ItemImage", R.drawable.actionbar_open);
			map.put("ItemText", getString(R.string.newAccessoryManage));
			// ItemId is not bound to any view by the adapter below, so it stays only in the row's
			// map.
			map.put("ItemId", "8");
			lstImageItem.add(map);
		}

		if ("1".equals(signAccessory)) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("ItemImage", R.drawable.actionbar_open);
			map.put("ItemText", getString(R.string.accessorySignatureManage));
			map.put("ItemId", "9");
			lstImageItem.add(map);
		}

		if ("1".equals(downAccessory)) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("ItemImage", R.drawable.actionbar_open);
			map.put("ItemText", getString(R.string.accessoryDownManage));
			map.put("ItemId", "10");
			lstImageItem.add(map);
		}

		if ("1".equals(flowAccessory)) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("ItemImage", R.drawable.actionbar_open);
			map.put("ItemText", getString(R.string.accessoryFlowManage));
			map.put("ItemId", "11");
			lstImageItem.add(map);
		}

		// When no flag is "1", the grid gets neither an adapter nor a click listener, so it stays
		// empty and taps do nothing.
		if (lstImageItem.size() > 0) {
			// 生成动态数组，加入数据
			SimpleAdapter saImageItems = new SimpleAdapter(this,
					lstImageItem,// 数据来源
					R.layout.item, // item的XML实现
					// 动态数组与ImageItem对应的子项
					new String[] {"ItemImage", "ItemText"},
					// ImageItem的XML文件里面的ImageView和TextView ID
					new int[] {R.id.ItemImage, R.id.ItemText});
			// 添加并且显示
			gridView.setAdapter(saImageItems);
			gridView.setOnItemClickListener(new MainFunctionItemClickListener(this));
		}
	}

}
