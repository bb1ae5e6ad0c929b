/*
 * On a dialog click, reloads the shared preferences, reads the stored user name and that user's
 * gesture hash, and clears the third-party jump flag and file path. It then sets gestureFlag to 1
 * and opens NewLoginActivity when no hash is stored or GestureVerifyActivity when one is. The main
 * activity finishes in both cases.
 */
package org.melrodex.pdfdroid.activity;

import android.content.DialogInterface;
import android.content.Intent;

import org.melrodex.gestures.GestureVerifyActivity;
import org.melrodex.pdfdroid.analysis.AppUtils;
import org.melrodex.pdfdroid.pdflist.NewLoginActivity;

final class GestureCheckDialogListener implements DialogInterface.OnClickListener {

    final MainFunctionActivity activity;

    GestureCheckDialogListener(MainFunctionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.prefs = activity.getSharedPreferences(MainFunctionActivity.preferenceName, 0);
        String username = activity.prefs.getString("uname", null);
        // The key is the user name plus "_gesturesMd5"; if "uname" is absent Java concatenation
        // yields "null_gesturesMd5", which is then looked up.
        String md5Gestures = activity.prefs.getString(username + "_gesturesMd5", null);
        // Each edit is committed synchronously, so the values are written before the next screen
        // starts and reads them.
        activity.prefs.edit().putBoolean("thirdpartyjump", false).commit();
        activity.prefs.edit().putString("thirdpartyfilePath", "").commit();

        if (AppUtils.isEmpty(md5Gestures)) {
            activity.prefs.edit().putInt("gestureFlag", 1).commit();
            Intent aIntent = new Intent(activity, NewLoginActivity.class);
            activity.startActivity(aIntent);
            activity.finish();
        } else {
            Intent aIntent = new Intent(activity, GestureVerifyActivity.class);
            activity.prefs.edit().putInt("gestureFlag", 1).commit();
            activity.startActivity(aIntent);
            activity.finish();
        }
    }
}
