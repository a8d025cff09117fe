package com.easemob.chatuidemo.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.easemob.chatuidemo.utils.SmileUtils;

import java.util.List;

/**
 * 表情面板：每格显示一个表情名对应的表情，"delete_expression" 为删除键
 */
public class ExpressionAdapter extends ArrayAdapter<String> {

	public ExpressionAdapter(Context context, int textViewResourceId, List<String> objects) {
		super(context, textViewResourceId, objects);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(getContext());
		view.setGravity(Gravity.CENTER);
		view.setTextSize(24);
		String name = getItem(position);
		view.setText("delete_expression".equals(name) ? "⌫" : SmileUtils.getFace(name));
		return view;
	}
}
