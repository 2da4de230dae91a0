/*
 * Notified of soft-keyboard height changes together with the orientation.
 */
package com.dravifen.magneticmoney.tools;

public interface KeyboardHeightObserver {

    void onKeyboardHeightChanged(int height, int orientation);
}
