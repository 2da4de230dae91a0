/*
 * Callbacks that AutoCompleteBuilder uses to get the currency list and each side's current
 * currency, to follow that currency as a stream, to report a pick, and to register the presenter
 * for keyboard height changes.
 */
package com.dravifen.magneticmoney.tools;

import com.dravifen.magneticmoney.models.CurrDir;
import com.dravifen.magneticmoney.models.Currency;

import io.reactivex.Observable;

import java.util.List;

public interface CurrencyAutoCompleteListener {
    List<Currency> OnGetCurrencies();

    Currency GetCurrentCurrency(CurrDir dir);

    Observable<Currency> GetCurrencyCurrentObserver(CurrDir dir);

    void OnCurrencySelected(CurrDir dir, Currency item);

    void OnKeyboardObserverAdd(KeyboardHeightObserver keyboardHeightObserver);

    void OnShowPopup();

    void OnHidePopup();
}
