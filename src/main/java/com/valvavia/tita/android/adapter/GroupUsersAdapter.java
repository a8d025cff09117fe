package com.valvavia.tita.android.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.valvavia.tita.android.modle.NearUserInfoBean;
import com.valvavia.tita.android.view.group.GroupUserItemView;

import java.util.List;

/**
 * 群组用户列表
 */
public class GroupUsersAdapter extends BaseAdapter {

	private boolean isMember = false;
	private List<NearUserInfoBean> mData;
	private Context mContext;
	private String mAdmin;

	public GroupUsersAdapter(Context context, List<NearUserInfoBean> data) {
		this.mContext = context;
		this.mData = data;
	}
	
	/**
	 * @param admin	管理员
	 */
	public void setData(List<NearUserInfoBean> data, String admin) {
		// Does not call notifyDataSetChanged. The caller must refresh the list.
		this.mData = data;
		this.mAdmin = admin;
	}

	@Override
	public int getCount() {
		return mData == null ? 0 : mData.size();
	}

	@Override
	public NearUserInfoBean getItem(int position) {
		return mData == null ? null : mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GroupUserItemView itemView;
		if (convertView == null) {
			itemView = new GroupUserItemView(mContext);
		} else {
			itemView = (GroupUserItemView) convertView;
		}
		isMember = false;
		for (int i = 0; i < position; i++) {
			NearUserInfoBean bean = getItem(i);
			if (bean != null && mAdmin != null && !mAdmin.equals(bean.getUid())) {
				isMember = true;
				break;
			}
		}
		// Receives isMember as it was before this row is checked.
		itemView.setData(getItem(position), mAdmin, isMember);
		// isMember is true once any row at or before this one has a uid that differs from mAdmin.
		// It is worked out again from the list each time a row is drawn.
		if (getItem(position) != null && mAdmin != null 
				&& !mAdmin.equals(getItem(position).getUid())) {
			isMember = true;
		}
		return itemView;
	}
	
}
