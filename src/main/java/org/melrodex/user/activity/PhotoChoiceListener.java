/*
 * Handles a choice in the photo-source list dialog: index 0 takes a picture, index 1 picks one
 * from the gallery, and any other index does nothing.
 */
package org.melrodex.user.activity;

import android.content.DialogInterface;
import android.os.Environment;
import android.widget.Toast;

final class PhotoChoiceListener implements DialogInterface.OnClickListener {
    final UserInfoActivity activity;

    PhotoChoiceListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0: {
                // Taking a picture requires mounted external storage. Without it, a toast explains
                // why, the dialog is dismissed and no capture starts.
                if (Environment.getExternalStorageState().equals("mounted")) {
                    activity.captureImage();
                } else {
                    Toast.makeText(activity, "SD卡不可用，无法使用拍照功能", Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                }
                break;
            }
            case 1:
                activity.pickImageFromGallery();
        }
    }
}
