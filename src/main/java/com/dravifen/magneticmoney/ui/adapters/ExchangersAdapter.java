/*
 * Shows a list of exchange offers, one row per Exchange with its description, send, receive and
 * reserve values. Callers supply the list and a display type through setters that only store them,
 * so refreshing the list is left to the caller. On each bind the display type is passed to
 * ViewTools.SetWeight together with the send and receive fields. Row taps are forwarded to the
 * registered item click listener with the row view and its position.
 */
package com.dravifen.magneticmoney.ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravifen.magneticmoney.R;
import com.dravifen.magneticmoney.models.Exchange;
import com.dravifen.magneticmoney.tools.ViewTools;
import com.dravifen.magneticmoney.ui.RecyclerViewItemClickListener;

import java.util.List;

public class ExchangersAdapter extends RecyclerView.Adapter<ExchangersAdapter.ViewHolder> {

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout view;
        public TextView title;
        public TextView send;
        public TextView receive;
        public TextView reserved;



        public ViewHolder(View itemView) {
            super(itemView);
            // The inflated row root must be a LinearLayout, or this cast throws.
            view = (LinearLayout)itemView;
            title = view.findViewById(R.id.item_exchanger);
            send = view.findViewById(R.id.item_send);
            receive = view.findViewById(R.id.item_receive);
            reserved = view.findViewById(R.id.item_reserved);
        }
    }

    private List<Exchange> dataset;
    /**
     * Passed unchanged to ViewTools.SetWeight; it stays 1 until setDisplayType is called.
     */
    private Integer displayType = 1;

    private RecyclerViewItemClickListener recyclerViewItemClickListener;

    public void setOnItemClickListener( RecyclerViewItemClickListener listener ) {

        recyclerViewItemClickListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.exchange_list_item, parent, false);

        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Exchange exchange = dataset.get(position);

        holder.title.setText(exchange.getDescription());
        holder.send.setText(exchange.getSendValue());
        holder.receive.setText(exchange.getRecieveValue());
        ViewTools.SetWeight(displayType,  holder.send, holder.receive);
        holder.reserved.setText(exchange.getReserveValue());

        holder.view.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is used without a null check, so setOnItemClickListener must be
                // called before any row can be tapped; position is the value captured at bind
                // time.
                recyclerViewItemClickListener.onItemClick(holder.view,position);
            }
        });

    }

    @Override
    public void onViewRecycled(ViewHolder holder) {
        super.onViewRecycled(holder);
        // Recycled rows drop the click listener, which holds the holder and position. The next
        // bind sets a new one.
        if(holder.view.hasOnClickListeners())
            holder.view.setOnClickListener(null);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before data arrives.
        return dataset == null? 0 : dataset.size();
    }

    public void setDisplayType(Integer type) {
        displayType = type;
    }

    public void setDataset(List<Exchange> exchanges) {
        dataset = exchanges;
    }
}
