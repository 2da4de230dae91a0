/*
 * Checks, under Robolectric, how AppData saves and restores its language and currency pair in the
 * default SharedPreferences, and which handler each language gets.
 */
package com.dravifen.magneticmoney.models;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.dravifen.magneticmoney.models.handlers.SourceHandlerImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * AppData's saved values and its choice of source by language.
 */
@RunWith(RobolectricTestRunner.class)
public class AppDataTest {
    private final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    @Test
    public void missingSavedValuesComeFromTheHandlerOfTheSavedLanguage() {
        AppData fresh = appData();
        // With nothing saved, the language is the constructor's and the pair comes from its
        // handler: 1 and 3.
        fresh.ReadFromPersistor(preferences);
        assertEquals("en", fresh.getLanguage());
        assertEquals("1_3", fresh.getFromTo());

        // Only the language is saved here, so the pair comes from the Russian handler (10 and 1)
        // and the source follows it.
        preferences.edit().putString("com.dravifen.magneticmoney.language", "ru").commit();
        AppData russian = appData();
        russian.ReadFromPersistor(preferences);
        assertEquals("10_1", russian.getFromTo());
        assertEquals("http://localhost/ru/", russian.getSource());

        // German has no handler, yet the pair read back is 10_4: the language change kept the from
        // id 10 and changed only the to id.
        russian.setLanguage("de");
        russian.setCurrency(CurrDir.To, 4);
        SharedPreferences.Editor editor = preferences.edit();
        russian.WriteToPersistor(editor);
        // The commit saves the editor's values before a fresh AppData reads them.
        editor.commit();
        AppData again = appData();
        again.ReadFromPersistor(preferences);
        assertEquals("de", again.getLanguage());
        assertEquals("10_4", again.getFromTo());
    }

    @Test
    public void aLanguageWithNoHandlerReadsTheDefaultSource() {
        AppData data = appData();
        data.setLanguage("en");
        // French has no handler of its own and shares English's default one, so no change is
        // needed; Russian has its own handler.
        assertFalse(data.isNeedChangeHandler("fr"));
        assertTrue(data.isNeedChangeHandler("ru"));

        data.setLanguage("fr");
        assertEquals("http://localhost/", data.getSource());
        // The pair comes back from the current language's handler, here the default's 1 and 3.
        data.resetFromTo();
        assertEquals("1_3", data.getFromTo());
    }

    static AppData appData() {
        AppData data = new AppData("en", new SourceHandlerImpl("http://localhost/", 1, 3));
        data.AddHandler("ru", new SourceHandlerImpl("http://localhost/ru/", 10, 1));
        return data;
    }
}
