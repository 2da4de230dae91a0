/*
 * Keeps the app's settings and cached lists behind an AppData object and announces changes to the
 * screens through RxJava subjects. Setters first update AppData, then emit on dataChanged,
 * languageChanged, fromToChanged or the per-direction currency subjects. Stored currency ids
 * become Currency objects through a linear search of the cached currency list. The loading, list
 * and currency subjects are BehaviorSubjects, so a late subscriber still gets the last value; the
 * other subjects are PublishSubjects and only reach current subscribers.
 */
package com.dravifen.magneticmoney.viewmodel;

import com.dravifen.magneticmoney.models.AppData;
import com.dravifen.magneticmoney.models.CurrDir;
import com.dravifen.magneticmoney.models.Currency;
import com.dravifen.magneticmoney.models.Exchange;
import com.dravifen.magneticmoney.models.Language;

import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;

public class AppDataViewModel {
    private AppData appData;

    private PublishSubject<Boolean> dataChanged;
    private PublishSubject<String> languageChanged;
    private PublishSubject<Boolean> fromToChanged;
    /**
     * Public and also returned by getLoading; it holds no value until the first onNext, so a new
     * subscriber gets nothing before then.
     */
    public BehaviorSubject<Boolean> loading;
    private BehaviorSubject<List<Currency>> currencyLoaded;
    private BehaviorSubject<List<Exchange>> exchangesLoaded;

    private BehaviorSubject<Currency> fromSubject;
    private BehaviorSubject<Currency> toSubject;

    private PublishSubject<Boolean> reloadSubject;

    private int bannerHeight;

    public AppDataViewModel(AppData appData) {

        this.appData = appData;

        dataChanged = PublishSubject.create();

        languageChanged = PublishSubject.create();

        fromToChanged = PublishSubject.create();

        loading = BehaviorSubject.create();

        currencyLoaded = BehaviorSubject.create();
        exchangesLoaded = BehaviorSubject.create();

        fromSubject = BehaviorSubject.create();
        toSubject = BehaviorSubject.create();

        reloadSubject = PublishSubject.create();

    }

    public String getSource() {
        return appData.getSource();
    }

    public void setLanguage(String language) {

        String oldLanguage = appData.getLanguage();

        appData.setLanguage(language);

        // The old language is passed so AppData can decide whether the switch needs a reset; if it
        // does, the from/to selection is reset and a reload is requested before the language and
        // data events go out.
        if (appData.isNeedChangeHandler(oldLanguage)){
            appData.resetFromTo();
            reloadSubject.onNext(true);
        }


        languageChanged.onNext(language);
        dataChanged.onNext(true);
    }

    public String getCurrentLanguage() {
        return appData.getLanguage();
    }

    public List<String> GetCurrencyList() {
        List<String> currencyLabels = new ArrayList<>();

        for (Currency currency : appData.getCurrencies()){
            currencyLabels.add(currency.getCurrname());
        }

        return currencyLabels;
    }

    public void swapCurrency() {
        // With no currencies loaded, the swap is skipped and no event fires.
        if (appData.getCurrencies().size() == 0) return;

        appData.swapCurrency();

        dataChanged.onNext(true);

        // Both currency subjects already hold the swapped values when fromToChanged fires, so a
        // listener on fromToChanged can read them straight away.
        fromSubject.onNext(FindCurrency(appData.getFromCurrency()));
        toSubject.onNext(FindCurrency(appData.getToCurrency()));

        fromToChanged.onNext(true);
    }

    public void setCurrency(CurrDir currDir, Currency currency) {
        setCurrency(currDir, currency.getId());
    }

    public void setCurrency(CurrDir currDir, int currencyId){
        // AppData reports whether the selection needs announcing; when it returns false, no event
        // fires.
        boolean needNotify = appData.setCurrency(currDir, currencyId);
        if (needNotify){
            NotifyCurrency(currDir);
        }
    }

