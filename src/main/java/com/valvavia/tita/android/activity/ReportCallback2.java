/*
 * Handles the answer to reporting a user from UserInfoActivity. On code 200 a report for the
 * activity's uid is stored and a success toast is shown. Other codes show the server's message,
 * and failures show a generic toast.
 */
package com.valvavia.tita.android.activity;

import android.widget.Toast;

import com.valvavia.tita.android.db.BlackUserRecord;
import com.valvavia.tita.android.net.hessian.HessianCallback;
import com.valvavia.tita.android.net.hessian.api.HessianResult;

import com.valvavia.tita.daidai.R;

/** A user reported: the report is recorded so the same user is not reported twice. */
class ReportCallback2 extends HessianCallback {

	private final UserInfoActivity activity;
	private final BlackUserRecord record;

	ReportCallback2(UserInfoActivity activity, String reporter, BlackUserRecord record) {
		this.activity = activity;
		this.record = record;
	}

	@Override
	public void onSucced(HessianResult result) {
		if (result.getCode() != 200) {
			Toast.makeText(activity, result.getMessage(), Toast.LENGTH_SHORT).show();
			return;
		}
		// The report is stored only on code 200, so an answer the server rejected leaves no record
		// behind.
		record.saveReport(activity.uid);
		Toast.makeText(activity, activity.getString(R.string.report_success), Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onFailure(Throwable error) {
		Toast.makeText(activity, activity.getString(R.string.report_failed), Toast.LENGTH_SHORT).show();
	}
}
