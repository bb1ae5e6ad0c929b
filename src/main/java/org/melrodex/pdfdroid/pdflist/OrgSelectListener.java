/*
 * Applies a choice from the group list dialog. The chosen name is shown in the activity's
 * userOrgTextView, and the chosen position (not the name) is saved as a string under "OrgCoding".
 * Picking the third entry stores "2". The dialog is then cancelled.
 */
package org.melrodex.pdfdroid.pdflist;

import android.content.DialogInterface;

/**
 * 群组选择对话框点击监听
 */
final class OrgSelectListener implements DialogInterface.OnClickListener {
    final LoginActivity activity;
    private final String[] items;

    OrgSelectListener(LoginActivity loginActivity, String[] groupNames) {
        activity = loginActivity;
        items = groupNames;
    }

    @Override
    public final void onClick(DialogInterface dialog, int selectedIndex) {
        String selectedGroup = items[selectedIndex];
        activity.userOrgTextView.setText(String.valueOf(selectedGroup));
        activity.prefs.edit().putString("OrgCoding", String.valueOf(selectedIndex)).commit();
        dialog.cancel();
    }
}
