/*
 * Text watcher that keeps an EditTextWithPwd reference but never reads it. All three callbacks are
 * empty, so the text changes it sees trigger nothing.
 */
package org.melrodex.pdfdroid.pdflist;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 密码输入框
 *
 */
final class PasswordFieldWatcher implements TextWatcher {

    final EditTextWithPwd passwordField;

    PasswordFieldWatcher(EditTextWithPwd pwdField) {
        this.passwordField = pwdField;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // 空方法一
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // 空方法二
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // 空方法三
    }
}
