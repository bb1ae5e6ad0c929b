/*
 * Writes the spinner position into LoginActivity.orgCode as text.
 */
package org.melrodex.pdfdroid.pdflist;

import android.view.View;
import android.widget.AdapterView;

/**
 * 选择证书类型：0为提示项，1机构证书，2个人证书
 */
final class CertTypeSelectedListener implements AdapterView.OnItemSelectedListener
{
    final LoginActivity loginActivity;

    CertTypeSelectedListener(LoginActivity activity)
    {
        loginActivity = activity;
    }

    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id)
    {
        // Position 2 gives "2". Position 0 sets an empty string, not null.
        loginActivity.orgCode = position == 0 ? "" : String.valueOf(position);
    }

    /**
     * orgCode keeps its last value.
     */
    public final void onNothingSelected(AdapterView<?> parent)
    {
    }
}
