/*
 * Second dialog button listener of the same shape: it keeps the details activity passed in and
 * ignores every click, whatever the button index.
 */
package org.melrodex.pdfdroid.activity;

import android.content.DialogInterface;

final class DismissDetailsListenerAlt
    implements DialogInterface.OnClickListener
{
    final FileDownLoadDetailsActivity activity;

    DismissDetailsListenerAlt(FileDownLoadDetailsActivity his)
    {
        activity = his;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
    }
}
