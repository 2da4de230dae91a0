/*
 * Drives an autocomplete popup that lists currencies under a text field and highlights the
 * selected one. The selected currency arrives through an Observable subscribed in the constructor.
 * onQuery uses it to skip filtering, the adapter uses it to colour the matching row, and
 * ScrollToSelected uses it to find the row to bring to the top. Each query rebuilds the adapter's
 * list from the full source. Showing and hiding the popup are reported to the autocomplete
 * listener.
 */
package com.dravifen.magneticmoney.ui;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.otaliastudios.autocomplete.RecyclerViewPresenter;
import com.dravifen.magneticmoney.R;
import com.dravifen.magneticmoney.models.Currency;
import com.dravifen.magneticmoney.tools.CurrencyAutoCompleteListener;
import com.dravifen.magneticmoney.tools.KeyboardHeightObserver;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class CurrencyPresenter extends RecyclerViewPresenter<Currency> implements KeyboardHeightObserver {

    protected CurrencyAdapter adapter;
    private List<Currency> source;
    private DisplayMetrics metrics;
    private Currency selected;
    /**
     * Width in dp; at density 2.0 the popup is 176 * 2 = 352 px wide.
     */
    private int widthValue = 176;
    private int heightValue = 250;

    private final int selectedColor = Color.parseColor("#D4F0C8");
    private CurrencyAutoCompleteListener listener;
    private RecyclerView recyclerView;

    public CurrencyPresenter(Context context, List<Currency>currencies, DisplayMetrics metrics, Observable<Currency> currentCurrency, CurrencyAutoCompleteListener listener) {
        super(context);
        source = currencies;
        this.metrics = metrics;
        // Each emitted currency replaces selected at once; nothing redraws the list here, so the
        // new highlight shows on the next bind.
        currentCurrency.subscribe((currency -> { selected = currency; }));
        this.listener = listener;
    }


    @Override
    protected void onViewShown() {
        super.onViewShown();
        listener.OnShowPopup();
    }

    @Override
    protected void onViewHidden() {
        super.onViewHidden();
        listener.OnHidePopup();
    }


    @Override
    protected ViewGroup getView () {
        // ScrollToSelected casts this view's layout manager back to SnappingLinearLayoutManager,
        // so the manager set here must stay that type.
        recyclerView = (RecyclerView)super.getView();
        recyclerView.setLayoutManager(new SnappingLinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        return recyclerView;
    }

    @Override
    protected PopupDimensions getPopupDimensions() {
        PopupDimensions dims = new PopupDimensions();
        dims.width = (int) (widthValue * metrics.density);
        dims.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Height wraps the rows but is capped at heightValue dp; with 250 and density 2.0 the cap
        // is 500 px.
        dims.maxHeight = (int) (heightValue * metrics.density);
        return dims;
    }

    @Override
    protected void onQuery(CharSequence query) {
        // Filters only for a non-empty query that differs, case-sensitively, from the selected
        // currency's name; empty text or the exact selected name shows the whole list. Example:
        // query "Us" becomes "us" and keeps names starting with "us" in any case, such as "USD".
        if (!TextUtils.isEmpty(query) && ( selected ==  null || (selected!=null && !selected.getCurrname().equals(query.toString())))) {
                query = query.toString().toLowerCase();

                List<Currency> filteredData = new ArrayList<>();

                for (Currency currency: source) {
                    if (currency.getCurrname().toLowerCase().startsWith(query.toString())) {
                        filteredData.add(currency);
                    }
                }
                // A query with no match, such as "xyz", falls back to the full list rather than an
                // empty one.
                if (filteredData.size() > 0) adapter.setData(filteredData);
                else adapter.setData(source);
        }
        else {
            adapter.setData(source);
        }
        adapter.notifyDataSetChanged();
    }

    public void ScrollToSelected() {
        if (recyclerView == null || selected == null) return;
        // The index comes from the full source list, found through Currency's equals, and
        // scrolling puts that row at the top with no offset.
        int position = source.indexOf(selected);
        if (position == -1) return;
        ((SnappingLinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(position,0);
    }

    @Override
    protected RecyclerView.Adapter instantiateAdapter() {
        adapter = new CurrencyAdapter(getContext());
        return adapter;
    }

    @Override
    public void onKeyboardHeightChanged(int height, int orientation) {
        // The height cap only ever grows: the larger of the new height and the current value is
        // kept, and it is read as dp in getPopupDimensions.
        heightValue = Math.max(height, heightValue);
    }

    public class CurrencyAdapter extends RecyclerView.Adapter<CurrencyAdapter.Holder> {

        private Context context;
        private List<Currency> data;

        class Holder extends RecyclerView.ViewHolder {
            private View root;
            private TextView title;

            public Holder(View itemView) {
                super(itemView);
                root = itemView;
                title = itemView.findViewById(R.id.currency_row_title);
            }
        }

        public CurrencyAdapter(Context context) {
            this.context = context;
        }


        public void setData(List<Currency> newdata) {
            data = newdata;
        }

        @Override
        public int getItemCount() {
            // An empty or unset list still yields one row, the dashed placeholder bound below.
            return isEmpty()? 1 : data.size();
        };

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.currency_item, parent, false);

            return new Holder(itemView);
        }

        private boolean isEmpty() {
            return data == null || data.isEmpty();
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            if (isEmpty()) {
                holder.title.setText("--------");
                // The placeholder row gets no click, so nothing can be picked from it.
                holder.root.setOnClickListener(null);
                return;
            }
            Currency currency = data.get(position);

            if (selected != null) {
                // Rows match the selection by id, not by object identity.
                int color = selected.getId() == currency.getId() ? selectedColor : Color.TRANSPARENT;
                holder.root.setBackgroundColor(color);
            }
            holder.title.setText(currency.getCurrname());
            holder.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hands the tapped currency to the presenter's click dispatch from the
                    // autocomplete library.
                    dispatchClick(currency);
                }
            });

        }
    }
}
