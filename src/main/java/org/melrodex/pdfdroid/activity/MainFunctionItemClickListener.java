/*
 * Handles taps on the main function grid by reading the tapped row's "ItemId" and starting the
 * matching screen: "1" new file, "2" signing, "3" download, "4" flow. Each started screen gets the
 * login name, user ID, server address and login flag from static fields of
 * FileMainFunctionActivity, and any other ID starts nothing.
 */
package org.melrodex.pdfdroid.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

/**
 * 移动办公控制类，主窗口监听.
 * 
 * <p>
 * 根据点击项的ItemId启动对应的功能界面.
 * </p>
 */
final class MainFunctionItemClickListener 
		implements AdapterView.OnItemClickListener {
	final FileMainFunctionActivity activity;

	/**
	 * 构造函数.
	 * 
	 * @param mainFunctionActivity
	 *            the main function activity
	 */
	MainFunctionItemClickListener(FileMainFunctionActivity mainFunctionActivity) {
		activity = mainFunctionActivity;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView, android.view.View, int, long)
	 */
	/**
	 * On item click.
	 * 
	 * @param parent
	 *            the parent
	 * @param view
	 *            the view
	 * @param position
	 *            the position
	 * @param id
	 *            the id
	 */
	@Override
	public void onItemClick(final AdapterView parent, final View view,
			final int position, final long id) {
		// Each adapter row must be a HashMap holding "ItemId"; a row without it makes get return
		// null, and toString then throws NullPointerException.
		@SuppressWarnings("unchecked")
		String itemId = ((HashMap) (parent.getItemAtPosition(position)))
				.get("ItemId").toString().trim();
		if ("1".equals(itemId)) {
			// 启动文件“新增文件”功能
			Intent intent1 = new Intent(activity, NewFileManageActivity.class);
			// 传递用户id
			intent1.putExtra("loginname", FileMainFunctionActivity.loginName);
			// These values are read from the static fields at tap time, so they reflect whatever
			// FileMainFunctionActivity last stored.
			intent1.putExtra("userId", FileMainFunctionActivity.userId);
			intent1.putExtra("conUrl", FileMainFunctionActivity.conUrl);
			intent1.putExtra("isLogin", FileMainFunctionActivity.isLogin);
			activity.startActivity(intent1);
		} else if ("2".equals(itemId)) {
			// 启动文件“移动签批”功能
			Intent intent2 = new Intent(activity, FileSignatureActivity.class);
			// 传递用户id
			intent2.putExtra("loginname", FileMainFunctionActivity.loginName);
			intent2.putExtra("userId", FileMainFunctionActivity.userId);
			intent2.putExtra("conUrl", FileMainFunctionActivity.conUrl);
			intent2.putExtra("isLogin", FileMainFunctionActivity.isLogin);
			activity.startActivity(intent2);
		} else if ("3".equals(itemId)) {
			// 启动文件“文件下载”功能
			Intent intent3 = new Intent(activity, FileDownLoadManageActivity.class);
			// 传递用户id
			intent3.putExtra("loginname", FileMainFunctionActivity.loginName);
			intent3.putExtra("userId", FileMainFunctionActivity.userId);
			intent3.putExtra("conUrl", FileMainFunctionActivity.conUrl);
			intent3.putExtra("isLogin", FileMainFunctionActivity.isLogin);
			activity.startActivity(intent3);
		}
		
		// This is a separate if, but the IDs are distinct strings, so at most one screen starts
		// per tap.
		if ("4".equals(itemId)) {
			// 启动文件“文件流程”功能
			Intent intent4 = new Intent(activity, FileFlowManageActivity.class);
			// 传递用户id
			intent4.putExtra("loginname", FileMainFunctionActivity.loginName);
			intent4.putExtra("userId", FileMainFunctionActivity.userId);
			intent4.putExtra("conUrl", FileMainFunctionActivity.conUrl);
			intent4.putExtra("isLogin", FileMainFunctionActivity.isLogin);
			activity.startActivity(intent4);
		}
	}
}
