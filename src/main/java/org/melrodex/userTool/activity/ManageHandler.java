/*
 * Main-thread handler that turns message codes from ManageToolActivity's workers into user
 * feedback. Any message first closes the activity's progress dialog if one is set. Code 1 advances
 * a per-file progress bar held by the activity's DownLoadUtil; codes 5, 6, 9, 10, 11, 12, 24 and
 * 25 each show one localized hint; 16 shows a seal image or the server's note; 18 reports a
 * password change and then, like 23, continues to a shared check of the "falg" extra.
 */
package org.melrodex.userTool.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.dratetro.azt.asignon.R;

import org.melrodex.pdfdroid.analysis.AppUtils;
import org.melrodex.ui.viewer.HintMessage;

final class ManageHandler extends Handler {
    final ManageToolActivity activity;

    ManageHandler(ManageToolActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        // Runs before the switch, so every message, even one with an unknown code, closes the wait
        // dialog that CertPasswordListener opens for the seal test.
        if (this.activity.progressDialog != null) {
            this.activity.progressDialog.cancel();
        }
        switch (message.what) {
        // 下载进度
        case 1: {
            // For code 1, obj is the path looked up in DownLoadUtil.getProgressBars() and arg1 is
            // the amount to add to that bar.
            String path = (String) message.obj;
            int step = message.arg1;
            ProgressBar ps = (ProgressBar) activity.downloader.getProgressBars().get(path);
            // A path with no registered bar is ignored.
            if (ps != null) {
                ps.incrementProgressBy(step);
                // Reaching the bar's maximum means the file is complete: a toast is shown, the bar
                // is hidden, and the downloader's entry for the path is cleared.
                if (ps.getProgress() == ps.getMax()) {
                    Toast.makeText(this.activity, "下载完成！", Toast.LENGTH_SHORT).show();
                    ps.setVisibility(View.GONE);
                    activity.downloader.clear(path);
                    return;
                }
            }
            return;
        }
        // 空内容
        case 5: {
            String noContent = this.activity.getString(R.string.content);
            HintMessage.presentation(this.activity, noContent);
            return;
        }
        // 没有可用URL
        case 6: {
            String noUrl = this.activity.getString(R.string.no_url);
            HintMessage.presentation(this.activity, noUrl);
            return;
        }
        // PDF验章
        case 9: {
            String pdfData = this.activity.getString(R.string.pdf_data);
            HintMessage.presentation(this.activity, pdfData);
            return;
        }
        case 10: {
            String noSdcard = this.activity.getString(R.string.no_sdcard);
            HintMessage.presentation(this.activity, noSdcard);
            return;
        }
        // 测试通过
        case 11: {
            String testSuccess = this.activity.getString(R.string.test_succeed);
            HintMessage.presentation(this.activity, testSuccess);
            return;
        }
        // 协议头为空
        case 12: {
            String noContentIntent = this.activity.getString(R.string.no_content_intent);
            HintMessage.presentation(this.activity, noContentIntent);
            return;
        }
        // 印章图像
        case 16: {
            Bundle data = message.getData();
            // The key "falg" must match the spelling SealRunnable uses when it fills the bundle;
            // changing only one side breaks the lookup.
            String sealNote = data.getString("falg");
            byte[] imageByte = data.getByteArray("sealImage");
            // Even with a success note, a missing or empty image is reported as a seal-image
            // failure; a non-success note is shown as the message itself.
            if (AppUtils.isSuccessResponse(sealNote)) {
                if (imageByte != null && imageByte.length > 0) {
                    this.activity.showImageDialog(this.activity, ManageToolActivity.decodeBitmap(imageByte));
                    return;
                }
                String noSealImage = this.activity.getString(R.string.seal_Image_failure);
                HintMessage.presentation(this.activity, noSealImage);
                return;
            }
            HintMessage.presentation(this.activity, sealNote);
            return;
        }
        // 取证口令修改
        case 18: {
            String alertNote = message.getData().getString("falg");
            if (AppUtils.isSuccessResponse(alertNote)) {
                String alertPwdSuccess = this.activity.getString(R.string.alert_pwd_succeed);
                HintMessage.presentation(this.activity, alertPwdSuccess);
                // Uses break, not return, so the shared "falg" check after the switch also runs
                // for this code.
                break;
            }
            HintMessage.presentation(this.activity, alertNote);
            break;
        }
        // Code 23 shows nothing itself and only reaches the shared check after the switch.
        case 23:
            break;
        // 未知错误
        case 24: {
            String unknow = this.activity.getString(R.string.unknown_error);
            HintMessage.presentation(this.activity, unknow);
            return;
        }
        // XML字段个数异常
        case 25: {
            String xmlException = this.activity.getString(R.string.found_xml_Exception);
            HintMessage.presentation(this.activity, xmlException);
            return;
        }
        // Unknown codes return silently, after the progress dialog has already been closed.
        default:
            return;
        }
        // Reached only from codes 18 and 23: "1" shows the server-error hint, "error" shows the
        // incomplete-PDF hint, and any other value adds nothing.
        String falgString = message.getData().getString("falg");
        if ("1".equals(falgString)) {
            // 服务器异常
            String serveException = this.activity.getString(R.string.serve_Exception);
            HintMessage.presentation(this.activity, serveException);
        } else if ("error".equals(falgString)) {
            // PDF文件不完整
            String pdfIncomplete = this.activity.getString(R.string.pdf_data_incomplete);
            HintMessage.presentation(this.activity, pdfIncomplete);
        }
    }
}
