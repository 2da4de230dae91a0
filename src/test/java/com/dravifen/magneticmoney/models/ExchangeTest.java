/*
 * Checks the strings an Exchange formats from its rate and reserve, and that a new rate or reserve
 * shows on the next read.
 */
package com.dravifen.magneticmoney.models;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * The send, receive and reserve strings that each row of the list shows.
 */
public class ExchangeTest {

    @Test
    public void oneSideReadsOneAndTheOtherTheRateOrItsInverse() {
        Exchange below = new Exchange(1, 0.25, "Below", 10f);
        // A rate below 1 puts 1 on the send side and its inverse on the receive side (1 / 0.25 =
        // 4.0000); a larger rate is sent as is, rounded to four decimals.
        assertEquals("1", below.getSendValue());
        assertEquals("4.0000", below.getRecieveValue());

        Exchange above = new Exchange(2, 2.123456, "Above", 10f);
        assertEquals("2.1235", above.getSendValue());
        assertEquals("1", above.getRecieveValue());
    }

    @Test
    public void valuesKeepAtMostTenDigits() {
        // Decimals shrink so that integer and decimal digits total ten (6 + 4, then 8 + 2) and
        // drop out once the integer part alone has eleven; a zero reserve reads 0.
        assertEquals("123456.1235", new Exchange(1, 123456.123456, "", 0f).getSendValue());
        assertEquals("12345678.12", new Exchange(1, 12345678.123, "", 0f).getSendValue());
        assertEquals("12345678901", new Exchange(1, 12345678901.25, "", 0f).getSendValue());
        assertEquals("0", new Exchange(1, 2, "", 0f).getReserveValue());
        assertEquals("100.13", new Exchange(1, 2, "", 100.125f).getReserveValue());
    }

    @Test
    public void settingTheRateOrTheReserveClearsTheCachedStrings() {
        Exchange exchange = new Exchange(1, 2, "", 5f);
        assertEquals("2.0000", exchange.getSendValue());
        assertEquals("5.00", exchange.getReserveValue());

        exchange.setRate(0.5);
        exchange.setReserve(7f);
        assertEquals("2.0000", exchange.getRecieveValue());
        exchange.setRate(3);
        // If the send string cached at rate 2 had survived the setRate calls, this would still
        // read 2.0000.
        assertEquals("3.0000", exchange.getSendValue());
        assertEquals("7.00", exchange.getReserveValue());
    }
}
