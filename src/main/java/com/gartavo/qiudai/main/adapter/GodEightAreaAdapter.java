/*
 * Shows recommended players as one text row each, built from a formatted string resource with the
 * nickname and game category. The adapter keeps and changes the very list it was given: setData
 * clears it on page 1, appends every later page, then redraws all rows.
 */
package com.gartavo.qiudai.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gartavo.qiudai.R;
import com.gartavo.qiudai.main.model.RecommendPlayer;

import java.util.List;

/** The video-area players, a row each (nickname and game); page 1 replaces the rows, later pages add to them. */
public class GodEightAreaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final List<RecommendPlayer> data;

    /**
     * The list is kept and changed in place by setData, so it must be mutable; the boolean
     * argument is not used.
     */
    public GodEightAreaAdapter(Context context, List<RecommendPlayer> data, boolean unused) {
        this.context = context;
        this.data = data;
    }

    public void setData(List<RecommendPlayer> list, int page) {
        // Example: page 1 with 10 players and then page 2 with 10 leaves 20 rows; loading page 1
        // again drops back to that page's rows alone.
        if (page == 1) {
            data.clear();
        }
        data.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_god_eight_area, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        RecommendPlayer player = data.get(position);
        ((TextView) holder.itemView).setText(context.getString(R.string.god_area_row, player.getNickname(), player.getCategoryName()));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
