/*
 * Runs natural-person registration results on the UI thread. Each message first cancels any
 * progress dialog, then shows a hint chosen by message.what. For code 16 it goes on to the real
 * registration request. For code 15 the activity closes on success.
 */
package org.melrodex.pdfdroid.pdflist;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.dratetro.azt.asignon.R;

import org.melrodex.ui.viewer.HintMessage;

final class RegisterResultHandler extends Handler {
  final HumanRegisterActivity activity;

  RegisterResultHandler(HumanRegisterActivity a)
  {
    this.activity = a;
  }

  @Override
  public final void handleMessage(Message msg)
  {
    // The dialog is cancelled for every code, including codes this switch ignores.
    if (this.activity.progressDialog != null)
    {
      this.activity.progressDialog.cancel();
    }
    Bundle b;
    String content;
    String flag;
    switch (msg.what) {
      case 9:
        content = this.activity.getString(R.string.pdf_data);
        HintMessage.presentation(this.activity, content);
        break;
      case 16:
        b = msg.getData();
        flag = b.getString("flag");
        String userAccountregister = b.getString("userAccountregister");
        String phoneregister = b.getString("phoneregister");
        String password = b.getString("password");
        String name = b.getString("name");
        String email = b.getString("email");
        // Flag "0" means the name is free, and the stored form values are sent on. Any other flag
        // shows the duplicate-name hint.
        if (flag.equals("0"))
        {
          // The email-carrying request is chosen only when isOrgRegister is set. Otherwise the
          // request is made without email.
          if (this.activity.isOrgRegister)
          {
            HumanRegisterActivity.startRegisterRequestWithEmail(
                    this.activity, userAccountregister, phoneregister, password, name, email);
          }
          else
          {
            HumanRegisterActivity.startRegisterRequest(
                    this.activity, userAccountregister, phoneregister, password, name);
          }
        }
        else
        {
          HintMessage.presentation(this.activity, "账号重名，请修改后提交");
        }
        break;
      case 6:
        HintMessage.presentation(this.activity, this.activity.getString(R.string.no_url));
        break;
      case 10:// 无SD卡
        HintMessage.presentation(this.activity, this.activity.getString(R.string.no_sdcard));
        break;
      case 5:
        this.activity.resetVerifyButton();
        HintMessage.presentation(this.activity, this.activity.getString(R.string.no_url));
        break;
        case 15:
            Bundle bundleac = msg.getData();
            final String reason = bundleac.getString("reason");
            flag = bundleac.getString("flag");
            // A missing flag counts as failure. The reason is shown and the verify button is reset
            // so the user can retry.
            if(null==flag||!flag.equals( "0")) {
              HintMessage.presentation(activity, reason);
                this.activity.resetVerifyButton();
            }else {
                // On success the activity finishes and the server's reason is still shown as a
                // hint.
                activity.finish();
              HintMessage.presentation(activity, reason);
            }

            break;
      case 24:
        content = this.activity.getString(R.string.content);
        HintMessage.presentation(this.activity, content);
        break;
      // Like 24 it shows the content string, but it also resets the verify button first.
      case 23:
        this.activity.resetVerifyButton();
        content = this.activity.getString(R.string.content);
        HintMessage.presentation(this.activity, content);
    }
  }
}
