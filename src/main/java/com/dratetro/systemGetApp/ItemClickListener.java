/*
 * Callback contract that reports a clicked view together with its list position.
 */
package com.dratetro.systemGetApp;

import android.view.View;

public interface ItemClickListener
{

    void onClick(View view, int position);
}
