/*
 * Lets the popup appear whenever the field is marked as focused through setInFocus, never
 * dismisses it on text changes, treats the whole text as the query and does nothing on dismissal.
 */
package com.dravifen.magneticmoney.ui;

import android.text.Spannable;

import com.otaliastudios.autocomplete.AutocompletePolicy;

public class MMAutocompletePolicy implements AutocompletePolicy {

    private boolean inFocus = false;

    public MMAutocompletePolicy() {
        super();
    }

    public void setInFocus(boolean focus) {
        inFocus = focus;
    }

    @Override
    public boolean shouldShowPopup(Spannable spannable, int cursorPosition) {
        return inFocus;
    }

    @Override
    public boolean shouldDismissPopup(Spannable spannable, int cursorPosition) {
        return false;
    }

    @Override
    public CharSequence getQuery(Spannable spannable) {
        return spannable;
    }

    @Override
    public void onDismiss(Spannable spannable) {

    }
}
