/*
 * Holds the app's shared state: the chosen language, the selected from/to currency ids, the
 * currency and exchange lists, and one source handler per language with a default as fallback. The
 * handler picked for the current language supplies the source URI and the default currency pair.
 * The language and the pair are saved to SharedPreferences and restored from them. Register
 * handlers with AddHandler before ReadFromPersistor or resetFromTo; otherwise the default source's
 * pair is used.
 */
package com.dravifen.magneticmoney.models;

import android.content.SharedPreferences;

import com.dravifen.magneticmoney.models.handlers.SourceHandler;
import com.dravifen.magneticmoney.persisting.Persistor;

import java.util.ArrayList;
import java.util.HashMap;

public class AppData implements Persistor {
    private static final String SELECTED_FROM = "com.dravifen.magneticmoney.from";
    private static final String SELECTED_TO = "com.dravifen.magneticmoney.to";
    private static final String SELECTED_LANGUAGE = "com.dravifen.magneticmoney.language";
    private final String defaultLanguage;
    private final SourceHandler defaultSource;
    private ArrayList<Currency> currencies = new ArrayList<>();
    private ArrayList<Exchange> exchanges = new ArrayList<>();
    /**
     * Keyed by language code; a language with no entry resolves to defaultSource in getHandler.
     */
    private HashMap<String, SourceHandler> handlers;
    /**
     * Currency ids for each side; both are 0 until ReadFromPersistor, resetFromTo or a setter
     * assigns them.
     */
    private int fromCurrency;
    private int toCurrency;
    /**
     * Null until read, set, or filled by getLanguage; while null, handler lookups fall back to
     * defaultSource.
     */
    private String language;
    private ArrayList<Language> languages;

    public AppData(String defaultLanguage, SourceHandler defaultSource) {
        this.defaultLanguage = defaultLanguage;
        this.defaultSource = defaultSource;

        handlers = new HashMap<>();

        // Built once here; getLanguages hands out this same list.
        languages = new ArrayList<>();
        languages.add(new Language("en", "English"));
        languages.add(new Language("ru", "Русский"));
        languages.add(new Language("de", "Deutsch"));
        languages.add(new Language("es", "Español"));
        languages.add(new Language("pt", "Português"));
        languages.add(new Language("fr", "Français"));
        languages.add(new Language("id", "Bahasa Indonesia"));
        languages.add(new Language("vi", "Tiếng Việt"));
        languages.add(new Language("ja", "日本語"));
        languages.add(new Language("ko", "한국어"));
        languages.add(new Language("zh", "繁體中文"));
    }

    public void swapCurrency() {
        int tempCurrency = fromCurrency;
        fromCurrency = toCurrency;
        toCurrency = tempCurrency;
    }

    /**
     * A second call for the same language replaces the earlier handler.
     */
    public void AddHandler(String lang, SourceHandler handler) {
        handlers.put(lang, handler);
    }

    public int getFromCurrency() {
        return fromCurrency;
    }

    /**
     * Returns true only when the stored id actually changes, so callers can skip work on a repeat
     * pick; e.g. with fromCurrency 5, setCurrency(From, 5) returns false and changes nothing.
     */
    public boolean setCurrency(CurrDir dir, int currency) {

        switch (dir) {
            case From:
                if (currency != fromCurrency) {
                    fromCurrency = currency;
                    return true;
                }
                break;
            case To:
                if (currency != toCurrency) {
                    toCurrency = currency;
                    return true;
                }
                break;
        }

        return false;
    }

    public void setFromCurrency(int fromCurrency) {
        this.fromCurrency = fromCurrency;
    }

    public int getToCurrency() {
        return toCurrency;
    }

    public void setToCurrency(int toCurrency) {
        this.toCurrency = toCurrency;
    }

    SourceHandler getHandler(String language) {
        if (handlers.containsKey(language)) {
            return handlers.get(language);
        } else {
            return defaultSource;
        }
    }

    /**
     * Reads the field directly rather than through getLanguage, so a null language falls back to
     * defaultSource.
     */
    public String getSource() {
        SourceHandler handler = getHandler(language);
        return handler.getSourceUri();
    }

    private int GetDefaultFromValue() {
        SourceHandler handler = getHandler(language);
        return handler.getFromCurrencyCode();
    }

    private int GetDefaultToValue() {
        SourceHandler handler = getHandler(language);
        return handler.getToCurrencyCode();
    }

    /**
     * The leading "" forces string concatenation instead of int addition; from 3 and to 7 give
     * "3_7".
     */
    public String getFromTo() {
        return "" + fromCurrency + "_" + toCurrency;
    }

    @Override
    public void WriteToPersistor(SharedPreferences.Editor to) {
        to.putString(SELECTED_LANGUAGE, language);
        to.putInt(SELECTED_FROM, fromCurrency);
        to.putInt(SELECTED_TO, toCurrency);
    }

    @Override
    public void ReadFromPersistor(SharedPreferences from) {
        // Language must be read first, because the fallback pair on the next two lines comes from
        // that language's handler; those fallbacks apply only when a key was never saved.
        language = from.getString(SELECTED_LANGUAGE, defaultLanguage);
        fromCurrency = from.getInt(SELECTED_FROM, GetDefaultFromValue());
        toCurrency = from.getInt(SELECTED_TO, GetDefaultToValue());
    }

    /**
     * Compares handler identity: two languages that both lack an entry share defaultSource and
     * give false.
     */
    public Boolean isNeedChangeHandler(String newLang) {
        SourceHandler h1 = getHandler(language);
        SourceHandler h2 = getHandler(newLang);
        return h1 != h2;
    }

    public String getLanguage() {
        if (language == null) {
            language = defaultLanguage;
        }

        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    /**
     * Uses the handler of the current language, so call it after the language has been set.
     */
    public void resetFromTo() {
        fromCurrency = GetDefaultFromValue();
        toCurrency = GetDefaultToValue();
    }

    public ArrayList<Language> getLanguages() {
        return languages;
    }

    public ArrayList<Currency> getCurrencies() {
        return currencies;
    }

    public ArrayList<Exchange> getExchanges() {
        return exchanges;
    }
}