    // 0 if every rate is below 1, 2 if every rate is above 1, otherwise 1
    public Integer CalculateContentSize(){
        boolean less = true;
        boolean greater = true;

        // Each rate clears at least one flag unless it lies on that flag's side of 1. Rates 0.5
        // and 0.8 leave only less set, so the result is 0; rates 0.5 and 1.2 clear both, so the
        // result is 1. A rate of exactly 1.00 clears both flags. An empty list keeps both flags
        // set and returns 0, because less is tested first.
        for (Exchange exchange : appData.getExchanges()){
            double rate = exchange.getRate();
            less &= rate < 1.00;
            greater &= rate > 1.00;
        }

        if (less || greater) {
            return less ? 0 : 2;
        }

        return 1;
    }

    /**
     * Events go out in a fixed order: dataChanged, then the subject for the changed direction
     * only, then fromToChanged.
     */
    void NotifyCurrency(CurrDir currDir){
        dataChanged.onNext(true);
        switch (currDir){
            case From:
                fromSubject.onNext(FindCurrency(appData.getFromCurrency()));
                break;
            case To:
                toSubject.onNext(FindCurrency(appData.getToCurrency()));
                break;
        }

        fromToChanged.onNext(true);
    }

    /**
     * Never returns null. An unknown id falls back to the first cached currency, and an empty list
     * gives a new placeholder Currency with id 0.
     */
    Currency FindCurrency(int id){
        for (Currency curr : appData.getCurrencies())
        {
            if (curr.getId() == id) return curr;
        }

        if (appData.getCurrencies().size() > 0)
            return appData.getCurrencies().get(0);

        return new Currency(0,"Noname");
    }

    /**
     * Returns null only for a direction that matches neither case; getCurrencyLabel turns that
     * into "" and getCurrencyId turns it into -1.
     */
    public Currency getCurrency(CurrDir currDir) {
        switch (currDir){
            case From:
                return FindCurrency(appData.getFromCurrency());
            case To:
                return FindCurrency(appData.getToCurrency());
        }

        return null;
    }

    public String getCurrencyLabel(CurrDir currDir) {
        Currency curr = getCurrency(currDir);
        if (curr == null) return "";

        return curr.getCurrname();
    }

    public int getCurrencyId(CurrDir currDir) {
        Currency curr = getCurrency(currDir);
        if (curr == null) return -1;

        return curr.getId();
    }

    public PublishSubject<Boolean> getDataChanged() {
        return dataChanged;
    }

    public PublishSubject<String> getLanguageChanged() {
        return languageChanged;
    }

    public PublishSubject<Boolean> getFromToChanged() {
        return fromToChanged;
    }

    public BehaviorSubject<Boolean> getLoading() {
        return loading;
    }

    /**
     * position indexes the cached exchange list directly, so a stale position throws. The from and
     * to values are the stored ids, not the currencies FindCurrency would fall back to.
     */
    public String getExhangeUri(int position) {
        Exchange exch = appData.getExchanges().get(position);

        return appData.getSource() + "go.php?x=" + exch.getExch() + "&from=" + appData.getFromCurrency() + "&to=" + appData.getToCurrency();
    }

    public BehaviorSubject<List<Currency>> getCurrencyLoaded() {
        return currencyLoaded;
    }

    public BehaviorSubject<List<Exchange>> getExchangesLoaded() {
        return exchangesLoaded;
    }

    public BehaviorSubject<Currency> getCurrencySubject(CurrDir currDir) {
        switch (currDir){
            case From:
                return fromSubject;
            case To:
                return toSubject;
        }
        return null;
    }

    public ArrayList<Language> getLanguages() {
        return appData.getLanguages();
    }

    public PublishSubject<Boolean> getReloadSubject() {
        return reloadSubject;
    }

    public int getBannerHeight() {
        return bannerHeight;
    }

    public void setBannerHeight(int bannerHeight) {
        this.bannerHeight = bannerHeight;
    }

    public ArrayList<Currency> getCurrencies() {
        return appData.getCurrencies();
    }

    public ArrayList<Exchange> getExchanges() {
        return appData.getExchanges();
    }
}
