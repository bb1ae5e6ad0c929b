/*
 * Holds the state of one in-app update: showUpdateDialog shows a two-button prompt, the download
 * button hands the URL to DownloadRunnable on its own thread, and the progress value, cancel flag,
 * dialogs and handler live in package fields shared by the listeners and UpdateHandler.
 */
package org.melrodex.userTool.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.widget.ProgressBar;

/**
 * 更新管理
 *
 */
public final class UpdateManager {

	/* 下载包地址 */
	String downloadUrl = "";
	/* 下载保存路径 */
	static String installDir = "";
	/* 下载进度条 */
	ProgressBar progressBar;
	/* 上下文 */
	Context context;
	/* 更新提示 */
	private String updateMessageString = "有最新的软件包哦，亲快下载吧~";
	/* 更新对话框 */
	private Dialog updateDialog;
	/* 下载进度条对话框 */
	Dialog progressDialog;
	/* 是否取消更新 */
	boolean cancelled = false;
	/* 记录进度条数量 */
	int progress;
	/* 下载线程 */
	Thread downloadThread;
	/* 更新进度条 */
	Handler progressHandler = new UpdateHandler(this);

	/**
	 * 下载apk程序
	 */
	Runnable downloadTask = new DownloadRunnable(this);

	/**
	 * 构造函数
	 * @param context 上下文
	 */
	public UpdateManager(Context context) {
		// Field initializers run before this, so progressHandler binds to the constructing
		// thread's Looper; since it updates views, the manager must be built on the main thread.
		this.context = context;
	}

	/**
	 * 显示更新程序对话框，供主程序调用
	 */
	public final void showUpdateDialog(String urlString) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		// Not cancelable, so the user has to pick one of the two buttons.
		builder.setCancelable(false);
		builder.setTitle("软件版本更新");
		builder.setMessage(updateMessageString);
		// 更新
		builder.setPositiveButton("下载", new UpdateConfirmListener(this, urlString));
		// 稍后更新
		builder.setNegativeButton("以后再说", new LaterClickListener(this));
		updateDialog = builder.create();
		updateDialog.show();
	}

}
