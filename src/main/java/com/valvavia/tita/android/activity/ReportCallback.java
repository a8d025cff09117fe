/*
 * Handles the answer to a report sent from ReportActivity. Code 200 shows a thanks toast and
 * finishes the screen, any other code shows the server's message and leaves the screen open, and a
 * failure shows a try-later toast.
 */
package com.valvavia.tita.android.activity;

import android.widget.Toast;

import com.valvavia.tita.android.net.hessian.HessianCallback;
import com.valvavia.tita.android.net.hessian.api.HessianResult;

/** The report is in: thanks, and the screen closes; otherwise the server says why. */
class ReportCallback extends HessianCallback {

	private final ReportActivity activity;

	ReportCallback(ReportActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSucced(HessianResult result) {
		if (result.getCode() != 200) {
			Toast.makeText(activity, result.getMessage(), Toast.LENGTH_SHORT).show();
			return;
		}
		Toast.makeText(activity, "举报成功，我们会尽快处理", Toast.LENGTH_SHORT).show();
		activity.finish();
	}

	@Override
	public void onFailure(Throwable error) {
		Toast.makeText(activity, "举报失败，请稍后再试", Toast.LENGTH_SHORT).show();
	}
}
