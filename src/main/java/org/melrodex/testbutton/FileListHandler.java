/*
 * Receives the file scan's result. Any message first cancels the loading dialog if one exists, and
 * what=1 then rebuilds the list. Because refreshList touches the ListView, this handler must run
 * on the UI thread's looper.
 */
package org.melrodex.testbutton;

import android.os.Handler;
import android.os.Message;

final class FileListHandler extends Handler
{
    FileListHandler(PDFFileListActivity activity1)
    {
        activity = activity1;
    }

    public final void handleMessage(Message message)
    {
        if(activity.loadingDialog != null)
            activity.loadingDialog.cancel();
        switch(message.what)
        {
        default:
            return;

        case 1: 
            activity.refreshList();
            break;
        }
    }

    final PDFFileListActivity activity;
}
