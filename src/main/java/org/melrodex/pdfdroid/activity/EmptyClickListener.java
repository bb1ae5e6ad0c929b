/*
 * Dialog button listener bound to the file management activity; its onClick ignores both the
 * dialog and the button index.
 */
package org.melrodex.pdfdroid.activity;

import android.content.DialogInterface;

final class EmptyClickListener
    implements DialogInterface.OnClickListener
{
	 final NewFileManageActivity activity;
    EmptyClickListener(NewFileManageActivity activity)
    {
    	 this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
    }
}
