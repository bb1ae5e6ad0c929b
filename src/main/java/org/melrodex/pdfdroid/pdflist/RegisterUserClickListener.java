/*
 * Submits a device-binding registration. It reads the name and phone and shows a hint at the first
 * empty one. Otherwise it calls startOperation with code 1, the name, phone and organisation. When
 * the app is not activated, it sends a refresh message to the activity's handler.
 */
package org.melrodex.pdfdroid.pdflist;

import android.view.View;
import android.widget.EditText;

import com.dratetro.azt.asignon.R;

import org.melrodex.pdfdroid.analysis.AppUtils;
import org.melrodex.ui.viewer.HintMessage;

/**
 * 用户注册（设备绑定）提交
 */
final class RegisterUserClickListener implements View.OnClickListener
{
    final LoginActivity loginActivity;

    private final EditText phoneEdit;

    RegisterUserClickListener(LoginActivity activity, EditText phoneText)
    {
        loginActivity = activity;
        phoneEdit = phoneText;
    }

    public final void onClick(View view)
    {
        String name = loginActivity.registerNameEditText.getText().toString().trim();
        String phone = phoneEdit.getText().toString().trim();
        String orgCode = loginActivity.userOrgTextView.getText().toString().trim();
        // The R.string.NULL placeholder means no organisation, so an empty string is sent in its
        // place.
        if (loginActivity.getString(R.string.NULL).equals(orgCode))
            orgCode = "";
        if ("".equals(name))
        {
            HintMessage.presentation(loginActivity, loginActivity.getString(R.string.unameregister));
        } else
        if ("".equals(phone))
        {
            HintMessage.presentation(loginActivity, loginActivity.getString(R.string.input_user_phone));
        } else
        if (AppUtils.isActivated(loginActivity))
        {
            loginActivity.startOperation("1", name, phone, "", orgCode, "", null, "");
        } else
        {
            AppUtils.sendRefreshMessage(loginActivity.handler);
        }
    }
}
