/*
 * Opens a tapped entry of the downloaded-PDF list in the PDF viewer. The row's PDFPath becomes a
 * file URI, and AppUtils.createPdfIntent builds the intent. The activity's login name, user id and
 * server URL are added to it as extras.
 */
package com.dratetro.azt.asignon;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

import org.melrodex.pdfdroid.analysis.AppUtils;

/**
 * 已下载的PDF列表点击事件
 */
final class FileItemClickListener
        implements AdapterView.OnItemClickListener
{

    final MainFileExpandActivity activity;

    FileItemClickListener(MainFileExpandActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id)
    {

        Map<String, Object> currentMap = activity.pdfList.get(position);
        String uri = currentMap.get("PDFPath").toString();
        Log.d("hexy", "uriStr--->" + uri);

        Uri uri2 = Uri.parse("file://" + uri);
        Intent intent = AppUtils.createPdfIntent(uri2, activity);

        // A fileFlag of "1" tags the launch as module 13, and any other value as module 2.
        if (activity.fileFlag.equals("1")) {
            intent.putExtra("module", "13");
        }
        else {
            intent.putExtra("module", "2");
        }
        intent.putExtra("docId", "");
        intent.putExtra("loginname", activity.account);
        intent.putExtra("userId", activity.userId);
        // 服务器地址
        intent.putExtra("conUrl", activity.conUrl);
        activity.startActivity(intent);
    }
}
