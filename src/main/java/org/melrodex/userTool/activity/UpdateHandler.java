/*
 * Runs on the thread that created UpdateManager. It reflects DownloadRunnable's progress and, once
 * the download ends, starts the system package installer only for an APK whose signatures equal
 * those of the installed app.
 */
package org.melrodex.userTool.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.dratetro.azt.asignon.R;

import org.melrodex.pdfdroid.analysis.AppUtils;

import java.io.File;
import java.util.Arrays;

/**
 * Main-thread handler for DownloadRunnable. Code 1 redraws the progress bar; code 2 closes the
 * progress dialog and offers the install; code 3 closes it and reports the failed download.
 */
final class UpdateHandler extends Handler {
    final UpdateManager manager;

    UpdateHandler(UpdateManager manager) {
        this.manager = manager;
    }

    /**
     * Compares the archive's signing certificates with the installed package's; an unreadable
     * archive, no signatures or a missing installed package all give false. Arrays.equals needs
     * the same signatures in the same order.
     */
    private boolean isSignedLikeInstalledApp(File apkFile) {
        PackageManager pm = manager.context.getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apkFile.getPath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(manager.context.getPackageName(), PackageManager.GET_SIGNATURES);
            return installed.signatures != null && Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		// 下载中//更新进度
		case 1:
			// DownloadRunnable sets progress just before each code 1 message, so the bar shows the
			// latest percentage.
			manager.progressBar.setProgress(manager.progress);
			break;
		// 下载结束
		case 2:
			manager.progressDialog.cancel();
			// The path is rebuilt the same way DownloadRunnable built it, so both places must keep
			// the same directory and file name.
			UpdateManager.installDir = AppUtils.getAppDirectory();
			String apkFileString = UpdateManager.installDir + "AnyPDFSignAPP.apk";
			File apkFile = new File(apkFileString);
			// A missing file or a signature mismatch only closes the dialog, with no install and
			// no message.
			if (apkFile.exists() && isSignedLikeInstalledApp(apkFile)) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				Uri apkUri = Uri.parse("file://" + apkFile.toString());
				intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
				// NEW_TASK is required because manager.context may not be an Activity.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				manager.context.startActivity(intent);
			}
			break;
		// 下载失败
		case 3:
			manager.progressDialog.cancel();
			Toast.makeText(manager.context, R.string.pdfFile_down_failure, Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}
}
