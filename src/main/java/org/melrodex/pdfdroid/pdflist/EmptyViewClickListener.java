/*
 * No-op view click listener: onClick changes nothing and the stored LoginActivity reference is not
 * read.
 */
package org.melrodex.pdfdroid.pdflist;

import android.view.View;

/**
 * 空方法：点击监听
 *
 */
final class EmptyViewClickListener implements View.OnClickListener {

    final LoginActivity activity;

    EmptyViewClickListener(LoginActivity ctx) {
        this.activity = ctx;
    }

    @Override
    public final void onClick(View v) {
        // 空方法五
    }

}
