/*
 * Collects a feedback or report text from the signed-in user and sends it to the server. The
 * intent extra "Type", default 5, picks the title (report for 1, 2 and 4, feedback for 5) and is
 * also sent as the feedback type. As the text changes, onTextChanged refreshes the character
 * counter; the submit button checks the text, then submitFeedback sends it and closes the screen
 * on success.
 */
package com.valvavia.tita.android.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chatuidemo.activity.BaseActivity;
import com.valvavia.tita.android.MApplication;
import com.valvavia.tita.android.help.CommonUtils2;
import com.valvavia.tita.android.net.hessian.HessianApi;
import com.valvavia.tita.android.net.hessian.OnHessianCallBack;
import com.valvavia.tita.daidai.R;
import com.umeng.analytics.MobclickAgent;

public class FeedBackActivity extends BaseActivity implements TextWatcher, OnClickListener
{
	private int feedbackType = 5;
	private TextView countText;
	private EditText feedbackEdit;

	private String userId;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tita_feedback);
		initViews();
	}

	private void initViews()
	{
		TextView title = (TextView) findViewById(R.id.tv_title);
		title.setText(getString(R.string.feed_back));
		ImageButton back = (ImageButton) findViewById(R.id.btn_back);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(this);
		countText = (TextView) findViewById(R.id.tv_text_count);
		feedbackEdit = (EditText) findViewById(R.id.et_feedback);
		feedbackEdit.addTextChangedListener(this);
		findViewById(R.id.btn_submit).setOnClickListener(this);

		// Read once here; submitFeedback sends nothing while it is empty.
		userId = MApplication.getInstance().getUserV2().getQdId();

		feedbackType = getIntent().getIntExtra("Type", 5);

		// Types not listed keep the feedback title already set above.
		switch (feedbackType)
		{
			case 1:
				title.setText(getString(R.string.report));
				break;
			case 2:
				title.setText(getString(R.string.report));
				break;
			case 4:
				title.setText(getString(R.string.report));
				break;
			case 5:
				title.setText(getString(R.string.feed_back));
				break;
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		MobclickAgent.onPageStart("FeedBackActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		MobclickAgent.onPageEnd("FeedBackActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.btn_back:
				finish();
				break;
			case R.id.btn_submit:
				// The empty check ignores spaces; the upper limit checks the raw length, spaces
				// included. The same raw length drives the counter.
				if (feedbackEdit.getText().toString().trim().replace(" ", "").length() == 0)
				{
					Toast.makeText(this, getString(R.string.please_input_content), Toast.LENGTH_SHORT).show();
					return;
				} else if (feedbackEdit.getText().toString().length() > 150)
				{
					Toast.makeText(this, getString(R.string.text_too_much_150), Toast.LENGTH_SHORT).show();
					return;
				} else
				{
					submitFeedback();
				}
				break;
			default:
				break;
		}
	}

	private void submitFeedback()
	{
		// With an empty user id nothing is sent and no message is shown.
		if (!TextUtils.isEmpty(userId))
		{
			// The sent text has all spaces removed, not just trimmed, and then goes through
			// filterText.
			String content = feedbackEdit.getText().toString().trim().replace(" ", "");
			content = CommonUtils2.filterText(content);
			HessianApi.submitFeedback(CommonUtils2.getToken(this), userId, content, feedbackType, new OnHessianCallBack<String>() {
				@Override
				public void onSucceed(String result)
				{
					// Counter and field are reset before the screen closes.
					countText.setText(0 + "/150字");
					feedbackEdit.setText("");
					finish();
				}

				@Override
				public void onFailure(String result, int flag)
				{
					// On failure the screen stays open with the text kept, so the user can submit
					// again.
					Toast.makeText(FeedBackActivity.this, "提交失败，稍后重试", Toast.LENGTH_SHORT).show();
				}
			});
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
		// Reads the whole field, spaces included, rather than the changed span; above 150 the
		// counter turns red, e.g. 151 characters shows "151/150" in red.
		int strLength = feedbackEdit.getText().toString().length();
		if (strLength > 150)
		{
			countText.setTextColor(Color.RED);
		} else
		{
			countText.setTextColor(getResources().getColor(R.color.gray_text));
		}
		countText.setText(String.valueOf(strLength) + "/150");
	}

	@Override
	public void afterTextChanged(Editable s)
	{
	}
}
