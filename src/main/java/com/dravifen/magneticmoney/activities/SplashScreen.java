/*
 * Splash screen that runs the application's InitApp on a new thread after a 10 ms delay, then
 * opens MainActivity without animation and finishes. Completion is signalled through a
 * PublishSubject whose subscriber moves to the main thread to start the activity. That subscriber
 * is registered before the init chain starts; a PublishSubject does not replay, so an earlier
 * signal would be lost. Both subscriptions are disposed in onDestroy.
 */
package com.dravifen.magneticmoney.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.dravifen.magneticmoney.MMApplication;
import com.dravifen.magneticmoney.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.concurrent.TimeUnit;

public class SplashScreen extends AppCompatActivity {
    Disposable initDisposable, openMainDisposable;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_screen);
        PublishSubject<Boolean> initialised = PublishSubject.create();

        openMainDisposable = initialised.observeOn(AndroidSchedulers.mainThread()).subscribe(b -> {
            Intent i = new Intent(this, MainActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(i);
            finish();
        });

        // Initialise the application off the main thread, then open the main screen
        initDisposable = Observable.just(true).delay(10, TimeUnit.MILLISECONDS).observeOn(Schedulers.newThread()).subscribe(b -> {
            ((MMApplication)getApplication()).InitApp();
            initialised.onNext(true);
        });
    }

    @Override
    protected void onDestroy() {
        initDisposable.dispose();
        openMainDisposable.dispose();
        super.onDestroy();
    }
}
