/*
 * Has only the constructor that layout inflation calls. Each instance adds its own
 * UserInputWatcher.
 */
package org.melrodex.pdfdroid.pdflist;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 用户名输入框
 */
public class EditTextWithUser extends EditText {

    public EditTextWithUser(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new UserInputWatcher(this));
    }
}
