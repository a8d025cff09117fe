/*
 * Lists orders as one text row each, filled from a formatted string resource with the nickname,
 * game category, count, price and status. setData clears the kept list when the page is 1 and
 * otherwise appends to it, then redraws every row.
 */
package com.gartavo.qiudai.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gartavo.qiudai.R;
import com.gartavo.qiudai.main.model.OrderBean;
import com.netease.nim.uikit.mode.UserBean;

import java.util.List;

/** The god's orders, a row each (who, game, count x price, status); page 1 replaces the rows, later pages add. */
public class OrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final List<OrderBean> data;

    /**
     * The user argument is not stored; the list is kept and must be mutable, because setData
     * clears and refills it.
     */
    public OrderAdapter(Context context, List<OrderBean> data, UserBean user) {
        this.context = context;
        this.data = data;
    }

    public void setData(List<OrderBean> list, int page) {
        // Page 1 counts as a refresh, so the old rows go; any other page number, even 0, is
        // appended after what is already shown.
        if (page == 1) {
            data.clear();
        }
        data.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_order, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        OrderBean order = data.get(position);
        ((TextView) holder.itemView).setText(context.getString(R.string.order_row, order.getNickname(), order.getCategoryName(),
                order.getCount(), order.getPrice(), order.getStatus()));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
