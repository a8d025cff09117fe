/*
 * Lists the gifts a bottle gave in a RecyclerView, with one text cell per BottleResultBean showing
 * its title and count as "title xN".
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
import com.gartavo.qiudai.avchart.model.BottleResultBean;

import java.util.List;

/** The gifts a bottle gave: a cell per gift, its title and count. */
public class BottleResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final List<BottleResultBean> results;

    public BottleResultAdapter(Context context, List<BottleResultBean> results) {
        this.context = context;
        this.results = results;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View cell = LayoutInflater.from(context).inflate(R.layout.item_room_result_cell, parent, false);
        // The cell's root is used as a TextView at bind time, so the holder needs no fields; an
        // empty anonymous subclass is used because ViewHolder is abstract.
        return new RecyclerView.ViewHolder(cell) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        BottleResultBean result = results.get(position);
        ((TextView) holder.itemView).setText(result.getGiftTitleV2() + " x" + result.getGiftNum());
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing.
        return results == null ? 0 : results.size();
    }
}
