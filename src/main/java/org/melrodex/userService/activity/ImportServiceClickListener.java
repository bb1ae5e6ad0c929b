/*
 * Imports a service list. It reads the file at the path in the path field, Base64-encodes its
 * bytes and stores them under "SerViceList" in "preferenceTest", replacing any earlier list. The
 * choice screen of ServiceFunctionActivity decodes that key. An empty path shows a hint and stores
 * nothing.
 */
package org.melrodex.userService.activity;

import android.view.View;

import com.dratetro.azt.asignon.R;

import org.melrodex.pdfdroid.analysis.AppUtils;
import org.melrodex.pdfdroid.analysis.ContractXmlParser;
import org.melrodex.pdfdroid.analysis.SignRequestBuilder;
import org.melrodex.ui.viewer.HintMessage;

final class ImportServiceClickListener implements View.OnClickListener {

    ImportServiceClickListener(final ServiceFunctionActivity activity) {
        this.activity = activity;
    }

    private final ServiceFunctionActivity activity;

    public final void onClick(final View create) {
        boolean isFlag = true;
        // 文件路径
        String filePathStr = activity.filePathEdit.getText().toString().trim();
        if (AppUtils.isEmpty(filePathStr)) {
            String names = activity.getString(R.string.no_service_path);
            HintMessage.presentation(activity, names);
            isFlag = false;
        }
        // isFlag is false only when the path was empty.
        if (isFlag) {

            byte[] pathContent = SignRequestBuilder
                    .readFileContentAlt(filePathStr);

            String newListData = ContractXmlParser
                    .encodeBase64String(pathContent);

            // 设置系统
            activity.prefs = activity.getSharedPreferences(activity.preferenceName, 0);
            // Replaces the whole list rather than merging with it; commit writes before the
            // success hint is shown.
            activity.prefs.edit().putString("SerViceList", newListData).commit();
            String names = activity.getString(R.string.service_import_succeed);
            HintMessage.presentation(activity, names);

        }

    }

}
