/*
 * Hides the soft keyboard through the system input method service, using the window token of the
 * activity's decor view so that the keyboard of any field in that window goes away.
 */
package com.dravifen.magneticmoney.tools;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;

public class KeyboardTools {
    /**
     * Hides the soft keyboard from the activity's window.
     */
    public static void dissmis(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flags 0 hides the keyboard whether it was opened explicitly or implicitly.
        imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
    }
}
