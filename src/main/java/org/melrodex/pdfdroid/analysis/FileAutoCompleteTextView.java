/*
 * An EditText that shows suggestions in a popup view placed inside a host LinearLayout, and hides
 * a separate scroll view while the popup is up. The constructor inflates the popup, binds its
 * ListView to an adapter over the shared suggestions list and registers the text watcher. The
 * watcher and the item click listener then read and change this view's package-private fields. The
 * scroll view, the container and the listener must be set before the user types, since those paths
 * dereference them.
 */
package org.melrodex.pdfdroid.analysis;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.dratetro.azt.asignon.R;

import java.util.ArrayList;

public class FileAutoCompleteTextView extends EditText {
    private LazyScrollView scrollView = null;
    CharSequence lastText;
    Context context = null;
    SuggestionListener listener = null;
    TextWatcher textWatcher = new AutoCompleteTextWatcher(this);
    /**
     * -2 and -1 are WRAP_CONTENT and MATCH_PARENT, so the popup is as wide as its content and as
     * tall as the container allows.
     */
    RelativeLayout.LayoutParams popupParams = new RelativeLayout.LayoutParams(-2, -1);
    View popupView = null;
    private ListView popupList = null;
    ArrayList suggestions = null;
    ArrayAdapter suggestionAdapter = null;
    LinearLayout containerAbove = null;
    LinearLayout containerBelow = null;
    boolean aboveMode = false;
    /**
     * Cleared when a suggestion is picked and set again when the text is emptied; while it is
     * false, typing requests no suggestions.
     */
    boolean suggestionsEnabled = true;

    public FileAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        if (this.popupView == null) {
            this.popupView = View.inflate(this.context, R.layout.popview, null);
        }

        if (this.popupList == null) {
            this.popupList = (ListView) this.popupView.findViewById(R.id.pop_listview);
            this.popupList.setItemsCanFocus(true);
            this.popupList.setOnItemClickListener(new AutoCompleteItemClickListener(this));
        }

        this.suggestions = new ArrayList();
        if (this.suggestionAdapter == null) {
            // The adapter holds this same list object, so setSuggestions refills it in place
            // rather than replacing it.
            this.suggestionAdapter = new ArrayAdapter(this.context, R.layout.list_item, R.id.list_item, this.suggestions);
        }

        this.popupList.setAdapter(this.suggestionAdapter);
        addTextChangedListener(this.textWatcher);
    }

    final void showScroll() {
        // 0 is View.VISIBLE; the 8 in hideScroll is View.GONE, which also gives up the view's
        // layout space.
        this.scrollView.setVisibility(0);
    }

    private void hideScroll() {
        this.scrollView.setVisibility(8);
    }

    public final void removePopup() {
        if (this.aboveMode) {
            this.containerAbove.removeView(this.popupView);
        } else {
            this.containerBelow.removeView(this.popupView);
        }
    }

    public final void setContainer(LinearLayout container) {
        this.containerBelow = container;
        this.aboveMode = false;
    }

    public final void setSuggestions(ArrayList sign) {
        // A null or empty list is ignored, leaving any popup that is already shown in place.
        if (sign != null && sign.size() > 0) {
            this.suggestions.clear();
            this.suggestions.addAll(sign);
            if (this.suggestions.size() > 0) {
                // The popup is removed before it is added again, because adding a view that
                // already has a parent throws IllegalStateException.
                removePopup();
                this.suggestionAdapter.notifyDataSetInvalidated();
                if (this.aboveMode) {
                    hideScroll();
                    this.containerAbove.addView(this.popupView, this.popupParams);
                } else {
                    hideScroll();
                    this.containerBelow.addView(this.popupView, this.popupParams);
                }

                this.popupView.setFocusable(true);
            } else if (this.aboveMode) {
                showScroll();
                this.containerAbove.removeView(this.popupView);
                this.suggestionAdapter.notifyDataSetInvalidated();
            } else {
                showScroll();
                this.containerBelow.removeView(this.popupView);
                this.suggestionAdapter.notifyDataSetInvalidated();
            }
        }
    }

    public final void setScrollView(LazyScrollView scrollView) {
        this.scrollView = scrollView;
    }

    public final void setListener(SuggestionListener listener) {
        this.listener = listener;
    }
}
