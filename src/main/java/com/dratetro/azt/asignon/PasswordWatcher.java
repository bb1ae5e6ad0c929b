/*
 * Shows the password field's clear icon while the field holds text and hides it when the field is
 * empty. Only onTextChanged acts, and it reads the field itself rather than the callback
 * arguments. INVISIBLE keeps the icon's layout space.
 */
package com.dratetro.azt.asignon;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 监控密码框
 */
final class PasswordWatcher
        implements TextWatcher
{

    final LoginActivity activity;

    PasswordWatcher(LoginActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable arg0)
    {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after)
    {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
        // 监控密码框
        if (activity.passwordInput.getText().toString().equals("")) {
            activity.passwordDeleteImg.setVisibility(View.INVISIBLE);
        }
        else {
            activity.passwordDeleteImg.setVisibility(View.VISIBLE);
        }
    }
}
