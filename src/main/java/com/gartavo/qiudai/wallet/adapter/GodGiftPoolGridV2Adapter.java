/*
 * Binds a list of gift details to grid cells. Each cell loads the gift picture from its formatted
 * URL and shows a label built from the gift's name and count. The list may be null until setData
 * supplies one; setData replaces the reference and redraws every cell.
 */
package com.gartavo.qiudai.wallet.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.gartavo.qiudai.R;
import com.netease.nim.uikit.mode.GodGiftDetailBean;
import com.netease.nim.uikit.util.StaticData;

import java.util.List;

/** The gifts a god received: each cell shows the gift's picture and "name x count". */
public class GodGiftPoolGridV2Adapter extends RecyclerView.Adapter<GodGiftPoolGridV2Adapter.Holder> {
    private List<GodGiftDetailBean> data;

    public GodGiftPoolGridV2Adapter(List<GodGiftDetailBean> data) {
        this.data = data;
    }

    public void setData(List<GodGiftDetailBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_god_gift_pool, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        GodGiftDetailBean gift = data.get(position);
        // Glide.with(view) ties the load to the cell's view, and into() on a recycled cell
        // replaces its earlier pending load, so a scrolled-away gift's picture does not land in
        // the reused cell.
        Glide.with(holder.pic).load(StaticData.formatImageUrl(gift.getGiftPic())).into(holder.pic);
        // The name and then the count are passed as format arguments, so their order must match
        // the placeholders in str_gift_pool_item.
        holder.name.setText(holder.name.getContext().getString(R.string.str_gift_pool_item, gift.getGiftName(), gift.getNum()));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built and attached before any data
        // arrives.
        return data == null ? 0 : data.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView pic;
        final TextView name;

        Holder(View cell) {
            super(cell);
            pic = cell.findViewById(R.id.iv_gift_pic);
            name = cell.findViewById(R.id.tv_gift_name);
        }
    }
}
