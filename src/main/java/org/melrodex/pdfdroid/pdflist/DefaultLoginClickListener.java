/*
 * Button handler that calls handleLoginResult with empty strings, false, the activity's connUrl
 * and a null last argument.
 */
package org.melrodex.pdfdroid.pdflist;

import android.view.View;

/**
 * 默认登录点击监听器
 *
 */
final class DefaultLoginClickListener implements View.OnClickListener {

    final LoginActivity activity;

    DefaultLoginClickListener(LoginActivity ctx) {
        this.activity = ctx;
    }

    @Override
    public final void onClick(View v) {
        activity.handleLoginResult("", "", false, activity.connUrl, "", null);
    }

}
