/*
 * Closes the dismiss dialog, then asks the server to dissolve the group using the logged-in user's
 * id and token. The reply is reported with a toast, and only a code 200 answer closes the group
 * screen.
 */
package com.valvavia.tita.android.activity;

import android.view.View;
import android.widget.Toast;

import com.valvavia.tita.android.MApplication;
import com.valvavia.tita.android.help.CommonUtils2;
import com.valvavia.tita.android.modle.UserBeanV2;
import com.valvavia.tita.android.net.hessian.HessianApi;
import com.valvavia.tita.android.net.hessian.HessianCallback;
import com.valvavia.tita.android.net.hessian.api.HessianResult;
import com.valvavia.tita.android.view.dialog.MDialog;
import com.valvavia.tita.daidai.R;

/** The owner confirms: the group is dissolved on the server and the screen closes. */
class DeleteGroupClickListener implements View.OnClickListener {

	private final GroupDetailsActivity activity;
	private final MDialog dialog;
	private final String groupId;

	DeleteGroupClickListener(GroupDetailsActivity activity, MDialog dialog, String groupId) {
		this.activity = activity;
		this.dialog = dialog;
		this.groupId = groupId;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		UserBeanV2 user = MApplication.getInstance().getUserV2();
		// Without a logged-in user nothing is sent, and the dialog has already been closed.
		if (user == null) {
			return;
		}
		HessianApi.dismissGroup(user.getQdId(), CommonUtils2.getToken(activity), groupId, new HessianCallback() {
			@Override
			public void onSucced(HessianResult result) {
				// Any code other than 200 shows the server's own message and leaves the group
				// screen open.
				if (result.getCode() != 200) {
					Toast.makeText(activity, result.getMessage(), Toast.LENGTH_SHORT).show();
					return;
				}
				Toast.makeText(activity, R.string.group_dismissed, Toast.LENGTH_SHORT).show();
				activity.finish();
			}

			@Override
			public void onFailure(Throwable error) {
				// A failed call shows a fixed failure message, and the screen stays open.
				Toast.makeText(activity, R.string.group_dismiss_failed, Toast.LENGTH_SHORT).show();
			}
		});
	}
}
