/*
 * Click listener that, like LoginClickListener, calls LoginActivity.showLoginView on every click
 * regardless of the view.
 */
package org.melrodex.pdfdroid.pdflist;

import android.view.View;

final class LoginRefreshListener implements View.OnClickListener
{
    final LoginActivity loginActivity;

    LoginRefreshListener(LoginActivity activity)
    {
        loginActivity = activity;
    }

    public final void onClick(View view)
    {
        loginActivity.showLoginView();
    }
}
