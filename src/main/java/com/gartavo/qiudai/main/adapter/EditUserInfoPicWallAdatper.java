package com.gartavo.qiudai.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gartavo.qiudai.R;
import com.netease.nim.uikit.GlideApp;
import com.netease.nim.uikit.util.StaticData;

import java.util.List;

/** The picture wall: one square picture a cell; a tap on any picture goes to the listener's click. */
public class EditUserInfoPicWallAdatper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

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

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageView picture = (ImageView) LayoutInflater.from(context).inflate(R.layout.item_edit_pic_wall, parent, false);
        picture.getLayoutParams().height = parent.getWidth() / 3;
        return new RecyclerView.ViewHolder(picture) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ImageView picture = (ImageView) holder.itemView;
        GlideApp.with(picture).load(StaticData.formatImageUrl(data.get(position))).into(picture);
        picture.setOnClickListener(v -> listener.click());
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }
}
