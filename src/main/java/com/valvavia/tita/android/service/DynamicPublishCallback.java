package com.valvavia.tita.android.service;

import com.valvavia.tita.android.net.hessian.HessianCallback;
import com.valvavia.tita.android.net.hessian.api.HessianResult;

/** The post is published: the lists showing posts hear of it; either way the job ends. */
class DynamicPublishCallback extends HessianCallback {

	private final PublicDynamicService service;

	DynamicPublishCallback(PublicDynamicService service) {
		this.service = service;
	}

	@Override
	public void onSucced(HessianResult result) {
		if (result.getCode() == 200) {
			service.sendFreshBroadcast();
			service.sendRefreshBroadcast();
		} else {
			service.sendUpdateBroadcast();
		}
		service.stopSelf();
	}

	@Override
	public void onFailure(Throwable error) {
		service.sendUpdateBroadcast();
		service.stopSelf();
	}
}
