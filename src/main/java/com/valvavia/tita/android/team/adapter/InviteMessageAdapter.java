/*
 * Backs a list of team invite messages. Each row is an InviteTeamItemView filled from the
 * InviteMessage at its position, and setData swaps the whole list and redraws it.
 */
package com.valvavia.tita.android.team.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.easemob.chatuidemo.domain.InviteMessage;
import com.valvavia.tita.android.team.view.InviteTeamItemView;

import java.util.List;

/**
 * 组队邀请消息列表
 */
public class InviteMessageAdapter extends BaseAdapter {

	private Context mContext;
	private List<InviteMessage> mData;

	public InviteMessageAdapter(Context context, List<InviteMessage> data) {
		this.mContext = context;
		this.mData = data;
	}

	public void setData(List<InviteMessage> data) {
		this.mData = data;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list shows as empty instead of failing.
		return mData == null ? 0 : mData.size();
	}

	@Override
	public InviteMessage getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused and only refilled through setData.
		InviteTeamItemView itemView = convertView == null ? new InviteTeamItemView(mContext) : (InviteTeamItemView) convertView;
		itemView.setData(getItem(position));
		return itemView;
	}
}
