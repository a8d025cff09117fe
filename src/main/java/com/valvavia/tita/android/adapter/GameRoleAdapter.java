package com.valvavia.tita.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvavia.tita.android.modle.GameRoleBean;
import com.valvavia.tita.android.modle.GameRoleBeanV2;
import com.valvavia.tita.android.widget.MImageView;
import com.valvavia.tita.daidai.R;

import java.util.List;

/**
 * Lists the user's game roles, each row with a delete button sharing one click listener.
 */
public class GameRoleAdapter extends BaseAdapter{

	private Context mContext;
	private List<? extends GameRoleBean> mGameRoleBeans;
	private View.OnClickListener mClickListener;

	public GameRoleAdapter(Context context, List<? extends GameRoleBean> gameRoleBeans) {
		this(context, gameRoleBeans, null);
	}

	public GameRoleAdapter(Context context, List<? extends GameRoleBean> gameRoleBeans, View.OnClickListener clickListener) {
		this.mContext = context;
		this.mGameRoleBeans = gameRoleBeans;
		this.mClickListener = clickListener;
	}

	@Override
	public int getCount() {
		return mGameRoleBeans == null ? 0: mGameRoleBeans.size();
	}

	@Override
	public Object getItem(int position) {
		return mGameRoleBeans == null ? null : mGameRoleBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final GameRoleBean gameRole = (GameRoleBean) getItem(position);
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflating with a null parent means layout_ attributes on the layout root are not
			// applied.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.game_role_list_item, null);
			holder.gameIcon = (MImageView) convertView.findViewById(R.id.iv_game_icon);
			holder.serverName = (TextView) convertView.findViewById(R.id.tv_server_name);
			holder.gameRoleName = (TextView) convertView.findViewById(R.id.tv_role_name);
			holder.delete = (ImageView) convertView.findViewById(R.id.ib_delete);
			// The holder is kept on the row, so recycled rows skip findViewById.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.gameIcon.setImageUrl(gameRole.getGameIcon());
		holder.serverName.setText(gameRole.getServerName());
		holder.gameRoleName.setText(gameRole.getGameRoleName());
		// Every row shares one listener. The tag set next carries this row's GameRoleBean so the
		// listener can tell rows apart.
		holder.delete.setOnClickListener(mClickListener);
		holder.delete.setTag(gameRole);
		return convertView;
	}

	public GameRoleBeanV2 getRole(int position) {
		return (GameRoleBeanV2) getItem(position);
	}

	public void setData(List<? extends GameRoleBean> data) {
		// A null list is ignored and the previous roles stay shown.
		if (data == null) return;
		this.mGameRoleBeans = data;
		notifyDataSetChanged();
	}

	private class ViewHolder {
		MImageView gameIcon;
		TextView serverName;
		TextView gameRoleName;
		ImageView delete;
	}
}
