/*
 * Builds the main function grid from permission flags passed in the launching intent. Each of the
 * four flags equal to "1" adds one tile, with an image, text and ItemId "1" to "4", in a fixed
 * order, and MainFunctionItemClickListener handles taps. Login name, user id, login state and
 * connection URL are kept in package-visible static fields, so they outlive this instance. If no
 * flag is "1", no adapter is set and the user_power_no hint is shown.
 */
package org.melrodex.pdfdroid.activity;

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

public class FileMainFunctionActivity extends Activity {
	// 登录名
	static String loginName;
	// 是否已登录 true登录中 false未登录
	static boolean isLogin = false;

	// 用户ID
	static String userId = null;
	// 权限：新建文档
	private static String newDocFlag = null;
	// 权限：签阅文档
	private static String signDocFlag = null;
	// 权限：下载文档
	private static String downDocFlag = null;
	// 权限：流程管理
	private static String flowDocFlag = null;

	// 连接URL
	static String conUrl = null;
	
	float scale;
	TextView titleView;
	
	private GridView gridView;
	
	Thread workThread = null;
	private String lastValue = null;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.file_main_function);
		// 取得绘图的X轴Y轴大小
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// 取得绘图的X轴Y轴大小
		ScreenSize.width = dm.widthPixels;
		ScreenSize.height = dm.heightPixels;
		// 计算绘图的缩放比率
		scale = ScreenSize.width / 320f;
		if (scale < 2) {
			scale = 2f;
		}
		// 画面标题
		titleView = (TextView) findViewById(R.id.title);
		gridView = (GridView) findViewById(R.id.mainFileGridView);
		
		// 取得flag信息 0:false 1:true
		Intent intent = this.getIntent();
		loginName = intent.getStringExtra("loginname");
		userId = intent.getStringExtra("userId");
		// isLogin defaults to true when the extra is absent.
		isLogin = intent.getBooleanExtra("isLogin", true);
		newDocFlag = intent.getStringExtra("newdoc");
		signDocFlag = intent.getStringExtra("signdoc");
		downDocFlag = intent.getStringExtra("downdoc");
		flowDocFlag = intent.getStringExtra("flowdoc");
		conUrl = intent.getStringExtra("conUrl");

		// 定义功能列表
		// 新建文档：1 签阅文档：2 下载文档：3 流程管理：4
		ArrayList<HashMap<String, Object>> lstImageItem = new ArrayList<HashMap<String, Object>>();

		// 新建文档
		if ("1".equals(newDocFlag)) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("ItemImage", R.drawable.actionbar_open);
			map.put("ItemText", getString(R.string.new_file_manage));
			map.put("ItemId", "1");
			lstImageItem.add(map);
		}
		// 签阅文档列表取得
		if ("1".equals(signDocFlag)) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("ItemImage", R.drawable.actionbar_open);
			map.put("ItemText", getString(R.string.file_manage));
			map.put("ItemId", "2");
			lstImageItem.add(map);
		}
		// 下载文档管理
		if ("1".equals(downDocFlag)) {
			HashMap<String, Object> map2 = new HashMap<String, Object>();
			map2.put("ItemImage", R.drawable.actionbar_open);
			map2.put("ItemText", getString(R.string.file_down_manage));
			map2.put("ItemId", "3");
			lstImageItem.add(map2);
		}
		// 流程管理
		if ("1".equals(flowDocFlag)) {
			HashMap<String, Object> map4 = new HashMap<String, Object>();
			map4.put("ItemImage", R.drawable.actionbar_open);
			map4.put("ItemText", getString(R.string.file_flow_manage));
			map4.put("ItemId", "4");
			lstImageItem.add(map4);
		}
		// 生成适配器的ImageItem <====> 动态数组的元素，两者一一对应
		if (lstImageItem.size() > 0) {
			// Only ItemImage and ItemText are bound to views; ItemId stays in each row map without
			// being displayed.
			SimpleAdapter saImageItems = new SimpleAdapter(this,
					lstImageItem,
					R.layout.item,
					new String[] { "ItemImage", "ItemText" },
					new int[] { R.id.ItemImage, R.id.ItemText });
			// 显示文件单据
			gridView.setAdapter(saImageItems);
			gridView.setOnItemClickListener(new MainFunctionItemClickListener(this));
		} else {
			HintMessage.presentation(FileMainFunctionActivity.this,
					getString(R.string.user_power_no));
		}
	}
}
