/*
 * Turns a tap on the main function list into navigation. The tapped row's ItemId picks one of four
 * screens, and each one gets the user id, login name and connection URL from static fields of the
 * main activity. An ItemId that matches none of the four does nothing.
 */
package org.melrodex.accessorydroid.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

/**
 * 主功能项点击事件
 */
final class MainFunctionItemClickListener implements
		AdapterView.OnItemClickListener {
	final AccessoryMainFunctionActivity accessoryMainFunctionActivity;

	MainFunctionItemClickListener(AccessoryMainFunctionActivity mainFunctionActivity) {
		this.accessoryMainFunctionActivity = mainFunctionActivity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Each adapter item must be a HashMap with an ItemId entry, or toString throws
		// NullPointerException. The value is trimmed, so " 8 " still matches.
		HashMap map = (HashMap) parent.getItemAtPosition(position);
		String itemId = map.get("ItemId").toString();
		itemId = itemId.trim();

		// Ids are compared as exact strings, so "08" matches no branch.
		if ("8".equals(itemId)) {
			Intent intent = new Intent(accessoryMainFunctionActivity, NewAccessoryManageActivity.class);
			// 传递参数到一下个页面去
			intent.putExtra("userId", AccessoryMainFunctionActivity.userId);
			intent.putExtra("loginname",
					AccessoryMainFunctionActivity.loginName);
			intent.putExtra("conUrl", AccessoryMainFunctionActivity.conUrl);
			accessoryMainFunctionActivity.startActivity(intent);
		} else if ("9".equals(itemId)) {
			Intent intent = new Intent(accessoryMainFunctionActivity,
					AccessorySignatureerActivity.class);
			// Only this screen receives the isModule extra.
			intent.putExtra("isModule", "1");
			// 传递参数到一下个页面去
			intent.putExtra("loginname", AccessoryMainFunctionActivity.loginName);
			intent.putExtra("userId", AccessoryMainFunctionActivity.userId);
			intent.putExtra("conUrl",AccessoryMainFunctionActivity.conUrl);
			accessoryMainFunctionActivity.startActivity(intent);
		} else if ("10".equals(itemId)) {
			Intent intent = new Intent(accessoryMainFunctionActivity,
					AccessoryDownLoadManageActivity.class);
			// 传递参数到一下个页面去
			intent.putExtra("userId", AccessoryMainFunctionActivity.userId);
			intent.putExtra("loginname",
					AccessoryMainFunctionActivity.loginName);
			intent.putExtra("conUrl", AccessoryMainFunctionActivity.conUrl);
			accessoryMainFunctionActivity.startActivity(intent);
		}else if ("11".equals(itemId)) {
			// Same extras as the other screens, under the same keys, so each target screen reads
			// userId, loginname and conUrl.
			Intent intent = new Intent(accessoryMainFunctionActivity, AccessoryFolwManageActivity.class);
			// 传递参数到一下个页面去
			intent.putExtra("userId", AccessoryMainFunctionActivity.userId);
			intent.putExtra("loginname", AccessoryMainFunctionActivity.loginName);
			intent.putExtra("conUrl", AccessoryMainFunctionActivity.conUrl);
			accessoryMainFunctionActivity.startActivity(intent);
		}
	}
}
