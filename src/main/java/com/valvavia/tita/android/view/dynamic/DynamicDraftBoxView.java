/*
 * Renders one draft-box entry: it inflates an item layout into itself, and setData copies a
 * DynamicBean's last-create timestamp and content text into two text views. The bean is not kept;
 * each setData call writes straight into the views.
 */
package com.valvavia.tita.android.view.dynamic;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easemob.util.DateUtils;
import com.valvavia.tita.android.emojicon.EmojiconTextView;
import com.valvavia.tita.android.modle.DynamicBean;
import com.valvavia.tita.daidai.R;

import java.util.Date;

public class DynamicDraftBoxView extends LinearLayout implements View.OnClickListener {
	private LayoutInflater mLayoutInflater;
	private TextView mTime;
	private EmojiconTextView mDynamicContent;

	public DynamicDraftBoxView(Context context) {
		super(context);
		init();
	}

	public DynamicDraftBoxView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		mLayoutInflater = LayoutInflater.from(getContext());
		mLayoutInflater.inflate(R.layout.view_dynamic_draftbox_item, this);
		mTime = (TextView) findViewById(R.id.tv_time);
		mDynamicContent = (EmojiconTextView) findViewById(R.id.tv_dynamic_content);
	}

	public void setData(DynamicBean bean) {
		if (bean == null)
			return;

		// The date is read as epoch milliseconds held in a string, e.g. "1500" becomes new
		// Date(1500L). A non-numeric value throws and is caught, which leaves the time text the
		// view showed before, so a reused view can keep an older time.
		if (!TextUtils.isEmpty(bean.getLastCreateDate())) {
			try {
				String time = DateUtils.getTimestampString(new Date(Long
						.valueOf(bean.getLastCreateDate())));
				mTime.setText(time);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			} catch (Exception e) {
			}
		}
		mDynamicContent.setText(bean.getContent());
	}

	@Override
	public void onClick(View v) {

	}
}
