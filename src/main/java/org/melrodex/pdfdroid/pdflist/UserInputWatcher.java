/*
 * Text watcher attached to an EditTextWithUser field. None of its three callbacks acts on the text
 * yet.
 */
package org.melrodex.pdfdroid.pdflist;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 用户输入变更监听器
 */
final class UserInputWatcher implements TextWatcher {
    final EditTextWithUser editText;

    UserInputWatcher(EditTextWithUser e) {
        this.editText = e;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // 文本变更时的处理（当前为空实现）
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // 文本变更前的处理（当前为空实现）
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // 文本变更后的处理（当前为空实现）
    }
}
