package com.dravifen.magneticmoney.usecases;

import android.util.Log;

import com.dravifen.magneticmoney.models.CurrDir;
import com.dravifen.magneticmoney.models.Currency;
import com.dravifen.magneticmoney.models.Exchange;
import com.dravifen.magneticmoney.services.CurrencyService;
import com.dravifen.magneticmoney.viewmodel.AppDataViewModel;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class CurrencyUsecases {
    private CurrencyService currencyService;
    private AppDataViewModel appDataViewModel;
    private final String urlPath = "api/curj.php";

    public CurrencyUsecases(CurrencyService currencyService, AppDataViewModel appDataViewModel) {
        this.currencyService = currencyService;
        this.appDataViewModel = appDataViewModel;
    }

    void OnError(Throwable t) {
        Log.e("MM", t.getMessage());
    }

    /**
     * Sets loading to true as soon as this is called, before anyone subscribes. Only completion
     * sets it back to false.
     */
    public Observable<List<Currency>> GetCurrencyList() {
        appDataViewModel.loading.onNext(true);

        String fullUrl = appDataViewModel.getSource() + urlPath;

        // The side effects below run on a new thread, not the caller's. The cached list is emptied
        // and refilled in place rather than replaced.
        return currencyService.GetCurrencyList(fullUrl)
                .observeOn(Schedulers.newThread())
                .doOnNext(models -> {
                    appDataViewModel.getCurrencies().clear();
                    appDataViewModel.getCurrencies().addAll(models);
                })
                .doOnComplete(() -> {
                    // The list is refilled before these emissions, so From and To are resolved
                    // against the new currencies. An id that is missing resolves to the first
                    // entry.
                    appDataViewModel.getCurrencyLoaded().onNext(appDataViewModel.getCurrencies());
                    appDataViewModel.getCurrencySubject(CurrDir.From).onNext(appDataViewModel.getCurrency(CurrDir.From));
                    appDataViewModel.getCurrencySubject(CurrDir.To).onNext(appDataViewModel.getCurrency(CurrDir.To));
                    appDataViewModel.loading.onNext(false);
                });
    }

    public Observable<List<Exchange>> GetExchangeList() {
        appDataViewModel.loading.onNext(true);

        String fullUrl = appDataViewModel.getSource() + urlPath;

        // These ids are read when this method is called, not on subscription. A later From or To
        // change needs a new call.
        int from = appDataViewModel.getCurrencyId(CurrDir.From);
        int to = appDataViewModel.getCurrencyId(CurrDir.To);

        return currencyService.GetExchangesList(fullUrl, from, to)
                .observeOn(Schedulers.newThread())
                .doOnError(this::OnError)
                .doOnNext(models -> {
                    appDataViewModel.getExchanges().clear();
                    appDataViewModel.getExchanges().addAll(models);
                    appDataViewModel.getExchangesLoaded().onNext(appDataViewModel.getExchanges());
                })
                .doOnComplete(() -> appDataViewModel.loading.onNext(false));
    }

}
