/*
 * One exchange offer: an id, a rate, a reserve and a description, plus display strings that are
 * formatted lazily and cached. The send and receive values show the rate as a pair whose smaller
 * side is "1". A rate of 1 or more shows as rate-to-1; a rate below 1 shows as 1-to-1/rate.
 * setRate and setReserve clear the matching caches so the next getter formats the string again.
 */
package com.dravifen.magneticmoney.models;

import com.dravifen.magneticmoney.Constants;

import java.math.BigDecimal;

public class Exchange {
    private int exch;
    private double rate;
    private float reserve;
    private String description;
    /**
     * Null until a getter first formats them; setRate clears the send and receive caches, and
     * setReserve clears the reserve cache.
     */
    private String cachedSend;
    private String cachedReceive;
    private String cachedReserve;

    public Exchange(int exch, double rate, String description, float reserve) {
        this.exch = exch;
        this.rate = rate;
        this.description = description;
        this.reserve = reserve;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Exchange exchange = (Exchange) o;

        return exch == exchange.exch &&
                Double.compare(exchange.rate, rate) == 0 &&
                Float.compare(exchange.reserve, reserve) == 0 &&
                description.equals(exchange.description);
    }

    @Override
    public int hashCode() {
        // Hashes on exch alone, which stays consistent with equals because equal objects share
        // exch.
        return exch;
    }

    @Override
    public String toString() {
        return "Exchange{" +
                "exch=" + exch +
                ", rate=" + rate +
                ", description='" + description + '\'' +
                ", reserve=" + reserve +
                '}';
    }

    public int getExch() {
        return exch;
    }

    public void setExch(int exch) {
        this.exch = exch;
    }

    public double getRate() {
        return rate;
    }

    public void setRate(double rate) {
        this.cachedSend = null;
        this.cachedReceive = null;
        this.rate = rate;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public float getReserve() {
        return reserve;
    }

    public void setReserve(float reserve) {
        this.cachedReserve = null;
        this.reserve = reserve;
    }

    /**
     * Rounds val to steps of 1/roundFactor, then caps the digits at 10 with at most maxDecimals
     * decimals. An integer part of 1234 leaves min(6, maxDecimals) decimals, and 10 or more integer
     * digits drop the decimals. Zero gives "0" with no decimals.
     */
    private String getTruncated(double val, int roundFactor, int maxDecimals) {
        if (val == 0d) {
            return "0";
        }
        // Snaps to a grid of 1/roundFactor: 1.25 with roundFactor 10 gives round(12.5) = 13, then
        // 1.3.
        val = Math.round(val * roundFactor) / (double) roundFactor;

        // at most 10 digits in total: integer part plus decimals
        String integerPart = String.valueOf((long) val);
        int len = integerPart.length();
        if (len >= Constants.MAX_DIGIT_COUNT) {
            return integerPart;
        }

        int freeDigits = Constants.MAX_DIGIT_COUNT - len;
        int decimals = Math.min(freeDigits, maxDecimals);

        // BigDecimal takes the double's exact binary value before rounding, and setScale pads with
        // zeros; 1.3 at 2 decimals prints "1.30".
        return new BigDecimal(val).setScale(decimals, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    public String getSendValue() {

        // Below 1 the send side is fixed at "1" and the receive side carries 1/rate; rate 0.25
        // gives send "1" and receive about 4.
        if (rate < 1) {
            return "1";
        }

        if (cachedSend == null) {
            cachedSend = getTruncated(rate, Constants.ROUND_COURSE_CURRENCY, Constants.ROUND_COURSE_CURRENCY_VALUE);
        }

        return cachedSend;
    }

    public String getRecieveValue() {

        if (rate < 1) {
            if (cachedReceive == null) {
                cachedReceive = getTruncated(1d / rate, Constants.ROUND_COURSE_CURRENCY, Constants.ROUND_COURSE_CURRENCY_VALUE);
            }

            return cachedReceive;
        }

        return "1";
    }

    public String getReserveValue() {
        if (cachedReserve == null) {
            cachedReserve = getTruncated(reserve, Constants.ROUND_COURSE_RESERVE, Constants.ROUND_COURSE_RESERVE_VALUE);
        }

        return cachedReserve;
    }
}
