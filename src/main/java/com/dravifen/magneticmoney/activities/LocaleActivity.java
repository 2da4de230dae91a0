/*
 * Base activity that applies the app's chosen language to its context and restarts itself when the
 * language changes. attachBaseContext runs before onCreate and wraps the incoming context with the
 * view model's current language. onCreate then subscribes on the main thread to the view model's
 * language-changed stream. Each change relaunches this activity's own intent, adding an extra that
 * tells the next instance to open the language page, and then finishes this one. The subscription
 * is disposed in onDestroy.
 */
package com.dravifen.magneticmoney.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v7.app.AppCompatActivity;

import com.dravifen.magneticmoney.LocaleHelper;
import com.dravifen.magneticmoney.MMApplication;
import com.dravifen.magneticmoney.viewmodel.AppDataViewModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

public class LocaleActivity extends AppCompatActivity {
    AppDataViewModel viewModel;
    Disposable disposable;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = MMApplication.getInstance().getViewModel();

        // Window transitions are cleared only on API 21 and up, where these window methods exist.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setEnterTransition(null);
            getWindow().setExitTransition(null);
        }
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        // Restart the activity with the new locale and open the language page again
        disposable = viewModel.getLanguageChanged().observeOn(AndroidSchedulers.mainThread()).subscribe(lang -> {
            LocaleHelper.setLocale(this, lang);

            // Reusing getIntent() relaunches the same activity class, so a subclass such as
            // MainActivity comes back as itself.
            Intent intent = getIntent();

            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            intent.addFlags(Intent.FLAG_ACTIVITY_TASK_ON_HOME);

            Bundle bnd = new Bundle();
            bnd.putBoolean("initAsLanguagePage", true);
            intent.putExtras(bnd);

            startActivity(intent);

            finish();
        });

    }

    @Override
    protected void onDestroy() {
        disposable.dispose();
        viewModel = null;
        super.onDestroy();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // When the application instance or its view model is not available yet, the
        // NullPointerException is caught and the unchanged context is attached.
        try {
            viewModel = MMApplication.getInstance().getViewModel();
            super.attachBaseContext(LocaleHelper.setLocale(newBase, viewModel.getCurrentLanguage()));
        }
        catch (NullPointerException ex) {
            super.attachBaseContext(newBase);
        }
    }
}
