/*
 * Sends a report about a user, post, group or content. The intent's "Type" picks the report type
 * (default 5) and the title suffix, and "toReportId" names the target. Tapping any of the four
 * reason views sends that view's text as the reason, together with the current user's id, through
 * TeamApi.report, whose result goes to ReportCallback.
 */
package com.valvavia.tita.android.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.easemob.chatuidemo.activity.BaseActivity;
import com.valvavia.tita.android.MApplication;
import com.valvavia.tita.android.net.TeamApi;
import com.valvavia.tita.daidai.R;
import com.umeng.analytics.MobclickAgent;

public class ReportActivity extends BaseActivity implements View.OnClickListener{
	private int  reportType=5;
    private String userId;
    private String targetId;
    private String reportReason;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_report);
		
		initViews();
	}

	private void initViews() {
		TextView titleView=(TextView)findViewById(R.id.tv_title);
		titleView.setText(getString(R.string.report));
		
		ImageButton backBtn = (ImageButton) findViewById(R.id.btn_back);
		backBtn.setVisibility(View.VISIBLE);
		backBtn.setOnClickListener(this);
		
		findViewById(R.id.tv_harass).setOnClickListener(this);;
		findViewById(R.id.tv_dvertisement).setOnClickListener(this);;
		findViewById(R.id.tv_eroticism).setOnClickListener(this);;
		findViewById(R.id.tv_improper_remarks).setOnClickListener(this);;
		// The reporter is the application's current user; if its uid is empty, submitReport sends
		// nothing.
		userId=MApplication.getInstance().getUserV2().getUid();
		reportType=getIntent().getIntExtra("Type", REPORT_BAD_CONTENT);
		targetId=getIntent().getStringExtra("toReportId");
		switch (reportType) {
		case REPORT_USER:
			titleView.setText(getString(R.string.report)+"用户");
			break;
		case REPORT_DYNAMIC:
			titleView.setText(getString(R.string.report)+"动态");
			break;

		case REPORT_TEAM:
			titleView.setText(getString(R.string.report)+"群组");
		default:
			break;
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_submit:
			submitReport();
			break;
		case R.id.tv_harass:
		case R.id.tv_dvertisement:
		case R.id.tv_eroticism:
		case R.id.tv_improper_remarks:
			 // The reason sent is the visible label of the tapped view, not an id or code.
			 TextView textView=(TextView)(v);
			 reportReason=textView.getText().toString();
			 System.out.println("举报的内容："+reportReason+"+++id:"+targetId);
			submitReport();
		    break;
		default:
			break;
		}
	}


    private void submitReport() {
        if (!TextUtils.isEmpty(userId)) {
            TeamApi.report(userId, reportType, reportReason, targetId, new ReportCallback(this));
        }
    }
    
    @Override
    protected void onResume() {
    	super.onResume();
    	MobclickAgent.onPageStart("ReportActivity");
		MobclickAgent.onResume(this);
    }
    @Override
    protected void onPause() {
    	super.onPause();
		MobclickAgent.onPageEnd("ReportActivity");
    	MobclickAgent.onPause(this);
    }
	
    /**
     * These values are sent as the report type; REPORT_BAD_CONTENT is also the default when the
     * intent has no "Type".
     */
    private static final int REPORT_BAD_CONTENT = 5;
    private static final int REPORT_USER = 1;
    private static final int REPORT_DYNAMIC = 2;
    private static final int REPORT_TEAM = 4;
}
