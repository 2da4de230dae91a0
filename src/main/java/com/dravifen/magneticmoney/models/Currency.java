/*
 * Pairs a currency id with its display name. Equality needs both fields to match, while the hash
 * uses only the id, so equal objects always hash alike. toString returns the bare name, which is
 * the text put back into the picker field.
 */
package com.dravifen.magneticmoney.models;

public class Currency {
    private int id;
    private String currname;

    public Currency(int id, String currname) {
        this.id = id;
        this.currname = currname;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Currency currency = (Currency) o;

        // currname must be non-null here, or the comparison throws.
        return id == currency.id && currname.equals(currency.currname);
    }

    @Override
    public int hashCode() {
        return id * 10000;
    }

    @Override
    public String toString() {
        return currname;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCurrname() {
        return currname;
    }

    public void setCurrname(String currname) {
        this.currname = currname;
    }
}
