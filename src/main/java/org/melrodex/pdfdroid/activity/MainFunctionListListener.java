/*
 * Callback for the file list on the main screen. openPdfFile builds a file URI from the row's
 * "PDFPath" and opens it through AppUtils.createPdfIntent with module "13", an empty docId and the
 * login details. openFunction hands the position to startBackgroundTask.
 */
package org.melrodex.pdfdroid.activity;

import android.content.Intent;
import android.net.Uri;

import java.util.Map;

import org.melrodex.pdfdroid.analysis.AppUtils;
import org.melrodex.pdfdroid.pdflist.FileListCallback;

final class MainFunctionListListener implements FileListCallback {

    final MainFunctionActivity activity;

    MainFunctionListListener(MainFunctionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void openPdfFile(int position) {
        Intent target = AppUtils.createPdfIntent(Uri.parse("file://" + ((Map<String, Object>)activity.menuItems.get(position)).get("PDFPath").toString()), activity);
        target.putExtra("module", "13");
        target.putExtra("docId", "");
        target.putExtra("loginname", activity.account);
        target.putExtra("userId", MainFunctionActivity.userId);
        target.putExtra("conUrl", activity.conUrl);
        activity.startActivity(target);
    }

    @Override
    public final void openFunction(int position) {
        activity.startBackgroundTask(position);
    }

}
