/*
 * Keeps the drawer's four menu entries clickable only while the drawer is fully open: opening
 * attaches the one shared click listener to them and closing removes it again. Any slide movement
 * asks the popup listener to hide its popups and the keyboard, so autocomplete lists do not stay
 * over the drawer.
 */
package com.dravifen.magneticmoney.ui;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

import com.dravifen.magneticmoney.R;

public class CurrencyDrawerListener implements DrawerLayout.DrawerListener {

    private MMPopupListener listener;
    private View.OnClickListener clickListener;

    public CurrencyDrawerListener(MMPopupListener listener, View.OnClickListener clickListener) {
        this.listener = listener;
        this.clickListener = clickListener;
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
        // Runs on every slide frame, so hidePopups may be called many times during one drag.
        listener.hidePopups(true);
    }

    @Override
    public void onDrawerOpened(View view) {
        view.findViewById(R.id.monitoring).setOnClickListener(clickListener);
        view.findViewById(R.id.language).setOnClickListener(clickListener);
        view.findViewById(R.id.about).setOnClickListener(clickListener);
        view.findViewById(R.id.user_agreement).setOnClickListener(clickListener);
    }

    @Override
    public void onDrawerClosed(View view) {
        view.findViewById(R.id.monitoring).setOnClickListener(null);
        view.findViewById(R.id.language).setOnClickListener(null);
        view.findViewById(R.id.about).setOnClickListener(null);
        view.findViewById(R.id.user_agreement).setOnClickListener(null);
    }

    @Override
    public void onDrawerStateChanged(int newState) {

    }
}
