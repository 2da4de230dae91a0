/*
 * Supplies a source URI and a default from/to currency pair.
 */
package com.dravifen.magneticmoney.models.handlers;

public interface SourceHandler {
    String getSourceUri();

    int getFromCurrencyCode();

    int getToCurrencyCode();
}
