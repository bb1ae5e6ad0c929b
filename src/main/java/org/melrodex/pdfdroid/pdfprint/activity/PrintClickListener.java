/*
 * Reads the trimmed printer address and port from the activity's two edit fields. When both are
 * non-empty and the port parses as an integer, it starts a new thread running PrintTask, so the
 * connection check runs off the UI thread.
 */
package org.melrodex.pdfdroid.pdfprint.activity;

import android.view.View;

final class PrintClickListener implements android.view.View.OnClickListener {

    PrintClickListener(PDFPrintSetActivity activity1) {
        activity = activity1;
    }

    public final void onClick(View view) {
        String s = activity.printIpEdit.getText().toString().trim();
        String s1 = activity.printPortEdit.getText().toString().trim();
        if (s != null && !"".equals(s) && s1 != null && !"".contentEquals(s1)) {
            int i;
            try {
                i = Integer.parseInt(s1);
            } catch (NumberFormatException e) {
                // A non-numeric port such as "91a0" ends the click silently, with no thread and no
                // message.
                return;
            }
            (new Thread(new PrintTask(this, s, i))).start();
        }
    }

    final PDFPrintSetActivity activity;
}
