/*
 * Handles a choice in OrgAuthenticationfirst's picture chooser. Index 0 calls takePhoto only when
 * external storage is "mounted"; otherwise it shows a short SD-card toast and dismisses. Index 1
 * calls pickFromAlbum, and other indexes do nothing.
 */
package com.dratetro.azt.asignon;

import android.content.DialogInterface;
import android.os.Environment;
import android.widget.Toast;

final class PhotoSourceDialogListener
  implements DialogInterface.OnClickListener
{
  final OrgAuthenticationfirst activity;

  PhotoSourceDialogListener(OrgAuthenticationfirst activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    if (which == 0)
    {
      // takePhoto writes into the external cache, hence this check.
      if (!Environment.getExternalStorageState().equals("mounted"))
      {
        Toast.makeText(this.activity, "SD卡不可用，无法使用拍照功能", 0).show();
        dialog.dismiss();
      }
      else
      {
        this.activity.takePhoto();
      }
    }
    else if (which == 1)
    {
      this.activity.pickFromAlbum();
    }
  }
}
