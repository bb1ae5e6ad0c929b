/*
 * Takes the row map that PDFFileListActivity.buildListData built and reads its "info" entry, the
 * file's absolute path. It opens that file through openViewer with the activity's current sign
 * URL, login and certificate fields and an empty draw value.
 */
package org.melrodex.testbutton;

import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

final class FileItemClickListener implements AdapterView.OnItemClickListener
{
    FileItemClickListener(PDFFileListActivity activity1)
    {
        activity = activity1;
    }

    public final void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        HashMap map = (HashMap)adapterview.getItemAtPosition(i);
        String s = map.get("info").toString().trim();
        activity.openViewer(activity,activity.signUrl,s,activity.loginName,activity.userId,activity.loggedIn,activity.signCertPath,activity.signCertPassword,"");
    }

    final PDFFileListActivity activity;
}
