/*
 * A fixed SourceHandler that returns the values given at construction. AppData keeps one per
 * language, and its getters feed getSource and the default pair read by ReadFromPersistor and
 * resetFromTo.
 */
package com.dravifen.magneticmoney.models.handlers;

public class SourceHandlerImpl implements SourceHandler {
    private final String uri;
    private final int from;
    private final int to;

    public SourceHandlerImpl(String uri, int from, int to) {
        this.uri = uri;
        this.from = from;
        this.to = to;
    }

    @Override
    public String getSourceUri() {
        return uri;
    }

    @Override
    public int getFromCurrencyCode() {
        return from;
    }

    @Override
    public int getToCurrencyCode() {
        return to;
    }
}
