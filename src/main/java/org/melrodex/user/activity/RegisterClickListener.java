/*
 * Validates the registration form when its button is clicked. Checks run in order: user name
 * present, phone present, phone format valid, and the first failure shows one hint and stops.
 * Valid input on an activated device opens a progress dialog. When the device is not activated, a
 * refresh message goes to the activity's handler instead.
 */
package org.melrodex.user.activity;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.EditText;

import com.dratetro.azt.asignon.R;

import org.melrodex.pdfdroid.analysis.AppUtils;
import org.melrodex.avatar.FormValidator;
import org.melrodex.ui.viewer.HintMessage;

final class RegisterClickListener implements View.OnClickListener {

    private final EditText phoneInput;
    final UserFunctionActivity activity;

    RegisterClickListener(UserFunctionActivity activity, EditText phoneInput) {
        this.activity = activity;
        this.phoneInput = phoneInput;
    }

    @Override
    public final void onClick(View v) {
        String userName = activity.registerNameEdit.getText().toString().trim();
        String phone = phoneInput.getText().toString().trim();

        if (AppUtils.isEmpty(userName)) {
            HintMessage.presentation(activity, activity.getString(R.string.unameregister));
        } else if (AppUtils.isEmpty(phone)) {
            HintMessage.presentation(activity, activity.getString(R.string.phone));
        } else if (!AppUtils.isEmpty(phone) && !FormValidator.isMobileNumber(phone)) {
            HintMessage.presentation(activity, activity.getString(R.string.phone_error));
        } else if (AppUtils.isActivated(activity)) {
            AppUtils.isTablet(activity);
            AppUtils.getDeviceUuid(activity);
            // The dialog is indeterminate and created non-cancelable, then made cancelable on the
            // next line, so the back key can close it. It is stored on the activity so the
            // activity's handler can cancel it later.
            activity.progressDialog = ProgressDialog.show(activity,
                activity.getString(R.string.user_register), activity.getString(R.string.wait), true, false);
            activity.progressDialog.setCancelable(true);
        } else {
            AppUtils.sendRefreshMessage(activity.handler);
        }
    }
}
