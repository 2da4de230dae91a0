/*
 * Names which side of a currency pair an operation targets.
 */
package com.dravifen.magneticmoney.models;

public enum CurrDir {
    From, To
}
