/*
 * Feeds a task list to a list view, each row a TaskItemView bound to the Task at its position, the
 * recycled row reused when given. setData swaps the list by reference and redraws; a null list
 * shows nothing.
 */
package com.valvavia.tita.android.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.valvavia.tita.android.modle.Task;
import com.valvavia.tita.android.view.task.TaskItemView;

import java.util.List;

/**
 * 任务列表
 */
public class TaskAdapter extends BaseAdapter {

	private Context mContext;
	private List<Task> mData;

	public TaskAdapter(Context context, List<Task> data) {
		this.mContext = context;
		this.mData = data;
	}

	public void setData(List<Task> data) {
		this.mData = data;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mData == null ? 0 : mData.size();
	}

	@Override
	public Task getItem(int position) {
		// Throws on a null list or an out-of-range position; getCount returning zero keeps the
		// view from asking in the null case.
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TaskItemView itemView = convertView == null ? new TaskItemView(mContext) : (TaskItemView) convertView;
		itemView.setData(getItem(position));
		return itemView;
	}
}
