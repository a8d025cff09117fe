/*
 * Fills list rows with a game role's icon, server name and role name, reusing rows through a
 * ViewHolder stored as the view tag. getItem is typed to GameRoleBean, and getView reads its entry
 * through it. setData accepts any non-null list, including an empty one, which clears the rows. A
 * null list passed to setData is ignored.
 */
package com.valvavia.tita.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valvavia.tita.android.modle.GameRoleBean;
import com.valvavia.tita.android.widget.MImageView;
import com.valvavia.tita.daidai.R;

import java.util.List;

public class ChooseGameRoleAdapter extends BaseAdapter {

	private Context mContext;
	private List<GameRoleBean> mGameRoleBeans;

	public ChooseGameRoleAdapter(Context mContext, List<GameRoleBean> mGameRoleBeans) {
		super();
		this.mContext = mContext;
		this.mGameRoleBeans = mGameRoleBeans;
	}

	@Override
	public int getCount() {
		// A null list yields zero rows, and getItem then returns null instead of reading the list.
		return mGameRoleBeans == null ? 0 : mGameRoleBeans.size();
	}

	@Override
	public GameRoleBean getItem(int position) {
		return mGameRoleBeans == null ? null : mGameRoleBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		GameRoleBean gameRoleBean = getItem(position);
		ViewHolder viewHolder;

		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.choose_game_role_list_item, null);
			viewHolder.gameIcon = (MImageView) convertView.findViewById(R.id.iv_game_icon);
			viewHolder.serverName = (TextView) convertView.findViewById(R.id.tv_server_name);
			viewHolder.gameRoleName = (TextView)convertView.findViewById(R.id.tv_role_name);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder)convertView.getTag();
		}

		// All three fields are written on every call, since a recycled row still holds the values
		// of its previous entry. The icon is set without a placeholder drawable.
		viewHolder.gameIcon.setImageUrl(gameRoleBean.getGameIcon());
		viewHolder.serverName.setText(gameRoleBean.getServerName());
		viewHolder.gameRoleName.setText(gameRoleBean.getGameRoleName());
		return convertView;
	}

	private class ViewHolder {
		MImageView gameIcon;
		TextView serverName;
		TextView gameRoleName;
	}

	public void setData(List<GameRoleBean> data) {
		if(data != null){
			mGameRoleBeans = data;
			notifyDataSetChanged();
		}
	}
}
