/*
 * Stand-in for the autocomplete library's callback (see Autocomplete.java).
 */
package com.otaliastudios.autocomplete;

import android.text.Editable;

public interface AutocompleteCallback<T> {
    /**
     * A row was tapped; editable is the field's text. Returning true closes the popup.
     */
    boolean onPopupItemClicked(Editable editable, T item);

    void onPopupVisibilityChanged(boolean shown);
}
