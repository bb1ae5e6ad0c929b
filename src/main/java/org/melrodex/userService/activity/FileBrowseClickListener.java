/*
 * Opens BrowserActivity with the extra "file" = "1" and request code 0. The chosen path comes back
 * through ServiceFunctionActivity.onActivityResult, which writes it into the path field when the
 * result code is 1.
 */
package org.melrodex.userService.activity;

import android.content.Intent;
import android.view.View;

import org.melrodex.ui.library.BrowserActivity;

final class FileBrowseClickListener implements View.OnClickListener {

    FileBrowseClickListener(final ServiceFunctionActivity activity) {
        this.activity = activity;
    }

    private final ServiceFunctionActivity activity;

    public final void onClick(final View create) {
        Intent intent = new Intent();
        intent.setClass(activity, BrowserActivity.class);
        intent.putExtra("file", "1");
        activity.startActivityForResult(intent, 0);

    }

}
