/*
 * Validates the name and password fields passed in at construction. When both are filled and the
 * app is activated, it shows a progress dialog and calls UserFunctionActivity.startRegisterTask
 * with the trimmed values. An empty field shows a hint; if the app is not activated, a refresh
 * message goes to the activity handler instead.
 */
package org.melrodex.user.activity;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.EditText;

import com.dratetro.azt.asignon.R;

import org.melrodex.pdfdroid.analysis.AppUtils;
import org.melrodex.ui.viewer.HintMessage;

final class UserLoginClickListener implements View.OnClickListener {
    final UserFunctionActivity activity;

    private final EditText userNameField;

    private final EditText passwordField;

    UserLoginClickListener(UserFunctionActivity activity,
                           EditText userNameField, EditText passwordField) {
        this.activity = activity;
        this.userNameField = userNameField;
        this.passwordField = passwordField;
    }

    @Override
    public final void onClick(View v) {
        String loginName = userNameField.getText().toString().trim();
        String loginPwd = passwordField.getText().toString().trim();

        boolean isInputValid = false;
        // The name is checked first, so when both fields are empty only the name hint appears.
        if (AppUtils.isEmpty(loginName)) {
            HintMessage.presentation(activity, activity.getString(R.string.unameregister));
        } else if (AppUtils.isEmpty(loginPwd)) {
            HintMessage.presentation(activity, activity.getString(R.string.upasswordregister));
        } else {
            isInputValid = true;
        }

        if (isInputValid) {
            if (AppUtils.isActivated(activity)) {
                // The dialog is created non-cancelable and then made cancelable, so the user can
                // dismiss it while the task runs.
                activity.progressDialog = ProgressDialog.show(activity, activity
                        .getString(R.string.usercancel), activity.getString(R.string.wait),
                        true, false);
                activity.progressDialog.setCancelable(true);
                UserFunctionActivity.startRegisterTask(activity, loginName, loginPwd);
            } else {
                AppUtils.sendRefreshMessage(activity.handler);
            }
        }
    }
}
