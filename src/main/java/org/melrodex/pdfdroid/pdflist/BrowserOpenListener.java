/*
 * Click listener that opens BrowserActivity for a result from LoginActivity. It passes the extra
 * "file" as "2" and request code 0, so the result returns to that activity.
 */
package org.melrodex.pdfdroid.pdflist;

import android.content.Intent;
import android.view.View;

import org.melrodex.ui.library.BrowserActivity;

final class BrowserOpenListener implements View.OnClickListener
{
    final LoginActivity loginActivity;

    BrowserOpenListener(LoginActivity activity)
    {
        loginActivity = activity;
    }

    public final void onClick(View view)
    {
        Intent intent = new Intent();
        intent.setClass(loginActivity, BrowserActivity.class);
        intent.putExtra("file", "2");
        loginActivity.startActivityForResult(intent, 0);
    }
}
