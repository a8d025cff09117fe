/*
 * Shows each expression name of the list as the face SmileUtils.getFace gives for it. The name
 * "delete_expression" shows the delete label instead. Rows are TextViews inflated from
 * row_expression, and a recycled view is reused when it is already a TextView.
 */
package com.easemob.chatuidemo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.easemob.chatuidemo.utils.SmileUtils;
import com.valvavia.tita.daidai.R;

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
		// Inflating with the parent but without attaching gives the row the parent's layout
		// params, as an adapter view needs.
		TextView view = convertView instanceof TextView ? (TextView) convertView
				: (TextView) LayoutInflater.from(getContext()).inflate(R.layout.row_expression, parent, false);
		String name = getItem(position);
		// A name getFace does not know yields null, which leaves the cell with no text.
		view.setText("delete_expression".equals(name) ? getContext().getString(R.string.expression_delete) : SmileUtils.getFace(name));
		return view;
	}
}
