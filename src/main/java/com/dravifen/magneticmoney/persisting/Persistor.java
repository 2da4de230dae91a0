/*
 * Contract for objects that save their state to SharedPreferences and restore it from there.
 */
package com.dravifen.magneticmoney.persisting;

import android.content.SharedPreferences;

public interface Persistor {
    void WriteToPersistor(SharedPreferences.Editor to);

    void ReadFromPersistor(SharedPreferences from);
}
