/*
 * Background download of the update APK for UpdateManager. It streams manager.downloadUrl in 1 KB
 * chunks into a fixed file name under the app directory, storing a percentage in manager.progress
 * and sending code 1 to manager.progressHandler after each read; end of stream sends 2, and a bad
 * URL or I/O error sends 3. The loop stops early once CancelDownloadListener sets
 * manager.cancelled.
 */
package org.melrodex.userTool.activity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.melrodex.pdfdroid.analysis.AppUtils;
import org.melrodex.pdfdroid.network.HttpClient;

final class DownloadRunnable implements Runnable {
    final UpdateManager manager;

    DownloadRunnable(UpdateManager manager) {
        this.manager = manager;
    }

	@Override
	public final void run() {
		HttpURLConnection conn = null;
		InputStream is = null;
		FileOutputStream fos = null;
		try {
			URL url = new URL(manager.downloadUrl);
			conn = (HttpURLConnection) url.openConnection();
			conn.connect();
			int length = conn.getContentLength();
			is = conn.getInputStream();
			// 获取下载保存路径
			UpdateManager.installDir = AppUtils.getAppDirectory();
			// 判断文件目录是否存在
			File file = new File(UpdateManager.installDir);
			if (!file.exists()) {
				// mkdir creates only the last level of the path; the parent directory must already
				// exist.
				file.mkdir();
			}
			File ApkFile = new File(UpdateManager.installDir + "AnyPDFSignAPP.apk");
			fos = new FileOutputStream(ApkFile);
			int count = 0;
			byte buf[] = new byte[1024];
			do {
				int numRead = is.read(buf);
				// count is the running byte total behind the percentage; e.g. 51,200 of 102,400
				// bytes gives (int)(0.5 * 100) = 50.
				count += numRead;
				// 计算进度条位置
				manager.progress = (int) (((float) count / length) * 100);
				// 更新进度
				manager.progressHandler.sendEmptyMessage(1);
				// A read of 0 or -1 ends the loop, and code 2 tells UpdateHandler to check and
				// install the file.
				if (numRead <= 0) {
					// 下载完成通知安装
					manager.progressHandler.sendEmptyMessage(2);
					break;
				}
				fos.write(buf, 0, numRead);
			} while (!manager.cancelled);// 点击取消就停止下载.
		} catch (MalformedURLException e) {
			e.printStackTrace();
			manager.progressHandler.sendEmptyMessage(3);
		} catch (IOException e) {
			e.printStackTrace();
			// 下载失败，关闭进度条
			manager.progressHandler.sendEmptyMessage(3);
		} finally {
			// Both streams are closed and the connection is dropped on every exit, whether
			// finished, cancelled or failed.
			HttpClient.closeQuietly(fos);
			HttpClient.closeQuietly(is);
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
