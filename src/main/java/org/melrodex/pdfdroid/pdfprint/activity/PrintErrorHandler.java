/*
 * Turns a what=1 message into a notification: it reads the "ex" string from the message's data
 * bundle, puts a fixed prefix before it and passes the result to the activity's showNotification.
 * Every other what value is ignored.
 */
package org.melrodex.pdfdroid.pdfprint.activity;

import android.os.Handler;
import android.os.Message;

final class PrintErrorHandler extends Handler
{
    PrintErrorHandler(PDFPrintSetActivity activity1)
    {
        activity = activity1;
    }

    public final void handleMessage(Message message)
    {
        switch(message.what)
        {
        default:
            return;

        case 1: 
            String s = message.getData().getString("ex");
            activity.showNotification((new StringBuilder("\u8FDE\u63A5\u6253\u5370\u673A\u5F02\u5E38\uFF1A")).append(s).toString());
            break;
        }
    }

    final PDFPrintSetActivity activity;
}
