/*
 * Applies the outcome of a PDF deletion on the handler's thread. Message 0 removes the row at the
 * bundled position from pdfList and refreshes the adapter, and message 1 shows a deletion-failed
 * hint. Other codes are ignored.
 */
package com.dratetro.azt.asignon;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import org.melrodex.ui.viewer.HintMessage;

/**
 * 从已下载PDF的列表中移除一项并刷新
 */
final class FileListHandler
        extends Handler
{

    final MainFileExpandActivity activity;

    FileListHandler(MainFileExpandActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg)
    {
        switch (msg.what) {
            case 0:
                Bundle bundle1 = msg.getData();
                int positionPdf1 = bundle1.getInt("position");
                activity.pdfList.remove(positionPdf1);
                activity.adapter.notifyDataSetChanged();
                break;
            case 1:
                HintMessage.presentation(activity, "删除失败");
                break;
        }
    }
}
