/*
 * Retrofit interface that fetches the currency list and the exchange list as RxJava Observables,
 * using a full URL passed on each call. The Cache-Control headers allow a day of caching for
 * currencies and five minutes for exchanges. The from/to query parameters select the pair, and
 * Retrofit omits a parameter whose value is null.
 */
package com.dravifen.magneticmoney.services;

import com.dravifen.magneticmoney.models.Currency;
import com.dravifen.magneticmoney.models.Exchange;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface CurrencyService {

    @GET
    @Headers("Cache-Control: max-age=86400")
    Observable<List<Currency>> GetCurrencyList(@Url String url);

    @GET
    @Headers("Cache-Control: max-age=300")
    Observable<List<Exchange>> GetExchangesList(@Url String url,
                                                @Query("from") Integer from,
                                                @Query("to") Integer to);
}
