/*
 * Stand-in for the autocomplete library's presenter (see Autocomplete.java): it owns the popup's
 * RecyclerView and its adapter, and hands a tapped row's item to the popup.
 */
package com.otaliastudios.autocomplete;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public abstract class RecyclerViewPresenter<T> {

    /**
     * The popup's size in px; height may be ViewGroup.LayoutParams.WRAP_CONTENT, capped by maxHeight.
     */
    public static class PopupDimensions {
        public int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        public int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        public int maxHeight = Autocomplete.UNLIMITED;
    }

    interface ClickListener<T> {
        void onClick(T item);
    }

    private final Context context;
    private RecyclerView recyclerView;
    private ClickListener<T> clickListener;

    public RecyclerViewPresenter(Context context) {
        this.context = context;
    }

    protected final Context getContext() {
        return context;
    }

    void setClickListener(ClickListener<T> clickListener) {
        this.clickListener = clickListener;
    }

    protected ViewGroup getView() {
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(instantiateAdapter());
        return recyclerView;
    }

    protected PopupDimensions getPopupDimensions() {
        return new PopupDimensions();
    }

    protected void onViewShown() {
    }

    protected void onViewHidden() {
    }

    protected final void dispatchClick(T item) {
        if (clickListener != null) clickListener.onClick(item);
    }

    protected abstract void onQuery(CharSequence query);

    protected abstract RecyclerView.Adapter instantiateAdapter();
}
