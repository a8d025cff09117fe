package com.easemob.chatuidemo.activity;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Toast;

import com.valvavia.tita.android.MApplication;
import com.valvavia.tita.android.help.CommonUtils2;
import com.valvavia.tita.android.help.PreferenceHelper;
import com.valvavia.tita.android.help.VersionChecker;
import com.valvavia.tita.android.modle.UpdateBean;
import com.valvavia.tita.android.net.hessian.HessianApi;
import com.valvavia.tita.android.net.hessian.HessianCallback;
import com.valvavia.tita.android.net.hessian.api.HessianResult;
import com.valvavia.tita.android.service.DownloadApkService;
import com.valvavia.tita.daidai.R;

/**
 * Base of the TiTa screens, a support-library fragment activity as their fragments are: the title
 * bar's back button (onClick="back") closes the screen; the update check and the server-side log
 * out are shared here.
 */
public class BaseActivity extends FragmentActivity {

	public void back(View view) {
		finish();
	}

	/**
	 * Asks the server for a newer version; one is downloaded by DownloadApkService. With showResult
	 * the user is also told when there is none.
	 */
	protected void checkUpdate(final boolean showResult) {
		VersionChecker.checkVersion(getApplicationContext(), new HessianCallback() {
			@Override
			public void onSucced(HessianResult result) {
				UpdateBean update = result.getObject() instanceof UpdateBean ? (UpdateBean) result.getObject() : null;
				if (update != null && isNewer(update)) {
					Intent intent = new Intent(BaseActivity.this, DownloadApkService.class);
					intent.putExtra("UpdateBean", update);
					startService(intent);
				} else if (showResult) {
					Toast.makeText(BaseActivity.this, getString(R.string.str_latest_version), Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	private boolean isNewer(UpdateBean update) {
		try {
			return Integer.parseInt(update.getResVersion()) > CommonUtils2.getPackageInfo(this).versionCode;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	/** Ends the session on the server and forgets the token. */
	protected void logout() {
		if (MApplication.getInstance().getUserV2() != null) {
			HessianApi.logout(MApplication.getInstance().getUserV2().getQdId(), CommonUtils2.getToken(this),
					new HessianCallback());
		}
		PreferenceHelper.getInstance(this).putString("token", "");
	}
}
