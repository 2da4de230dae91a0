/*
 * Implemented by a host that hides its popups and optionally the keyboard.
 */
package com.dravifen.magneticmoney.ui;

public interface MMPopupListener {
    public boolean hidePopups(boolean hideKeyboard);
}
