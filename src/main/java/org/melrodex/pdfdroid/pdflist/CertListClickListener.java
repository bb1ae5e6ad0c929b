/*
 * Click handler that asks its LoginActivity to show view "6".
 */
package org.melrodex.pdfdroid.pdflist;

import android.view.View;

/**
 * 打开证书下载界面（证书列表）
 */
final class CertListClickListener implements View.OnClickListener
{
    final LoginActivity loginActivity;

    CertListClickListener(LoginActivity activity)
    {
        loginActivity = activity;
    }

    public final void onClick(View view)
    {
        loginActivity.showView("6");
    }
}
