/*
 * Login button click handler that passes all work to LoginActivity.showOrgCodingMenu and reads no
 * input itself.
 */
package org.melrodex.pdfdroid.pdflist;

import android.view.View;

/**
 * 登录按钮监听器
 *
 */
final class LoginButtonListener implements View.OnClickListener {

    final LoginActivity activity;

    LoginButtonListener(LoginActivity ctx) {
        this.activity = ctx;
    }

    @Override
    public final void onClick(View v) {
        activity.showOrgCodingMenu();
    }

}
