/*
 * Builds shared app state at startup and wires reactive streams that keep it current.
 * attachBaseContext calls InitAppData, which fills AppData from resources and stored preferences,
 * wraps it in a view model and creates Retrofit-backed currency use cases; the stored language
 * then localizes the context. InitApp needs InitAppData to have run first: it subscribes to
 * view-model events to persist data, apply language changes and refetch currency data.
 */
package com.dravifen.magneticmoney;

import android.content.Context;
import android.net.Uri;
import android.support.multidex.MultiDexApplication;
import android.util.Log;

import com.dravifen.magneticmoney.models.AppData;
import com.dravifen.magneticmoney.models.handlers.SourceHandlerImpl;
import com.dravifen.magneticmoney.services.CurrencyService;
import com.dravifen.magneticmoney.usecases.CurrencyUsecases;
import com.dravifen.magneticmoney.viewmodel.AppDataViewModel;

import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class MMApplication extends MultiDexApplication {
    /**
     * Set at the end of InitAppData, so getInstance returns null until that has run.
     */
    private static MMApplication instance;

    private AppData appData;

    private AppDataViewModel viewModel;

    private CurrencyUsecases currencyUsecases;

    private Retrofit retrofit;

    private DataPersistor dataPersistor;

    private Disposable reloadDisposable;
    private Disposable fromToDisposable;
    private Disposable getCurrencyDisposable;
    private Disposable getDataChangeDisposable;
    private Disposable langChangedDisposable;

    public static MMApplication getInstance(){
        return instance;
    }

    public AppDataViewModel getViewModel() { return viewModel; }

    public CurrencyUsecases getCurrencyUsecases() { return currencyUsecases; }

    @Override
    protected void attachBaseContext(Context base) {

        // Runs before super.attachBaseContext, using base, because the stored language must be
        // known to build the localized context passed to it.
        InitAppData(base);
        String lang = appData.getLanguage();
        super.attachBaseContext(LocaleHelper.setLocale(base, lang));

    }

    void InitAppData(Context context) {
        // Returning early makes repeated calls keep the first AppData, view model and use cases.
        if (appData != null) return;

        dataPersistor = new DataPersistor();

        String endpoint = context.getResources().getString(R.string.service_endpoint);
        int initialFrom = context.getResources().getInteger(R.integer.initial_from_currency);
        int initialTo = context.getResources().getInteger(R.integer.initial_to_currency);

        SourceHandlerImpl defaultHandler = new SourceHandlerImpl(endpoint, initialFrom, initialTo);
        String endpointRu = context.getResources().getString(R.string.service_endpoint_ru);
        int initialFromRu = context.getResources().getInteger(R.integer.initial_from_currency_ru);
        int initialToRu = context.getResources().getInteger(R.integer.initial_to_currency_ru);

        SourceHandlerImpl ruHandler = new SourceHandlerImpl(endpointRu, initialFromRu, initialToRu);

        String defaultLanguage = Locale.getDefault().getLanguage();
        appData = new AppData(defaultLanguage, defaultHandler);
        appData.AddHandler("ru", ruHandler);
        // Stored state is read into appData after both handlers are registered and before the view
        // model wraps it.
        dataPersistor.load(context, appData);

        viewModel = new AppDataViewModel(appData);

        // retrofit stays null until InitRetrofit runs, so this call must come before
        // retrofit.create.
        InitRetrofit(context);
        CurrencyService currencyService = retrofit.create(CurrencyService.class);
        currencyUsecases = new CurrencyUsecases(currencyService, viewModel);

        instance = this;
    }


    public void InitApp() {
        Context context = getApplicationContext();
        // resubscribe data, persisting on change
        getDataChangeDisposable = viewModel.getDataChanged().subscribe(changed -> {
            // Each change event writes the whole appData back to preferences.
            dataPersistor.persist(context, appData);
        }, this::OnError);

        // resubscribe for language, changing it on change
        langChangedDisposable = viewModel.getLanguageChanged().subscribe(lang ->{
            LocaleHelper.setLocale(context, lang);
        }, this::OnError);

        // resubscribe data, loading initial data on app open
        getCurrencyDisposable = currencyUsecases.GetCurrencyList().observeOn(Schedulers.newThread()).flatMap(c -> {
                // observeOn moves this flatMap and the subscriber onto a new thread; the exchange
                // list is requested after each currency-list emission, and emitted values are
                // discarded.
                return currencyUsecases.GetExchangeList(); })
                .subscribe(e->{}, this::OnError);

        // resubscribe for manual data reload
        reloadDisposable = viewModel.getReloadSubject().observeOn(Schedulers.newThread())
                .flatMap(value -> currencyUsecases.GetCurrencyList().flatMap(c -> {
                    // Each reload signal fetches the currency list, then the exchange list;
                    // flatMap lets a new reload start while an earlier one is still running.
                    return currencyUsecases.GetExchangeList(); }))
                .subscribe(e -> {}, this::OnError);

        //resubscribe for change currency
        fromToDisposable = viewModel.getFromToChanged().observeOn(Schedulers.newThread()).flatMap(value -> {
            // A from/to currency change refetches only the exchange list, not the currency list.
            return currencyUsecases.GetExchangeList(); })
                .subscribe(e->{}, this::OnError);

    }

    void InitRetrofit(Context context) {

        // 10 * 1024 * 1024 gives a 10,485,760-byte (10 MiB) HTTP cache.
        Cache cache = new Cache(getCacheFolder(context, "com.dravifen.magneticmoney"), 10 * 1024 * 1024);

        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                // adds a cache to the client
                .cache(cache)
                .build();

        // Retrofit uses Gson for bodies and returns RxJava 2 types; its base URL is read from the
        // service_endpoint resource.
        retrofit = new Retrofit.Builder()
                .baseUrl(context.getString(R.string.service_endpoint))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(okHttpClient)
                .build();
    }

    private File getCacheFolder(Context context, String name) {
        File file = null;
        try {
            // The name has no slashes, so the last path segment is the whole name, giving a folder
            // of that name under the cache directory.
            Uri uri = Uri.parse(name);
            // The cache folder, by its full path, in the app cache directory. OkHttp creates it.
            file = new File(context.getCacheDir(), uri.getLastPathSegment()).getCanonicalFile();
        } catch (IOException e) {
            // Error while resolving the path
        }
        // Returns null when the path cannot be resolved.
        return file;
    }

    void OnError(Throwable error) {
        // String.valueOf logs "null" when the error has no message; under RxJava rules, the stream
        // that failed ends and stops reacting to later events.
        Log.e("MM", String.valueOf(error.getMessage()));

    }

}
