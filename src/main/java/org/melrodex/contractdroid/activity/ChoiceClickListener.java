/*
 * Stores the index of the tapped menu choice in the ContractDownLoadManageActivity's itemCount
 * field. The click does nothing else, so the activity has to read that field later to act on it.
 */
package org.melrodex.contractdroid.activity;

import android.content.DialogInterface;

/**
 * 菜单选项点击事件.
 */
final class ChoiceClickListener implements DialogInterface.OnClickListener {
    /**
     * 外部类的一个引用.
     */
    final ContractDownLoadManageActivity activity;

    /**
     * 构造函数.
     *
     * @param activity 主Activity
     */
    ChoiceClickListener(final ContractDownLoadManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // 选中的项数
        activity.itemCount = which;
    }

}
