/*
 * Downloads one URL into one local file as byte ranges, one thread per range, writing each range
 * at its own offset. getDownloaderInfors must run first: it sizes the file and builds parts, and
 * download() does nothing while parts is null. The range threads share parts, whose third slot
 * holds the progress that a paused or failed range resumes from. They watch the volatile state and
 * generation to know when to stop.
 */
package org.melrodex.downLoad.App;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 多线程下载器：按线程数把文件分段，各段用Range请求并写入本地文件的对应位置。
 * 每写入一块向Handler发送what为1的消息，obj为下载路径，arg1为本次写入的字节数。
 */
public class Downloader {
	private static final int INIT = 1;// 初始化
	private static final int DOWNLOADING = 2;// 正在下载
	private static final int PAUSE = 3;// 暂停

	private final String urlstr;// 下载路径
	private final String localfile;// 保存路径
	private final int threadcount;// 线程数
	private final Handler mHandler;// 主线程
	private int fileSize;// 文件大小
	private int[][] parts;// 各段的开始位置、结束位置和已完成大小
	/**
	 * Only download() sets DOWNLOADING and only pause() or reset() clear it, so it stays set after
	 * every part has finished.
	 */
	private volatile int state = INIT;
	private volatile int generation;// 每次开始下载递增，旧的分段线程据此退出

	public Downloader(String urlstr, String localfile, int threadcount,
			Context context, Handler mHandler) {
		this.urlstr = urlstr;
		this.localfile = localfile;
		this.threadcount = threadcount;
		this.mHandler = mHandler;
	}

	/**
	 * 是否正在下载
	 */
	public boolean isdownloading() {
		return state == DOWNLOADING;
	}

	/**
	 * 取得下载信息；首次调用时读取文件大小、建好本地文件并分段。读取失败时文件大小为0
	 */
	public LoadInfo getDownloaderInfors() {
		if (parts == null) {
			// 网络请求不能在主线程进行，在子线程读取后等待其结束
			Thread init = new Thread(new Runnable() {
				@Override
				public void run() {
					init();
				}
			});
			init.start();
			try {
				// Blocks the caller until init() ends; the two five-second timeouts bound the
				// network wait.
				init.join();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		int complete = 0;
		if (parts != null) {
			for (int[] part : parts) {
				complete += part[2];
			}
		}
		return new LoadInfo(fileSize, complete);
	}

	private void init() {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(urlstr).openConnection();
			connection.setConnectTimeout(5000);
			// 调用方在主线程等待，服务器连上后不回应时也不能一直等
			connection.setReadTimeout(5000);
			connection.setRequestMethod("GET");
			// Any status but 200 fails. getContentLength gives -1 for an unknown or over-int
			// length, so in both cases parts stays null.
			int length = connection.getResponseCode() == 200 ? connection.getContentLength() : -1;
			if (length <= 0) {
				return;
			}
			boolean ranges = "bytes".equals(connection.getHeaderField("Accept-Ranges"));
			File file = new File(localfile);
			if (file.getParentFile() != null && !file.getParentFile().exists()) {
				file.getParentFile().mkdirs();
			}
			RandomAccessFile accessFile = new RandomAccessFile(file, "rwd");
			accessFile.setLength(length);
			accessFile.close();
			// Without byte-range support one part is used; a threadcount of 0 or less also yields
			// one.
			int count = ranges ? Math.max(1, threadcount) : 1;
			int range = length / count;
			int[][] newParts = new int[count][];
			for (int i = 0; i < count; i++) {
				// The last part takes the remainder: length 10 over 3 parts gives 0-2, 3-5 and
				// 6-9, ends inclusive.
				int end = i == count - 1 ? length - 1 : (i + 1) * range - 1;
				newParts[i] = new int[] { i * range, end, 0 };
			}
			// Set only after the file is sized, so any failure above leaves parts null and the
			// next getDownloaderInfors call retries.
			fileSize = length;
			parts = newParts;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	/**
	 * 开始或继续下载未完成的各段
	 */
	public void download() {
		if (parts == null || state == DOWNLOADING) {
			return;
		}
		// A new generation makes threads from an earlier run leave their loop at the next check.
		generation++;
		state = DOWNLOADING;
		for (int[] part : parts) {
			if (part[0] + part[2] <= part[1]) {
				new PartThread(part).start();
			}
		}
	}

	/**
	 * 暂停下载
	 */
	public void pause() {
		state = PAUSE;
	}

	/**
	 * 删除该下载路径的下载记录
	 */
	public void delete(String url) {
		if (urlstr.equals(url)) {
			parts = null;
			fileSize = 0;
		}
	}

	/**
	 * 重置下载状态
	 */
	public void reset() {
		state = INIT;
	}

	/** 下载一段 */
	private final class PartThread extends Thread {
		private final int[] part;
		private final int gen = generation;

		PartThread(int[] part) {
			this.part = part;
		}

		@Override
		public void run() {
			// A new thread for the same range waits on this lock until the older one has stopped,
			// so one range never has two writers.
			synchronized (part) {
				load();
			}
		}

		private void load() {
			HttpURLConnection connection = null;
			RandomAccessFile accessFile = null;
			InputStream in = null;
			try {
				int from = part[0] + part[2];
				connection = (HttpURLConnection) new URL(urlstr).openConnection();
				connection.setConnectTimeout(5000);
				connection.setRequestMethod("GET");
				// Resumes where this part stopped: part 3-5 with 1 byte done requests bytes=4-5.
				connection.setRequestProperty("Range", "bytes=" + from + "-" + part[1]);
				in = connection.getInputStream();
				if (connection.getResponseCode() != 206) {
					// 服务器不支持分段时从头返回整个文件，跳过已有部分
					long skip = from;
					while (skip > 0) {
						long skipped = in.skip(skip);
						if (skipped <= 0) {
							break;
						}
						skip -= skipped;
					}
				}
				accessFile = new RandomAccessFile(localfile, "rwd");
				accessFile.seek(from);
				byte[] buffer = new byte[4096];
				int length;
				// Each read is capped at this part's remaining bytes, so a whole-file reply cannot
				// spill past part[1]; with 2 left, at most 2 are read.
				while (state == DOWNLOADING && gen == generation && part[0] + part[2] <= part[1]
						&& (length = in.read(buffer, 0, Math.min(buffer.length, part[1] - part[0] - part[2] + 1))) > 0) {
					accessFile.write(buffer, 0, length);
					part[2] += length;
					Message msg = Message.obtain();
					msg.what = 1;
					msg.obj = urlstr;
					msg.arg1 = length;
					mHandler.sendMessage(msg);
				}
			} catch (Exception e) {
				// Progress written so far stays in part[2], so a later download() continues from
				// there.
				e.printStackTrace();
			} finally {
				try {
					if (in != null) {
						in.close();
					}
					if (accessFile != null) {
						accessFile.close();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (connection != null) {
					connection.disconnect();
				}
			}
		}
	}
}
