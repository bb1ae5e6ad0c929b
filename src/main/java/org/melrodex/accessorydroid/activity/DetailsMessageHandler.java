/*
 * Handler for the details screen that turns message codes posted by its worker tasks into dialogs
 * or hint messages. Every message first cancels any open progressDialog, so whichever result
 * arrives ends the wait indicator. Code 1 passes the "falg" string to showRefuseSignDialog, and
 * the other listed codes show a fixed string resource through HintMessage.
 */
package org.melrodex.accessorydroid.activity;

import android.os.Handler;
import android.os.Message;

import com.dratetro.azt.asignon.R;

import org.melrodex.ui.viewer.HintMessage;

final class DetailsMessageHandler extends Handler {
    final AccessoryDownLoadDetailsActivity activity;

    DetailsMessageHandler(final AccessoryDownLoadDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        String msgstr = "";
        // This runs before the switch, so even codes with no case still dismiss the progress
        // dialog.
        if (activity.progressDialog != null) {
            activity.progressDialog.cancel();
        }
        // Codes without a case, such as 2, do nothing beyond cancelling the dialog.
        switch (msg.what) {
            case 1:
                msgstr = msg.getData().getString("falg");
                activity.showRefuseSignDialog(msgstr);
                break;
            case 3:// 无法获取文件内容
                msgstr = activity.getString(R.string.content);
                HintMessage.presentation(activity, msgstr);
                break;
            case 7:// 获取url或者urlhost错误
                msgstr = activity.getString(R.string.url_error);
                HintMessage.presentation(activity, msgstr);
                break;
            case 8:// 连接服务器异常
                msgstr = activity.getString(R.string.serve_Exception);
                HintMessage.presentation(activity, msgstr);
                break;
            case 9:// 无法获取xml数据
                msgstr = activity.getString(R.string.pdf_data);
                HintMessage.presentation(activity, msgstr);
                break;
            case 10:// 无法获取SD卡数据
                msgstr = activity.getString(R.string.no_sdcard);
                HintMessage.presentation(activity, msgstr);
                break;
            case 12:// 无法获取需要加载的文件信息
                msgstr = activity.getString(R.string.no_content_intent);
                HintMessage.presentation(activity, msgstr);
                break;
            case 23:
                msgstr = msg.getData().getString("falg");
                // Only "1" and "error" show a hint; any other flag, including a missing one, is
                // dropped.
                if ("1".equals(msgstr)) {
                    msgstr = activity.getString(R.string.serve_Exception);
                    HintMessage.presentation(activity, msgstr);
                } else if ("error".equals(msgstr)) {
                    msgstr = activity.getString(R.string.pdf_data_incomplete);
                    HintMessage.presentation(activity, msgstr);
                }
                break;
            case 24:// 未知错误错误
                msgstr = activity.getString(R.string.unknown_error);
                HintMessage.presentation(activity, msgstr);
                break;
        }
    }
}
