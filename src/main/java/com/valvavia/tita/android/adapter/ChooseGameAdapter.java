/*
 * Lists GameBean entries, showing the game name and icon in each row and reusing views through a
 * ViewHolder kept in the view tag. Icons load from a URL with app_icon_def as the placeholder.
 * setData replaces the list and refreshes only when it is given a non-empty list.
 */
package com.valvavia.tita.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valvavia.tita.android.modle.GameBean;
import com.valvavia.tita.android.widget.MImageView;
import com.valvavia.tita.daidai.R;

import java.util.List;

public class ChooseGameAdapter extends BaseAdapter {

	private Context mContext;

	private List<GameBean> mGameBeans;

	public ChooseGameAdapter(Context context, List<GameBean> data) {
		mGameBeans = data;
		mContext = context;
	}

	@Override
	public int getCount() {
		// A null list reports zero rows, so getView, which reads the list directly, is not asked
		// for any row.
		return mGameBeans == null ? 0 : mGameBeans.size();
	}

	@Override
	public Object getItem(int position) {
		return mGameBeans == null ? null : mGameBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		GameBean gameBean = mGameBeans.get(position);

		ViewHolder viewHolder;

		if (convertView == null) {
			// The row is inflated with a null parent, so the layout parameters of the item
			// layout's root are not taken from the list.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.game_list_item, null);
			viewHolder = new ViewHolder();
			viewHolder.serverName = (TextView) convertView.findViewById(R.id.tv_server_name);
			viewHolder.imageView = (MImageView) convertView.findViewById(R.id.iv_game_icon);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		viewHolder.serverName.setText(gameBean.getGameName());
		// Visibility is set in both branches because a recycled row may have been hidden for an
		// earlier game that had no icon.
		if (gameBean.getGameIcon() == null) {
			viewHolder.imageView.setVisibility(View.GONE);
		} else {
			viewHolder.imageView.setVisibility(View.VISIBLE);
			viewHolder.imageView.setImageUrl(gameBean.getGameIcon(),R.drawable.app_icon_def);
		}
		return convertView;
	}

	private class ViewHolder {
		private TextView serverName;
		private MImageView imageView;
	}
	
	public void setData(List<GameBean> data) {
		if(data != null && data.size() != 0){
			mGameBeans = data;
			notifyDataSetChanged();
		}
	}
}
