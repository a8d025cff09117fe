package com.valvavia.tita.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.baidu.location.BDLocation;
import com.valvavia.tita.android.MApplication;
import com.valvavia.tita.android.fragment.DynamicFragmentV2;
import com.valvavia.tita.android.modle.DynamicBean;
import com.valvavia.tita.android.net.TeamApi;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PublicDynamicService extends Service {

	DynamicBean dynamicBean;
	boolean personal;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent == null) {
			// A null intent carries no bean, so nothing is published. 0 is
			// START_STICKY_COMPATIBILITY.
			return 0;
		} else {
			dynamicBean = (DynamicBean) intent
					.getSerializableExtra("DynamicBean");
			personal = intent.getBooleanExtra("isPersonal", false);

			publishDynamic();
		}
		return super.onStartCommand(intent, flags, startId);
	}

	private void publishDynamic() {
		if (dynamicBean == null) {
			return;
		} else {
			System.out.println("开始发布动态");
		}
		List<String> paths = dynamicBean.getResources();
		if (paths == null || paths.size() <= 0) {
			// With no resources, the upload is skipped and the bean is published with null ids.
			uploadDynamic(dynamicBean, null);
		} else {
			List<File> files = new ArrayList<File>();
			for (int i = 0; i < paths.size(); i++) {
				String path = paths.get(i);
				if (path.startsWith("file://")) {
					path = path.substring(7, path.length());
					File file = new File(path);
					if (file.exists()) {
						files.add(file);
					}
				}
			}
			// The callback is bound to the bean read now, not to the field, which a later start
			// can overwrite.
			TeamApi.uploadResources(files, new ResourceUploadCallback(this, dynamicBean));
		}
	}

	/** Publishes the bean that was uploaded (a later start may have replaced {@link #dynamicBean}). */
	final void uploadDynamic(DynamicBean bean, List<String> ids) {
		if (bean == null) {
			stopSelf();
			return;
		}
		// The location last stored in MApplication is sent along with the bean.
		BDLocation location = MApplication.getInstance().getLastLocation();
		TeamApi.publishDynamic(bean, ids, location,
				new DynamicPublishCallback(this, bean));
	}

	void sendFreshBroadcast(DynamicBean bean) {
		Intent intent = new Intent();
		// All these broadcasts share "action_dynamic_fresh" and differ by "option", one of
		// DynamicFragmentV2's DYNAMIC_OPTION_* values.
		intent.putExtra("option", DynamicFragmentV2.DYNAMIC_OPTION_SEND_SUCCESS);
		intent.putExtra("DynamicBean", bean);
		intent.setAction("action_dynamic_fresh");
		sendBroadcast(intent);
	}

	/**
	 * Despite its name, this reports a failed send for the given bean.
	 */
	final void sendUpdateBroadcast(DynamicBean bean) {
		Intent intent = new Intent();
		intent.putExtra("option", DynamicFragmentV2.DYNAMIC_OPTION_SEND_FAILURE);
		intent.putExtra("DynamicBean", bean);
		intent.setAction("action_dynamic_fresh");
		sendBroadcast(intent);
	}

	/**
	 * Carries no bean, only the add option.
	 */
	final void sendDynamicRefreshBroadcast() {
		Intent intent = new Intent();
		intent.putExtra("option", DynamicFragmentV2.DYNAMIC_OPTION_ADD);
		intent.setAction("action_dynamic_fresh");
		sendBroadcast(intent);
	}

	/**
	 * Uses a separate action with no extras.
	 */
	final void sendRefreshBroadcast() {
		Intent intent = new Intent();
		intent.setAction("action_refresh");
		sendBroadcast(intent);
	}
}
