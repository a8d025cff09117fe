/*
 * Feeds a grid view from a list of game entries: getCount and getItem read the list directly, and
 * getView fills a recycled or freshly inflated cell with the entry's picture, loaded through Glide
 * from the formatted URL, and its name. setData swaps in a whole new list and asks the grid to
 * redraw.
 */
package com.gartavo.qiudai.main.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartavo.qiudai.R;
import com.bumptech.glide.Glide;
import com.gartavo.qiudai.main.model.GameBean;
import com.netease.nim.uikit.util.StaticData;

import java.util.List;

/** The games one can apply to take orders for: a grid of game pictures with their names. */
public class GameGridAdapter extends BaseAdapter {
    private final Context context;
    private List<GameBean> data;

    public GameGridAdapter(Context context, List<GameBean> data) {
        this.context = context;
        this.data = data;
    }

    public void setData(List<GameBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The list must be non-null, both from the constructor and from every setData call, since
        // it is counted without a check.
        return data.size();
    }

    @Override
    public GameBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row's position serves as its id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View item = convertView;
        // A cell is inflated only when the grid offers none to reuse; a reused cell gets both its
        // picture and its name overwritten below, so nothing of an earlier game stays on it.
        if (item == null) {
            item = LayoutInflater.from(context).inflate(R.layout.item_game_grid, parent, false);
        }
        GameBean game = getItem(position);
        Glide.with(context).load(StaticData.formatImageUrl(game.getPic())).into((ImageView) item.findViewById(R.id.iv_game));
        ((TextView) item.findViewById(R.id.tv_game_name)).setText(game.getName());
        return item;
    }
}
