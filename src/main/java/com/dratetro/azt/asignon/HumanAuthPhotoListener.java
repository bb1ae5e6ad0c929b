/*
 * Handles the choice in the ID-photo source dialog: index 0 opens the camera if external storage
 * is mounted, index 1 opens the gallery, and other indexes do nothing.
 */
package com.dratetro.azt.asignon;

import android.content.DialogInterface;
import android.os.Environment;
import android.widget.Toast;

/**
 * 身份证照片来源：0 拍照，1 相册
 */
final class HumanAuthPhotoListener implements DialogInterface.OnClickListener {
	final HumanAuthenti activity;

	HumanAuthPhotoListener(HumanAuthenti activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if (which == 0) {
			// "mounted" is the string value of Environment.MEDIA_MOUNTED; any other storage state
			// blocks the camera.
			if (Environment.getExternalStorageState().equals("mounted")) {
				activity.openCamera();
			} else {
				Toast.makeText(activity, "SD卡不可用，无法使用拍照功能", Toast.LENGTH_SHORT).show();
				// The dialog is dismissed explicitly only in this branch.
				dialog.dismiss();
			}
		} else if (which == 1) {
			activity.openGallery();
		}
	}
}
