package org.melrodex.pdfdroid.analysis;

import android.text.Editable;
import android.text.TextWatcher;

final class AutoCompleteTextWatcher implements TextWatcher {
    final FileAutoCompleteTextView owner;

    AutoCompleteTextWatcher(FileAutoCompleteTextView owner) {
        this.owner = owner;
    }

    public void afterTextChanged(Editable sign) {
        if (!this.owner.lastText.toString().equals(sign) && sign.length() > 2) {
            if (sign.length() == 0) {
                this.owner.suggestionsEnabled = true;
                this.owner.removePopup();
                this.owner.showScroll();
                this.owner.suggestionAdapter.notifyDataSetInvalidated();
            }

        }
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (this.owner.listener != null) {
            this.owner.lastText = s;
        }

    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
