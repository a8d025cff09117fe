package com.gartavo.qiudai.wallet.adapter;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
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
        LinearLayout cell = new LinearLayout(parent.getContext());
        cell.setOrientation(LinearLayout.VERTICAL);
        cell.setGravity(Gravity.CENTER_HORIZONTAL);
        ImageView pic = new ImageView(parent.getContext());
        int size = ScreenUtil.dip2px(56);
        cell.addView(pic, new LinearLayout.LayoutParams(size, size));
        TextView name = new TextView(parent.getContext());
        name.setTextSize(12);
        cell.addView(name);
        return new Holder(cell, pic, name);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        GodGiftDetailBean gift = data.get(position);
        Glide.with(holder.pic).load(StaticData.formatImageUrl(gift.getGiftPic())).into(holder.pic);
        holder.name.setText(gift.getGiftName() + " x" + gift.getNum());
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView pic;
        final TextView name;

        Holder(LinearLayout cell, ImageView pic, TextView name) {
            super(cell);
            this.pic = pic;
            this.name = name;
        }
    }
}
