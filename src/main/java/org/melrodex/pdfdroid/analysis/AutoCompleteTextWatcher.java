/*
 * Drives suggestion requests from typing. beforeTextChanged remembers the old text, and
 * afterTextChanged acts only if the text really changed. Clearing the field re-enables suggestions
 * and hides the popup; otherwise, while suggestions are enabled, a request goes to the listener
 * once the text has at least three characters.
 */
package org.melrodex.pdfdroid.analysis;

import android.text.Editable;
import android.text.TextWatcher;

final class AutoCompleteTextWatcher implements TextWatcher {
    final FileAutoCompleteTextView owner;

    AutoCompleteTextWatcher(FileAutoCompleteTextView owner) {
        this.owner = owner;
    }

    public void afterTextChanged(Editable sign) {
        if (!this.owner.lastText.toString().equals(sign.toString())) {
            if (sign.length() == 0) {
                this.owner.suggestionsEnabled = true;
                this.owner.removePopup();
                this.owner.showScroll();
                this.owner.suggestionAdapter.notifyDataSetInvalidated();
            } else if (this.owner.suggestionsEnabled && sign.length() > 2) {
                this.owner.listener.requestSuggestions();
            }

        }
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (this.owner.listener != null) {
            this.owner.lastText = s.toString();
        }

    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
