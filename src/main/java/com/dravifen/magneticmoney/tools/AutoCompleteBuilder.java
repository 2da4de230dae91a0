/*
 * Builds a currency-picking autocomplete popup on an EditText by wiring a presenter, a policy, a
 * click callback and a focus listener. Focus drives the popup: gaining focus enables the policy
 * and opens the popup; losing focus restores the text to the stored currency, disables the policy
 * and hides the popup. Picking an item reports it to the listener, then drops focus and hides the
 * keyboard. The presenter is also registered to receive keyboard height changes.
 */
package com.dravifen.magneticmoney.tools;

import android.graphics.drawable.Drawable;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.EditText;

import com.otaliastudios.autocomplete.Autocomplete;
import com.otaliastudios.autocomplete.AutocompleteCallback;
import com.dravifen.magneticmoney.R;
import com.dravifen.magneticmoney.models.CurrDir;
import com.dravifen.magneticmoney.models.Currency;
import com.dravifen.magneticmoney.ui.CurrencyPresenter;
import com.dravifen.magneticmoney.ui.MMAutocompletePolicy;

import io.reactivex.Observable;

public class AutoCompleteBuilder {
    private AppCompatActivity activity;
    private DisplayMetrics displayMetrics;

    public AutoCompleteBuilder(AppCompatActivity activity) {
        this.activity = activity;
        displayMetrics = activity.getResources().getDisplayMetrics();
    }

    /**
     * editId must name an EditText in the activity's current layout. Each call makes a new
     * presenter and registers it as a keyboard observer, so building twice for one field adds two
     * observers.
     */
    public Autocomplete Create(final int editId, int gravity, final CurrencyAutoCompleteListener listener, final CurrDir dir) {
        final EditText edit = activity.findViewById(editId);

        Drawable background = activity.getResources().getDrawable(R.drawable.round_coners);

        // dir picks which side's currency stream the presenter follows.
        Observable<Currency> currentCurrency = listener.GetCurrencyCurrentObserver(dir);

        final CurrencyPresenter currencyPresenter =
                new CurrencyPresenter(activity,
                        listener.OnGetCurrencies(),
                        displayMetrics,
                        currentCurrency,
                        listener);

        listener.OnKeyboardObserverAdd(currencyPresenter);

        // The focus listener toggles setInFocus.
        final MMAutocompletePolicy policy = new MMAutocompletePolicy();

        AutocompleteCallback callback = new AutocompleteCallback<Currency>() {
            @Override
            public boolean onPopupItemClicked(Editable editable, Currency item) {
                editable.clear();
                editable.append(item.getCurrname());
                // The choice is stored first: clearFocus runs the focus listener below at once,
                // which hides the popup and rewrites the text from GetCurrentCurrency.
                listener.OnCurrencySelected(dir, item);
                edit.clearFocus();
                KeyboardTools.dissmis(activity);
                return true;
            }

            @Override
            public void onPopupVisibilityChanged(boolean shown) {
                if (shown) {
                    // Each time the popup appears, the list is scrolled to the selected currency.
                    currencyPresenter.ScrollToSelected();
                }
            }
        };

        final Autocomplete currencyAutocomplete = Autocomplete.on(edit)
                .with(6f)
                .with(background)
                .with(policy)
                .with(currencyPresenter)
                .with(callback)
                .build();

        edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    policy.setInFocus(true);
                    // Opens with an empty query rather than the field's current text.
                    currencyAutocomplete.showPopup("");
                } else {
                    // Discards any half-typed text by restoring the currently stored currency's
                    // name.
                    edit.setText(listener.GetCurrentCurrency(dir).toString());
                    policy.setInFocus(false);
                    currencyAutocomplete.dismissPopup();
                }
            }
        });

        currencyAutocomplete.setGravity(gravity);
        // Converts 16 dp to pixels; at density 2.0 the popup sits 32 px from the field.
        currencyAutocomplete.setOffsetFromAnchor((int) (16 * displayMetrics.density));

        return currencyAutocomplete;
    }
}
