/*
 * Lists the gifts a ten-times draw gave in a RecyclerView, with one text cell per BoxGiftBean
 * showing its name and count as "name xN".
 */
package com.gartavo.qiudai.avchart.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gartavo.qiudai.R;
import com.gartavo.qiudai.avchart.model.BoxGiftBean;

import java.util.List;

/** The gifts a ten-times draw gave: a cell per gift, its title and count. */
public class LotsResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final List<BoxGiftBean> results;

    public LotsResultAdapter(Context context, List<BoxGiftBean> results) {
        this.context = context;
        this.results = results;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View cell = LayoutInflater.from(context).inflate(R.layout.item_room_result_cell, parent, false);
        // The holder keeps no fields because binding casts the cell root to a TextView; the
        // anonymous subclass exists only because ViewHolder is abstract.
        return new RecyclerView.ViewHolder(cell) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        BoxGiftBean result = results.get(position);
        ((TextView) holder.itemView).setText(result.getGiftName() + " x" + result.getGiftNum());
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return results == null ? 0 : results.size();
    }
}
