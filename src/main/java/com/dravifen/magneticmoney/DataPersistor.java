/*
 * Saves and restores a Persistor through the default SharedPreferences: persist has it write into
 * an editor, and load has it read back.
 */
package com.dravifen.magneticmoney;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.dravifen.magneticmoney.persisting.Persistor;

public class DataPersistor {

    public DataPersistor() {
    }

    public void persist(Context context, Persistor data) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPref.edit();
        data.WriteToPersistor(editor);
        // apply writes to disk in the background, so callers are not blocked.
        editor.apply();
    }

    public void load(Context context, Persistor data) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        data.ReadFromPersistor(sharedPref);
    }
}
