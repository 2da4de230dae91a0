/*
 * Main screen showing exchanger offers for a from/to currency pair, with a navigation drawer, an
 * ad banner and autocomplete currency fields. It reads its state from the shared view model and
 * reacts on the main thread to three of its streams. Loaded currencies set up both fields. A
 * from/to change shows the loading panel and refreshes the field texts. Loaded exchanges refill
 * the list and hide the loading panel. While a popup is open the banner is hidden; otherwise its
 * height is reserved as a bottom margin on the list. Drawer items swap the about and language
 * fragments in and out.
 */
package com.dravifen.magneticmoney.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.BannerCallbacks;
import com.otaliastudios.autocomplete.Autocomplete;
import com.dravifen.magneticmoney.MMApplication;
import com.dravifen.magneticmoney.R;
import com.dravifen.magneticmoney.models.CurrDir;
import com.dravifen.magneticmoney.models.Currency;
import com.dravifen.magneticmoney.models.Exchange;
import com.dravifen.magneticmoney.tools.AutoCompleteBuilder;
import com.dravifen.magneticmoney.tools.CurrencyAutoCompleteListener;
import com.dravifen.magneticmoney.tools.KeyboardHeightObserver;
import com.dravifen.magneticmoney.tools.KeyboardHeightProvider;
import com.dravifen.magneticmoney.tools.KeyboardTools;
import com.dravifen.magneticmoney.tools.ViewTools;
import com.dravifen.magneticmoney.ui.CurrencyDrawerListener;
import com.dravifen.magneticmoney.ui.MMPopupListener;
import com.dravifen.magneticmoney.ui.RecyclerViewItemClickListener;
import com.dravifen.magneticmoney.ui.adapters.ExchangersAdapter;
import com.dravifen.magneticmoney.usecases.CurrencyUsecases;
import com.dravifen.magneticmoney.viewmodel.AppDataViewModel;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends LocaleActivity implements KeyboardHeightObserver, CurrencyAutoCompleteListener, MMPopupListener, BannerCallbacks {
    private Autocomplete fromAutocomplete;
    private Autocomplete toAutocomplete;

    CurrencyUsecases currencyUsecases;
    AppDataViewModel viewModel;

    private ExchangersAdapter adapter;
    private RecyclerView recyclerView;

    private AutoCompleteBuilder autoCompleteBuilder;

    private DrawerLayout drawer;

    private View tableContainer;
    private View sendView;
    private View receiveView;
    private KeyboardHeightProvider keyboardHeightProvider;
    /**
     * Filled through OnKeyboardObserverAdd. Each observer receives every keyboard height change
     * before the popups here are resized.
     */
    private final List<KeyboardHeightObserver> keyboardHeightObservers = new ArrayList<>();
    private View loadingView;
    private View tabBarExtension;
    private View fadeView;
    private Toolbar toolbar;

    Disposable onExchangeDisposable;
    Disposable changeFromToDisposable;
    Disposable currencyLoadedDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This class declares its own viewModel field, which hides the one LocaleActivity sets, so
        // it has to be assigned again here.
        viewModel = MMApplication.getInstance().getViewModel();
        currencyUsecases = MMApplication.getInstance().getCurrencyUsecases();

        // The banner SDK is initialised and shown only when it is not initialised yet. Callbacks
        // are set on every create so that this instance receives the banner events.
        if(!Appodeal.isInitialized(Appodeal.BANNER)) {
            Appodeal.initialize(this, getString(R.string.appodeal_id), Appodeal.BANNER);
            Appodeal.disableLocationPermissionCheck();
            Appodeal.disableWriteExternalStoragePermissionCheck();
            Appodeal.show(this, Appodeal.BANNER);
        }
        Appodeal.setBannerCallbacks(this);

        setContentView(R.layout.activity_main);

        sendView = findViewById(R.id.tableHeaderSend);
        receiveView = findViewById(R.id.tableHeaderReceive);
        tableContainer = findViewById(R.id.tableContent);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ((TextView)findViewById(R.id.nav_version)).setText(String.format("v%s", getString(R.string.versionName)));
        tabBarExtension = findViewById(R.id.tabBarCurrency);
        drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);

        // CurrencyDrawerListener receives this listener; each click passes the clicked view's id
        // to OnDrawerButtonsClickHandler.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OnDrawerButtonsClickHandler(v.getId());
            }
        };
        drawer.addDrawerListener(new CurrencyDrawerListener(this, clickListener));
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        keyboardHeightProvider = new KeyboardHeightProvider(this);

        loadingView = findViewById(R.id.loadingPanel);
        fadeView = findViewById(R.id.fadePanel);

        // Tapping the fade panel behind an open popup closes the popups and the keyboard.
        fadeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidePopups(true);
            }
        });
        // Start in the no-popup state: fade panel hidden, banner shown, and the list margin set to
        // the stored banner height.
        OnHidePopup();

        autoCompleteBuilder = new AutoCompleteBuilder(this);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        adapter = new ExchangersAdapter();
        // The display type from the view model sets both the adapter's row layout and the header
        // column weights. OnExchangesLoaded recomputes it, so the rows and headers stay matched.
        Integer displayType = viewModel.CalculateContentSize();
        adapter.setDisplayType(displayType);
        ViewTools.SetWeight(displayType, sendView, receiveView);

        adapter.setOnItemClickListener(new RecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // Opens the exchanger's link for that row through an ACTION_VIEW intent, normally
                // a browser.
                String uri = viewModel.getExhangeUri(position);

                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
                startActivity(browserIntent);
            }

            @Override
            public void onItemLongClick(View itemView, int position) {

            }
        });

        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(adapter);

        // The fields are built only once currencies arrive, so fromAutocomplete and toAutocomplete
        // stay null until then. That is why hidePopups and onKeyboardHeightChanged check them for
        // null.
        currencyLoadedDisposable = viewModel.getCurrencyLoaded().observeOn(AndroidSchedulers.mainThread()).subscribe(currencies -> {
            fromAutocomplete = setupEditField(R.id.fromCurrencyField, CurrDir.From, Gravity.START);
            toAutocomplete = setupEditField(R.id.toCurrencyField, CurrDir.To, Gravity.END);
        });

        changeFromToDisposable = viewModel.getFromToChanged().observeOn(AndroidSchedulers.mainThread()).subscribe(fromTo -> {
            // The loading panel stays visible until OnExchangesLoaded hides it for the new pair.
            loadingView.setVisibility(View.VISIBLE);

            SetEditTextValues(R.id.fromCurrencyField, CurrDir.From);
            SetEditTextValues(R.id.toCurrencyField, CurrDir.To);
        });

        // Errors are only logged. String.valueOf turns a null message into the text "null" so the
        // log call has a string.
        onExchangeDisposable = viewModel.getExchangesLoaded().observeOn(AndroidSchedulers.mainThread()).subscribe(this::OnExchangesLoaded, e -> Log.e("MM4", String.valueOf(e.getMessage())));

        ImageButton swapBtn = findViewById(R.id.swap_button);
        swapBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After the view model swaps the pair, any open popup and the keyboard are closed.
                viewModel.swapCurrency();
                hidePopups(true);
            }
        });


        // The extra comes from the language restart in LocaleActivity. It is removed so the
        // language page opens only once.
        if(getIntent().getExtras() != null && getIntent().getExtras().getBoolean("initAsLanguagePage", false)) {
            getIntent().removeExtra("initAsLanguagePage");
            OnDrawerButtonsClickHandler(R.id.language);
        }
    }

    /**
     * The user-agreement item only opens a link and returns before anything is removed, so the
     * current page stays. Every other id first removes all attached fragments, each in its own
     * transaction. Monitoring then restores the currency bar, title, banner and list margin; about
     * and language put a new fragment in flContent and hide the banner.
     */
    void OnDrawerButtonsClickHandler(int resourceId) {
        if(resourceId == R.id.user_agreement) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.user_agreement_uri)));
            startActivity(intent);
            return;
        }

        for(Fragment f : getSupportFragmentManager().getFragments()) {
            getSupportFragmentManager().beginTransaction().remove(f).commit();
        }

        if(resourceId == R.id.monitoring) {
            tabBarExtension.setVisibility(View.VISIBLE);
            toolbar.setTitle(R.string.main_toolbar_title);
            drawer.closeDrawers();
            Appodeal.show(this, Appodeal.BANNER);
            SetHeightToBannerView(viewModel.getBannerHeight());
        }
        else if (resourceId == R.id.about) {
            SetFragment(AboutFragment.class, R.string.about_title);
            Appodeal.hide(this, Appodeal.BANNER);
        }
        else if (resourceId == R.id.language) {
            SetFragment(LanguagesFragment.class, R.string.language_title);
            Appodeal.hide(this, Appodeal.BANNER);
        }
    }

    /**
     * An empty list shows the no-exchangers view. The display type is recomputed because the new
     * data may need a different layout.
     */
    void OnExchangesLoaded (List<Exchange> exchanges) {
        Integer displayType = viewModel.CalculateContentSize();
        findViewById(R.id.no_exchangers).setVisibility(exchanges.size() > 0 ? View.GONE : View.VISIBLE);
        // The adapter keeps its own copy: exchanges is refilled in place on a background thread.
        adapter.setDataset(new ArrayList<>(exchanges));
        adapter.setDisplayType(displayType);
        ViewTools.SetWeight(displayType, sendView, receiveView);
        adapter.notifyDataSetChanged();
        loadingView.setVisibility(View.GONE);
    }

    private void SetEditTextValues(int resourceId, CurrDir curr) {
        EditText editText = findViewById(resourceId);
        editText.setText(viewModel.getCurrencyLabel(curr));
    }

    /**
     * The field text is set before the autocomplete is attached, so it starts with the view
     * model's current label.
     */
    private Autocomplete setupEditField(int resourceId, CurrDir curr, int gravity) {
        SetEditTextValues(resourceId, curr);

        return autoCompleteBuilder.Create(resourceId, gravity, this, curr);
    }

    /**
     * newInstance needs a public no-argument constructor. If creating or committing the fragment
     * throws, the stack trace is printed, the currency bar stays hidden and the drawer still
     * closes.
     */
    void SetFragment (Class fragmentClass, int title) {
        tabBarExtension.setVisibility(View.GONE);
        toolbar.setTitle(title);
        Fragment fragment = null;

        try {
            fragment = (Fragment) fragmentClass.newInstance();
            getSupportFragmentManager().beginTransaction().replace(R.id.flContent, fragment).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        drawer.closeDrawers();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Keyboard changes are not delivered while paused; onResume registers this activity again.
        keyboardHeightProvider.setKeyboardHeightObserver(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        keyboardHeightProvider.setKeyboardHeightObserver(this);

        Appodeal.onResume(this, Appodeal.BANNER);
    }

    @Override
    protected void onDestroy() {
        // The provider is closed and all three subscriptions are disposed before super.onDestroy,
        // so no stream touches the views afterwards. Detaching the adapter drops the list's
        // reference to it.
        keyboardHeightProvider.close();
        onExchangeDisposable.dispose();
        changeFromToDisposable.dispose();
        currencyLoadedDisposable.dispose();
        fromAutocomplete = null;
        toAutocomplete = null;
        recyclerView.setAdapter(null);
        recyclerView = null;
        super.onDestroy();
    }

    @Override
    public void onKeyboardHeightChanged(int height, int orientation) {
        for (KeyboardHeightObserver observer : keyboardHeightObservers) {
            observer.onKeyboardHeightChanged(height, orientation);
        }
        // Popups may use at most 90% of the table area: a 1000 px container gives
        // Math.round(900.0) = 900 px.
        int maxHeight = Math.round(tableContainer.getHeight() * 0.9f);

        if(fromAutocomplete != null && fromAutocomplete.isPopupShowing()) {
            fromAutocomplete.updatePopupMaxHeight(maxHeight, viewModel.getCurrency(CurrDir.From).toString());
        }

        if(toAutocomplete != null && toAutocomplete.isPopupShowing()) {
            toAutocomplete.updatePopupMaxHeight(maxHeight, viewModel.getCurrency(CurrDir.To).toString());
        }
    }

    @Override
    public boolean hidePopups(boolean hideKeyboard) {
        if (fromAutocomplete != null && toAutocomplete != null &&
                (fromAutocomplete.isPopupShowing() || toAutocomplete.isPopupShowing())) {
            OnHidePopup();
            if(hideKeyboard) {
                View view = findViewById(android.R.id.content).getRootView();
                view.clearFocus();
                KeyboardTools.dissmis(this);
            }

            if(fromAutocomplete.isPopupShowing())
                fromAutocomplete.dismissPopup();
            if(toAutocomplete.isPopupShowing())
                toAutocomplete.dismissPopup();
            return  true;
        }

        return false;
    }

    @Override
    public void onBackPressed() {
        // Back first closes popups, then returns from any fragment page to monitoring, then closes
        // the drawer, and only then falls through to the default behaviour.
        if(hidePopups(false))
            return;

       if(getSupportFragmentManager().getFragments().size() > 0) {
           OnDrawerButtonsClickHandler(R.id.monitoring);
           return;
       }

        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * These listener methods for the autocomplete fields pass straight through to the view model
     * for the given direction.
     */
    @Override
    public Observable<Currency> GetCurrencyCurrentObserver(CurrDir curr) {
        return viewModel.getCurrencySubject(curr);
    }

    @Override
    public void OnCurrencySelected(CurrDir curr, Currency value) {
        viewModel.setCurrency(curr, value);
    }

    @Override
    public Currency GetCurrentCurrency(CurrDir curr) {
        return viewModel.getCurrency(curr);
    }

    @Override
    public List<Currency> OnGetCurrencies() {
        return viewModel.getCurrencies();
    }

    @Override
    public void OnShowPopup() {
        // The banner is hidden and the margin set to 0 so the list gets the full height while a
        // popup is open.
        fadeView.setVisibility(View.VISIBLE);
        Appodeal.hide(this, Appodeal.BANNER);
        SetHeightToBannerView(0);
    }

    @Override
    public void OnHidePopup() {
        fadeView.setVisibility(View.GONE);
        Appodeal.show(this, Appodeal.BANNER);
        SetHeightToBannerView(viewModel.getBannerHeight());
    }

    @Override
    public void OnKeyboardObserverAdd(KeyboardHeightObserver o) { keyboardHeightObservers.add(o); }

    @Override
    public void onBannerLoaded(int height, boolean isPrecache) {
        viewModel.setBannerHeight(height);
    }

    @Override
    public void onBannerFailedToLoad() {}

    @Override
    public void onBannerShown() { SetHeightToBannerView(viewModel.getBannerHeight()); }

    @Override
    public void onBannerShowFailed() {}

    @Override
    public void onBannerClicked() {}

    @Override
    public void onBannerExpired() {}

    // Reserves space below the list for the banner, height given in dp
    void SetHeightToBannerView(int height) {
        // Converts dp to pixels by screen density: 50 dp at density 2.625 is Math.round(131.25) =
        // 131 px. The margin is set on the view's own layout params, which must be
        // MarginLayoutParams for the cast to work.
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        View v = findViewById(R.id.recycler_view);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)v.getLayoutParams();
        params.setMargins(0,0,0, Math.round(height * displayMetrics.density));
        v.setLayoutParams(params);
    }
}
