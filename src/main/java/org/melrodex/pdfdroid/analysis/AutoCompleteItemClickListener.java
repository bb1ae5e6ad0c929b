/*
 * Applies a tapped suggestion: it copies the text into the owner, takes the popup out of whichever
 * container holds it, shows the scroll view again and asks the listener to search.
 */
package org.melrodex.pdfdroid.analysis;

import android.view.View;
import android.widget.AdapterView;

final class AutoCompleteItemClickListener implements AdapterView.OnItemClickListener {
    final FileAutoCompleteTextView owner;

    AutoCompleteItemClickListener(FileAutoCompleteTextView owner) {
        this.owner = owner;
    }

    public void onItemClick(AdapterView parent, View view, int position, long id) {
        String p = (String) this.owner.suggestions.get(position);
        // Suggestions are switched off before setText, so the text change this causes does not
        // request a new list; emptying the field switches them back on.
        this.owner.suggestionsEnabled = false;
        this.owner.setText(p);
        if (this.owner.aboveMode) {
            this.owner.containerAbove.removeView(this.owner.popupView);
            this.owner.showScroll();
            this.owner.suggestionAdapter.notifyDataSetInvalidated();
        } else {
            this.owner.containerBelow.removeView(this.owner.popupView);
            this.owner.showScroll();
            this.owner.suggestionAdapter.notifyDataSetInvalidated();
        }
        this.owner.listener.search();

    }
}
