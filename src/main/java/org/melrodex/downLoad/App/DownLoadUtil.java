/*
 * Starts, tracks and clears downloads, keeping one Downloader and one ProgressBar per download URL
 * in two maps. startDownload creates or reuses the Downloader for a URL and skips the call while
 * that Downloader is running. It binds the progress bar and begins downloading only when the
 * reported file size is positive. clear drops both map entries, so a later start for the same URL
 * builds a new Downloader.
 */
package org.melrodex.downLoad.App;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;

import java.util.HashMap;
import java.util.Map;

/**
 * 下载业务bean.
 */
public class DownLoadUtil {
	private Map<String, Downloader> downloaders;// 下载器集合,根据下载路径为键保存下载器
	private Map<String, ProgressBar> progressBars;// 进度条集合，根据下载路径为键保存ProgressBar

	public DownLoadUtil() {
		downloaders = new HashMap<String, Downloader>();
		progressBars = new HashMap<String, ProgressBar>();
	}

	/**
	 * 开始下载
	 * 
	 * @param filename
	 *            保存文件的路径
	 * @param URL
	 *            下载路径
	 * @param mHandler
	 *            主线程
	 * @param activity
	 * @param bar
	 *            需要显示的进度条
	 */
	public void startDownload(String filename, String URL,
			Handler mHandler,
			Context activity, ProgressBar bar) {

		String urlstr=URL;
		// A new Downloader is built with four threads; a Downloader reused from the map keeps
		// whatever count it was built with.
		int threadcount=4;

		Downloader downloader = downloaders.get(urlstr);
		if (downloader == null) {

			downloader = new Downloader(urlstr, filename, threadcount,
					activity, mHandler);
			downloaders.put(urlstr, downloader);
		}

		if (downloader.isdownloading()) {
			return;
		}
		LoadInfo loadInfo = downloader.getDownloaderInfors();
		// With a size of zero or less, no progress bar is set up and download() is not called.
		if (loadInfo.getFileSize() > 0) {
			showProgress(loadInfo, urlstr, bar);
			downloader.download();
		}

	}

	/**
	 * 显示进度条
	 * 
	 * @param loadInfo
	 *            下载提示
	 * @param url
	 *            文件下载的路径
	 */
	private void showProgress(LoadInfo loadInfo, String url,
			ProgressBar newbar) {
		// Only the first bar registered for a URL is set up. A later call for the same URL keeps
		// the stored bar and ignores the one passed in.
		ProgressBar bar = progressBars.get(url);
		if (bar == null) {
			bar = newbar;
			bar.setVisibility(View.VISIBLE);
			bar.setMax(loadInfo.getFileSize());
			bar.setProgress(loadInfo.getComplete());
			progressBars.put(url, bar);
		}
	}

	public void pauseDownload(String URL, String APPName) {
		String urlstr = URL + APPName;
		Downloader downloader = downloaders.get(urlstr);
		downloader.pause();
	}

	/**
	 * 下载完成后清理缓存
	 * 
	 * @param url
	 */
	public void clear(String url) {
		progressBars.remove(url);
		// Both calls must come before remove, because get returns null once the entry is gone.
		downloaders.get(url).delete(url);
		downloaders.get(url).reset();
		downloaders.remove(url);
	}

	public Map<String, ProgressBar> getProgressBars() {
		return progressBars;
	}

}
