/*
 * Runs on a background thread. When SignRequestBuilder reports external storage mounted, it walks
 * the activity's rootPath with scanPdfFiles, which fills fileList, then sends what=1 to the
 * activity's handler so the list is shown on the UI thread. If storage is not mounted, no message
 * is sent and the loading dialog stays until the user cancels it.
 */
package org.melrodex.testbutton;

import android.os.Bundle;
import android.os.Message;

import java.io.File;

import org.melrodex.pdfdroid.analysis.SignRequestBuilder;

final class ScanFilesTask
    implements Runnable
{

    ScanFilesTask(PDFFileListActivity activity1)
    {
        activity = activity1;
    }

    public final void run()
    {
        if(SignRequestBuilder.isExternalStorageMounted())
        {
            File file = new File(activity.rootPath);
            boolean flag = activity.scanPdfFiles(file);
            // scanPdfFiles returns true on every path, so this check always passes.
            if(flag)
            {
                Message message = activity.handler.obtainMessage();
                Bundle bundle = new Bundle();
                message.what = 1;
                activity.handler.sendMessage(message);
            }
        }
    }

    final PDFFileListActivity activity;
}
