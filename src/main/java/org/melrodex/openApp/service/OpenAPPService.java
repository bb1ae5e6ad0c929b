/*
 * Bound service that lets another app open a PDF in ViewerActivity through the OpenSignApp binder.
 * onCreate builds the MsgBinder, and onBind hands it to each client. Every binder call goes
 * through showDocument, which launches the viewer with the request's file path, user and
 * certificate details. The two data-returning calls then spin until the shared static
 * isNeedReturnData flag turns false, and answer with the file path and the static signStatus. The
 * two void calls return at once and mark saving as the client's job.
 */
package org.melrodex.openApp.service;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.dratetro.aidl.service.GoBackBussAPPRes;
import com.dratetro.aidl.service.OpenSignAPPReq;
import com.dratetro.aidl.service.OpenSignApp;

import org.melrodex.ui.viewer.ViewerActivity;

public class OpenAPPService extends Service {

	private static final String TAG = "main";

	// 等待结果的查看界面结束时置为false（volatile：等待的线程必须看到这个改动）
	public static volatile boolean isNeedReturnData = true;
	/**
	 * Read when a waiting call returns. It starts as "1" and is static, so whatever value it holds
	 * carries over between calls and service instances.
	 */
	public static String signStatus = "1";
	private MsgBinder msgBinder = null;
	public boolean islogin = false;

	// 是否由客户端调到业务代码存储文件的标志
	private boolean isClentSaveFile = true;

	/**
	 * 定义stub接口子类，返回信息。
	 */
	public class MsgBinder extends OpenSignApp.Stub {

		/**
		 * Synchronized on the binder, so this method and OpenPDFURlGainDataAppInterface run one at
		 * a time. A second caller blocks until the first has built its result.
		 */
		@Override
		public synchronized GoBackBussAPPRes OpenPDFGainDataAppInterface(
				OpenSignAPPReq gbApp) throws RemoteException {
			Log.i(TAG, "打来本地文件的方法,并返回数据到业务系统");
			GoBackBussAPPRes goBackRes = new GoBackBussAPPRes();
			isClentSaveFile = false;
			showDocument(gbApp, isClentSaveFile);
			// 等待查看界面处理完成后再返回结果
			while (isNeedReturnData) {
			}
			;
			// Reset to true so the next data-returning call blocks again until the flag is cleared
			// once more.
			isNeedReturnData = true;
			goBackRes.setPdfFilePath(gbApp.getPdfFilePath());
			goBackRes.setSignStatus(signStatus);
			return goBackRes;
		}

		@Override
		public synchronized GoBackBussAPPRes OpenPDFURlGainDataAppInterface(
				OpenSignAPPReq gbApp) throws RemoteException {
			Log.i(TAG, "打来网络文件的方法,并返回数据到业务系统");
			GoBackBussAPPRes goBackRes = new GoBackBussAPPRes();
			isClentSaveFile = false;
			showDocument(gbApp, isClentSaveFile);
			// 等待查看界面处理完成后再返回结果
			while (isNeedReturnData) {
			}
			;
			isNeedReturnData = true;
			goBackRes.setPdfFilePath(gbApp.getPdfFilePath());
			goBackRes.setSignStatus(signStatus);
			return goBackRes;
		}

		@Override
		public void OpenPDFAppInterface(OpenSignAPPReq gbApp)
				throws RemoteException {
			Log.i(TAG, "打来本地文件的方法,由客户端保存到业务系统");
			// true reaches the viewer as the isClentSaveFile extra. This call does not wait for
			// the viewer to finish.
			isClentSaveFile = true;
			showDocument(gbApp, isClentSaveFile);
		}

		@Override
		public void OpenPDFURlAppInterface(OpenSignAPPReq gbApp)
				throws RemoteException {
			Log.i(TAG, "打来网路文件的方法,由客户端保存到业务系统");
			isClentSaveFile = true;
			showDocument(gbApp, isClentSaveFile);
		}

	}

	public void showDocument(OpenSignAPPReq gbApp, boolean isClentSaveFile) {
		// 初始化文档
		String login = gbApp.isLogin();
		// islogin is a service field, so an isLogin value other than "0" or "1" keeps the setting
		// left by the previous request.
		if ("0".equals(login)) {
			islogin = false;
		} else if ("1".equals(login)) {
			islogin = true;
		}

		Intent intent = new Intent();
		Uri uri = Uri.parse("file://" + gbApp.getPdfFilePath());
		ComponentName comp = this.getComponentName();
		intent.setComponent(comp);
		intent.setAction("android.intent.action.VIEW");
		// FLAG_ACTIVITY_NEW_TASK is required because the activity is started from a Service
		// context rather than from an activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		intent.setDataAndType(uri, "application/pdf");
		intent.putExtra("isLogin", islogin);
		// module, docId and signatureStutis are fixed to "-1" and empty strings for every document
		// opened through this service.
		intent.putExtra("module", "-1");
		intent.putExtra("docId", "");
		intent.putExtra("signatureStutis", "");
		intent.putExtra("loginname", gbApp.getUserName());
		intent.putExtra("upLoadFileUrl", gbApp.getUpLoadFileUrl());
		intent.putExtra("isClentSaveFile", isClentSaveFile);
		intent.putExtra("userId", gbApp.getUserId());
		intent.putExtra("pfxFilePath", gbApp.getPfxFilePath());
		intent.putExtra("certPassword", gbApp.getCertPassword());
		intent.putExtra("conUrl", gbApp.getConUrl());
		startActivity(intent);
	}

	@Override
	public Context getApplicationContext() {
		return super.getApplicationContext();
	}

	/**
	 * 服务已经绑定了,返回实例化,就可以调用stub()的方法了，参数是与其他进程通信的关键
	 */
	@Override
	public IBinder onBind(Intent intent) {
		System.out.println("远程调用了 app");
		return msgBinder;
	}

	/**
	 * 绑定服务应有，onCreate()方法，当服务被系统第一次创建的时候进行调用来执行一次性安装程序
	 */
	@Override
	public void onCreate() {
		super.onCreate();
		// 绑定服务成功
		Log.i(TAG, "绑定服务成功");

		// Created once per service instance; onBind returns this same object to every client that
		// binds.
		msgBinder = new MsgBinder();
	}

	/**
	 * 销毁了service,给它置空
	 */
	@Override
	public void onDestroy() {
		msgBinder = null;
		super.onDestroy();
	}

	private ComponentName getComponentName() {
		ComponentName comp = new ComponentName(this, ViewerActivity.class);
		return comp;
	}

}
