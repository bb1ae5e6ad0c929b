/*
 * Handles a tap on the popup's outer area by showing a short toast that says tapping outside
 * closes the window. Nothing else happens on this tap.
 */
package org.melrodex.pdfdroid.pdflist;

import android.view.View;
import android.widget.Toast;

/**
 * 点击弹窗外部区域的监听器
 */
final class OutsideClickCloseListener implements View.OnClickListener {
    final SelectPicPopupWindow window;

    OutsideClickCloseListener(SelectPicPopupWindow w) {
        this.window = w;
    }

    @Override
    public final void onClick(View v) {
        Toast.makeText(this.window.getApplicationContext(), "提示：点击窗口外部关闭窗口！",
                Toast.LENGTH_SHORT).show();
    }
}
