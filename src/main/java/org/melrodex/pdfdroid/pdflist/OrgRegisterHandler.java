/*
 * Turns result codes posted to an OrgRegisterActivity into UI. Each message first cancels the
 * activity's progress dialog. Fixed errors show a string resource. Code 15 shows the server's
 * reason and closes the screen on success, and code 16 either starts the actual registration
 * request or reports a duplicate account name. Codes with no case only close the dialog.
 */
package org.melrodex.pdfdroid.pdflist;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.dratetro.azt.asignon.R;

import org.melrodex.ui.viewer.HintMessage;

/**
 * 机构注册响应处理器
 */
final class OrgRegisterHandler extends Handler {
    final OrgRegisterActivity activity;

    OrgRegisterHandler(OrgRegisterActivity orgRegisterActivity) {
        activity = orgRegisterActivity;
    }

    @Override
    public final void handleMessage(Message message) {
        if (activity.progressDialog != null) {
            activity.progressDialog.cancel();
        }
        switch (message.what) {
            case 6:// 无登陆地址
                String submitUrl = activity.getString(R.string.no_url);
                HintMessage.presentation(activity, submitUrl);
                break;
            case 10:// 无SD卡
                String not_sdcard = activity.getString(R.string.no_sdcard);
                HintMessage.presentation(activity, not_sdcard);
                break;
            case 9:
                String parameter = activity.getString(R.string.pdf_data);
                HintMessage.presentation(activity, parameter);
                break;
            // The server's "reason" text is always shown. The activity finishes only when "flag"
            // is "0", so on any other flag the user stays on the form.
            case 15:
                Bundle b = message.getData();
                String reason = b.getString("reason");
                HintMessage.presentation(activity, reason);
                String flag = b.getString("flag");
                if ("0".equals(flag)) {
                    activity.finish();
                }
                break;
            // Code 24 shows R.string.content here, not the unknown_error string the login handlers
            // use for 24.
            case 24:
                String isNull = activity.getString(R.string.content);
                HintMessage.presentation(activity, isNull);
                break;
            case 16:
                // 检测账号是否重名
                Bundle data = message.getData();
                String lflag = data.getString("flag");
                String accNum = data.getString("userAccountregister");
                String phone = data.getString("phoneregister");
                String password = data.getString("password");

                String orgName = data.getString("orgNamregister");
                String businessNum = data.getString("businessNumregister");
                String emailNum = data.getString("emailNumregister");

                // "flag" must be present, because equals is called on it. "0" means the account
                // name is free.
                if (lflag.equals("0")) {
                    // The arguments go in the order startRegisterRequest takes them, with email
                    // before business number, unlike the order they are read above.
                    OrgRegisterActivity.startRegisterRequest(activity, accNum, phone, password, orgName, emailNum, businessNum);
                } else {
                    String info = "账号重名，请修改后提交";
                    HintMessage.presentation(activity, info);
                }
                break;
        }
    }
}
