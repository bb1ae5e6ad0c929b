/*
 * Validates the login form and starts login through LoginActivity.startOperation. The full account
 * is the typed name plus the separator and organization code shown in two of the activity's text
 * views. It is stored on loginActivity.loginAccount before validation, so even a rejected attempt
 * updates it.
 */
package org.melrodex.pdfdroid.pdflist;

import android.view.View;
import android.widget.EditText;

import com.dratetro.azt.asignon.R;

import org.melrodex.pdfdroid.analysis.AppUtils;
import org.melrodex.ui.viewer.HintMessage;

final class LoginSubmitListener implements View.OnClickListener
{
    final LoginActivity loginActivity;

    private final EditText nameEdit;

    private final EditText passwordEdit;

    private final String type;

    LoginSubmitListener(LoginActivity activity, EditText nameText, EditText passwordText, String loginType)
    {
        loginActivity = activity;
        nameEdit = nameText;
        passwordEdit = passwordText;
        type = loginType;
    }

    public final void onClick(View view)
    {
        boolean valid = true;
        String name = nameEdit.getText().toString().trim();
        String password = passwordEdit.getText().toString().trim();
        String separator = loginActivity.userTextView.getText().toString().trim();
        String orgCode = loginActivity.userOrgTextView.getText().toString().trim();
        // An organization code equal to the NULL string resource means there is none. For example,
        // name "user1", separator "@" and code "0101" give "user1@0101", while the NULL value
        // gives just "user1".
        if(!loginActivity.getString(R.string.NULL).equals(orgCode))
            loginActivity.loginAccount = name.concat(separator).concat(orgCode);
        else
            loginActivity.loginAccount = name;
        // Only the first missing field is reported, and name is checked before password.
        if (name == null || "".equals(name))
        {
            HintMessage.presentation(loginActivity, loginActivity.getString(R.string.unameregister));
            valid = false;
        } else
        if (password == null || "".equals(password))
        {
            HintMessage.presentation(loginActivity, loginActivity.getString(R.string.upasswordregister));
            valid = false;
        }
        if (valid)
        {
            // When the app is not activated, a refresh message goes to the activity's handler
            // instead of a login.
            if (AppUtils.isActivated(loginActivity))
                loginActivity.startOperation(type, loginActivity.loginAccount, password, "", "", "", null, "");
            else
                AppUtils.sendRefreshMessage(loginActivity.handler);
        }
    }
}
