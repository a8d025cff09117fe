package com.gartavo.qiudai.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gartavo.qiudai.R;
import com.netease.nim.uikit.GlideApp;
import com.netease.nim.uikit.util.StaticData;

import java.util.List;

/**
 * The picture wall: one square picture a cell, then an add cell; a tap on any cell goes to the listener's click
 * (the wall page, where pictures are added and taken off).
 */
public class EditUserInfoPicWallAdatper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_PICTURE = 0;
    private static final int TYPE_ADD = 1;

    public interface onItemClickListener {
        void click();

        void add();

        void delete(int index, String url);
    }

    private final Context context;
    private List<String> data;
    private onItemClickListener listener;

    public EditUserInfoPicWallAdatper(Context context, List<String> data) {
        this.context = context;
        this.data = data;
    }

    public void setOnItemClickListener(onItemClickListener listener) {
        this.listener = listener;
    }

    public void setData(List<String> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return position < (data == null ? 0 : data.size()) ? TYPE_PICTURE : TYPE_ADD;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View cell = LayoutInflater.from(context).inflate(viewType == TYPE_ADD ? R.layout.item_edit_pic_wall_add : R.layout.item_edit_pic_wall, parent, false);
        // a third of the screen the grid spans: the grid itself may not be laid out yet when the profile answers
        cell.getLayoutParams().height = context.getResources().getDisplayMetrics().widthPixels / 3;
        return new RecyclerView.ViewHolder(cell) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_PICTURE) {
            ImageView picture = (ImageView) holder.itemView;
            GlideApp.with(picture).load(StaticData.formatImageUrl(data.get(position))).into(picture);
        }
        holder.itemView.setOnClickListener(v -> listener.click());
    }

    @Override
    public int getItemCount() {
        return (data == null ? 0 : data.size()) + 1;
    }
}
