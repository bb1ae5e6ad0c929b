/*
 * Has only the constructor that layout inflation calls. Each instance adds its own
 * PasswordFieldWatcher.
 */
package org.melrodex.pdfdroid.pdflist;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 密码输入框
 */
public class EditTextWithPwd extends EditText {

    public EditTextWithPwd(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new PasswordFieldWatcher(this));
    }
}
