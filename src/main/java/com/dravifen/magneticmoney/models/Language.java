package com.dravifen.magneticmoney.models;

/**
 * A language the app offers: its code, such as "ru", and its own name.
 */
public class Language {
    private final String code;
    private final String title;

    public Language(String code, String title) {
        this.code = code;
        this.title = title;
    }

    public String getCode() {
        return code;
    }

    public String getTitle() {
        return title;
    }
}
