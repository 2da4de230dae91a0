/*
 * Stand-in for the autocomplete library's policy (see Autocomplete.java): it decides from the
 * field's text when the popup shows or goes, and which query the presenter gets.
 */
package com.otaliastudios.autocomplete;

import android.text.Spannable;

public interface AutocompletePolicy {
    boolean shouldShowPopup(Spannable text, int cursorPos);

    boolean shouldDismissPopup(Spannable text, int cursorPos);

    CharSequence getQuery(Spannable text);

    void onDismiss(Spannable text);
}
