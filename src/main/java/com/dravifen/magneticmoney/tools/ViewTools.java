package com.dravifen.magneticmoney.tools;

import android.view.View;
import android.widget.LinearLayout;

import com.dravifen.magneticmoney.Constants;

public class ViewTools {
    /**
     * Index 0 narrows c1, 2 narrows c2, and any other value splits evenly. Each pair of weights
     * sums to 0.6.
     */
    public static void SetWeight(int i, View c1, View c2) {
        switch (i) {
            default:
                SetViewWeight(c1, Constants.EQ_CELL_WEIGHT);
                SetViewWeight(c2, Constants.EQ_CELL_WEIGHT);
                break;
            case 0:
                SetViewWeight(c1, Constants.MIN_CELL_WEIGHT);
                SetViewWeight(c2, Constants.MAX_CELL_WEIGHT);
                break;
            case 2:
                SetViewWeight(c1, Constants.MAX_CELL_WEIGHT);
                SetViewWeight(c2, Constants.MIN_CELL_WEIGHT);
                break;
        }
    }

    /**
     * Requires the view's layout params to be LinearLayout ones; any other kind fails the cast.
     */
    static void SetViewWeight(View view, float weight) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        layoutParams.weight = weight;
        view.setLayoutParams(layoutParams);
    }
}
