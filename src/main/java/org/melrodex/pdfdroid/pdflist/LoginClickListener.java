/*
 * Click listener that calls LoginActivity.showLoginView on every click, whichever view was
 * clicked.
 */
package org.melrodex.pdfdroid.pdflist;

import android.view.View;

final class LoginClickListener implements View.OnClickListener
{
    final LoginActivity loginActivity;

    LoginClickListener(LoginActivity activity)
    {
        loginActivity = activity;
    }

    public final void onClick(View view)
    {
        loginActivity.showLoginView();
    }
}
