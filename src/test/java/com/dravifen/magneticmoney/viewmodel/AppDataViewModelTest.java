/*
 * Drives AppDataViewModel over a real AppData with one default handler, using TestObservers on its
 * RxJava subjects to check which calls emit and which leave the data unchanged.
 */
package com.dravifen.magneticmoney.viewmodel;

import com.dravifen.magneticmoney.models.AppData;
import com.dravifen.magneticmoney.models.CurrDir;
import com.dravifen.magneticmoney.models.Currency;
import com.dravifen.magneticmoney.models.Exchange;
import com.dravifen.magneticmoney.models.handlers.SourceHandlerImpl;

import org.junit.Test;

import io.reactivex.observers.TestObserver;

import static org.junit.Assert.assertEquals;

/**
 * The view model's rules that the list, the currency choice and the swap rest on.
 */
public class AppDataViewModelTest {
    /**
     * JUnit makes a new instance for each test method, so every test starts with a fresh AppData
     * and view model.
     */
    private final AppData appData = new AppData("en", new SourceHandlerImpl("http://localhost/", 1, 3));
    private final AppDataViewModel viewModel = new AppDataViewModel(appData);

    @Test
    public void contentSizeFollowsTheRates() {
        // In these cases the size is the number of rates of at least 1: (1.2, 3) gives 2, (0.5,
        // 1.2) gives 1, and a rate of exactly 1 counts.
        assertEquals(0, (int) sizeFor());
        assertEquals(0, (int) sizeFor(0.5, 0.8));
        assertEquals(2, (int) sizeFor(1.2, 3));
        assertEquals(1, (int) sizeFor(0.5, 1.2));
        assertEquals(1, (int) sizeFor(1));
    }

    @Test
    public void anUnknownIdGivesTheFirstCurrencyAndAnEmptyListThePlaceholder() {
        assertEquals("Noname", viewModel.getCurrencyLabel(CurrDir.From));
        assertEquals(0, viewModel.getCurrencyId(CurrDir.From));

        // Labels are looked up when they are read, so the to id set before Three was listed still
        // finds it; an id with no entry gets the first currency, Seven.
        appData.setToCurrency(3);
        appData.getCurrencies().add(new Currency(7, "Seven"));
        appData.getCurrencies().add(new Currency(3, "Three"));
        assertEquals("Seven", viewModel.getCurrencyLabel(CurrDir.From));
        assertEquals("Three", viewModel.getCurrencyLabel(CurrDir.To));
    }

    @Test
    public void setCurrencyNotifiesOnlyOnAChange() {
        appData.setFromCurrency(1);
        TestObserver<Boolean> fromTo = viewModel.getFromToChanged().test();
        TestObserver<Boolean> data = viewModel.getDataChanged().test();

        // The from currency is already 1, so neither subject emits; the Currency overload with the
        // new id 4 emits once on each.
        viewModel.setCurrency(CurrDir.From, 1);
        fromTo.assertNoValues();
        data.assertNoValues();

        viewModel.setCurrency(CurrDir.From, new Currency(4, "Four"));
        fromTo.assertValueCount(1);
        data.assertValueCount(1);
        assertEquals(4, appData.getFromCurrency());
    }

    @Test
    public void swapWithNoCurrenciesDoesNothing() {
        appData.setFromCurrency(1);
        appData.setToCurrency(3);
        TestObserver<Boolean> fromTo = viewModel.getFromToChanged().test();

        // With an empty currency list the swap is skipped; one listed currency is enough, even
        // though id 3 is not among them.
        viewModel.swapCurrency();
        fromTo.assertNoValues();
        assertEquals("1_3", appData.getFromTo());

        appData.getCurrencies().add(new Currency(1, "One"));
        viewModel.swapCurrency();
        fromTo.assertValueCount(1);
        assertEquals("3_1", appData.getFromTo());
    }

    @Test
    public void setLanguageReloadsOnlyWhenTheSourceChanges() {
        appData.AddHandler("ru", new SourceHandlerImpl("http://localhost/ru/", 10, 1));
        appData.setFromCurrency(4);
        appData.setToCurrency(3);
        TestObserver<Boolean> reload = viewModel.getReloadSubject().test();
        TestObserver<String> language = viewModel.getLanguageChanged().test();
        TestObserver<Boolean> data = viewModel.getDataChanged().test();

        // German has no handler and keeps the default source, so nothing reloads and 4_3 stays;
        // Russian's own handler brings one reload and its pair, 10_1.
        viewModel.setLanguage("de");
        reload.assertNoValues();
        assertEquals("4_3", appData.getFromTo());

        viewModel.setLanguage("ru");
        reload.assertValueCount(1);
        assertEquals("10_1", appData.getFromTo());
        assertEquals("http://localhost/ru/", viewModel.getSource());

        // Each language change emits its code and a data change, whether or not it reloaded.
        language.assertValues("de", "ru");
        data.assertValueCount(2);
    }

    private Integer sizeFor(double... rates) {
        // Cleared first because one test calls this several times on the same AppData.
        appData.getExchanges().clear();
        for (double rate : rates) appData.getExchanges().add(new Exchange(1, rate, "", 0f));
        return viewModel.CalculateContentSize();
    }
}
