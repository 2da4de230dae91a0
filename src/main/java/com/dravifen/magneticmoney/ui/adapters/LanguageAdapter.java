/*
 * Lists languages and shows a selector mark on the row whose code equals the current language
 * code, forwarding row taps to the registered listener. The current code comes from the
 * constructor or setCurrent, which only stores it, so marks change on the next bind. Detaching
 * from the RecyclerView drops the list, the current code and the listener.
 */
package com.dravifen.magneticmoney.ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravifen.magneticmoney.R;
import com.dravifen.magneticmoney.models.Language;
import com.dravifen.magneticmoney.ui.RecyclerViewItemClickListener;

import java.util.List;

public class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.ViewHolder> {

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public View view;
        public View selector;



        public ViewHolder(View itemView) {
            super(itemView);
            view = itemView;
            title = itemView.findViewById(R.id.language_title);
            selector = itemView.findViewById(R.id.language_selector);
        }
    }

    private List<Language> dataset;
    private String current;

    private RecyclerViewItemClickListener recyclerViewItemClickListener;

    public void setCurrent(String current) {
        this.current = current;
    }

    public LanguageAdapter(List<Language> myDataset, String currentValue) {
        dataset = myDataset;
        current = currentValue;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        // Clearing these releases the list and listener references once no RecyclerView uses this
        // adapter.
        dataset = null;
        current = null;
        recyclerViewItemClickListener = null;
        super.onDetachedFromRecyclerView(recyclerView);
    }

    public void setRecyclerViewItemClickListener(RecyclerViewItemClickListener listener ) {
        recyclerViewItemClickListener = listener;
    }

    @Override
    public LanguageAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.language_item, parent, false);

        return new LanguageAdapter.ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(LanguageAdapter.ViewHolder holder, int position) {
        Language language = dataset.get(position);
        holder.title.setText(language.getTitle());
        // Calling equals on the row's code means a null current marks no row; with current "en",
        // only the row coded "en" shows its selector and every other row hides it with GONE.
        holder.selector.setVisibility(language.getCode().equals(current) ?  View.VISIBLE : View.GONE);

        holder.view.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the listener without a null check, so setRecyclerViewItemClickListener must
                // be called before any tap.
                recyclerViewItemClickListener.onItemClick(holder.view,position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataset.size();
    }
}
