package com.dravifen.magneticmoney.usecases;

import android.util.Log;

import com.dravifen.magneticmoney.models.CurrDir;
import com.dravifen.magneticmoney.models.Currency;
import com.dravifen.magneticmoney.models.Exchange;
import com.dravifen.magneticmoney.services.CurrencyService;
import com.dravifen.magneticmoney.viewmodel.AppDataViewModel;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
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
        appDataViewModel.loading.onNext(false);
        Log.e("MM", String.valueOf(t.getMessage()));
    }

    /**
     * Sets loading to true as soon as this is called, before anyone subscribes. Completion or an
     * error sets it back to false.
     */
    public Observable<List<Currency>> GetCurrencyList() {
        appDataViewModel.loading.onNext(true);

        String fullUrl = appDataViewModel.getSource() + urlPath;

        // The cached list is emptied and refilled in place rather than replaced, on the main
        // thread where the screens read it. The side effects after that run on a new thread.
        return currencyService.GetCurrencyList(fullUrl)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(models -> {
                    appDataViewModel.getCurrencies().clear();
                    appDataViewModel.getCurrencies().addAll(models);
                })
                .observeOn(Schedulers.newThread())
                .doOnError(t -> appDataViewModel.loading.onNext(false))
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

        // The exchange list, too, is refilled on the main thread where the screens read it.
        return currencyService.GetExchangesList(fullUrl, from, to)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(this::OnError)
                .doOnNext(models -> {
                    appDataViewModel.getExchanges().clear();
                    appDataViewModel.getExchanges().addAll(models);
                    appDataViewModel.getExchangesLoaded().onNext(appDataViewModel.getExchanges());
                })
                .doOnComplete(() -> appDataViewModel.loading.onNext(false));
    }

}
