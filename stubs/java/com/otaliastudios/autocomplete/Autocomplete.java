/*
 * Stand-in for the autocomplete library, of which no version is served: a small replacement
 * written from the app's callers. A PopupWindow anchored to the field shows the presenter's view,
 * sized by its PopupDimensions; the field's text changes go through the policy to the presenter's
 * onQuery; a tapped row's item goes to the callback with the field's text.
 */
package com.otaliastudios.autocomplete;

import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;

public class Autocomplete<T> implements TextWatcher {
    /** The largest size a MeasureSpec holds: no cap. */
    static final int UNLIMITED = (1 << 30) - 1;

    public static <T> Builder<T> on(EditText source) {
        return new Builder<>(source);
    }

    public static class Builder<T> {
        private final EditText source;
        private float elevation;
        private Drawable background;
        private AutocompletePolicy policy;
        private RecyclerViewPresenter<T> presenter;
        private AutocompleteCallback<T> callback;

        private Builder(EditText source) {
            this.source = source;
        }

        public Builder<T> with(float elevation) {
            this.elevation = elevation;
            return this;
        }

        public Builder<T> with(Drawable background) {
            this.background = background;
            return this;
        }

        public Builder<T> with(AutocompletePolicy policy) {
            this.policy = policy;
            return this;
        }

        @SuppressWarnings("unchecked")
        public Builder<T> with(RecyclerViewPresenter<? extends T> presenter) {
            this.presenter = (RecyclerViewPresenter<T>) presenter;
            return this;
        }

        public Builder<T> with(AutocompleteCallback<T> callback) {
            this.callback = callback;
            return this;
        }

        public Autocomplete<T> build() {
            return new Autocomplete<>(this);
        }
    }

    private final EditText source;
    private final AutocompletePolicy policy;
    private final RecyclerViewPresenter<T> presenter;
    private final AutocompleteCallback<T> callback;
    private final PopupWindow popup;
    private int gravity = Gravity.START;
    private int offsetFromAnchor;
    private int maxHeight = UNLIMITED;

    private Autocomplete(Builder<T> builder) {
        source = builder.source;
        policy = builder.policy;
        presenter = builder.presenter;
        callback = builder.callback;

        popup = new PopupWindow(source.getContext());
        popup.setContentView(presenter.getView());
        popup.setBackgroundDrawable(builder.background);
        popup.setElevation(builder.elevation);
        popup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popup.setOnDismissListener(this::onDismiss);

        presenter.setClickListener(item -> {
            if (callback != null && callback.onPopupItemClicked(source.getText(), item)) {
                dismissPopup();
            }
        });
        source.addTextChangedListener(this);
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void setOffsetFromAnchor(int offset) {
        offsetFromAnchor = offset;
    }

    public boolean isPopupShowing() {
        return popup.isShowing();
    }

    public void showPopup(CharSequence query) {
        presenter.onQuery(query);
        popup.setHeight(measureHeight());
        if (popup.isShowing()) {
            popup.update(source, 0, offsetFromAnchor, popup.getWidth(), popup.getHeight());
            return;
        }
        popup.showAsDropDown(source, 0, offsetFromAnchor, gravity);
        presenter.onViewShown();
        if (callback != null) callback.onPopupVisibilityChanged(true);
    }

    public void dismissPopup() {
        if (popup.isShowing()) popup.dismiss();
    }

    /**
     * Caps the popup's height at maxHeight px; an open popup is queried again with query.
     */
    public void updatePopupMaxHeight(int maxHeight, String query) {
        this.maxHeight = maxHeight;
        if (popup.isShowing()) showPopup(query);
    }

    private int measureHeight() {
        RecyclerViewPresenter.PopupDimensions dimensions = presenter.getPopupDimensions();
        popup.setWidth(dimensions.width);
        int cap = Math.min(dimensions.maxHeight, maxHeight);
        if (dimensions.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
            return Math.min(dimensions.height, cap);
        }
        View content = popup.getContentView();
        int width = dimensions.width >= 0
                ? View.MeasureSpec.makeMeasureSpec(dimensions.width, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        content.measure(width, View.MeasureSpec.makeMeasureSpec(cap, View.MeasureSpec.AT_MOST));
        return Math.min(content.getMeasuredHeight(), cap);
    }

    private void onDismiss() {
        presenter.onViewHidden();
        if (callback != null) callback.onPopupVisibilityChanged(false);
        policy.onDismiss(source.getText());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable text) {
        int cursor = source.getSelectionEnd();
        if (popup.isShowing()) {
            if (policy.shouldDismissPopup(text, cursor)) dismissPopup();
            else presenter.onQuery(policy.getQuery(text));
        } else if (policy.shouldShowPopup(text, cursor)) {
            showPopup(policy.getQuery(text));
        }
    }
}
