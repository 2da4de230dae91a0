/*
 * Receives taps and long taps on list rows with their adapter position.
 */
package com.dravifen.magneticmoney.ui;

import android.view.View;

public interface RecyclerViewItemClickListener {
    void onItemClick(View view, int position);
    void onItemLongClick(View view, int position);
}
