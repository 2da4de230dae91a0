/*
 * Sets the LinearLayout weights of the send and receive views according to a display type.
 */
package com.dravifen.magneticmoney.tools;

import android.view.View;
import android.widget.LinearLayout;

import com.dravifen.magneticmoney.Constants;

public class ViewTools {
    /**
     * Type 0 narrows send, 2 narrows receive, and any other value splits evenly. Each pair of
     * weights sums to 0.6.
     */
    public static void SetWeight(int displayType, View send, View receive) {
        switch (displayType) {
            // Listing default first does not affect matching: Java checks cases 0 and 2 before
            // falling back to default.
            default:
                SetViewWeight(send, Constants.EQ_CELL_WEIGHT);
                SetViewWeight(receive, Constants.EQ_CELL_WEIGHT);
                break;
            case 0:
                SetViewWeight(send, Constants.MIN_CELL_WEIGHT);
                SetViewWeight(receive, Constants.MAX_CELL_WEIGHT);
                break;
            case 2:
                SetViewWeight(send, Constants.MAX_CELL_WEIGHT);
                SetViewWeight(receive, Constants.MIN_CELL_WEIGHT);
                break;
        }
    }

    /**
     * The view's layout params must be LinearLayout.LayoutParams, or the cast throws
     * ClassCastException. Setting the params back on the view makes the new weight take effect on
     * the next layout.
     */
    static void SetViewWeight(View view, float weight) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        layoutParams.weight = weight;
        view.setLayoutParams(layoutParams);
    }
}
