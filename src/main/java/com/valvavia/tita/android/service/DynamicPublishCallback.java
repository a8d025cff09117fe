/*
 * Finishes a post publish for PublicDynamicService. A 200 reply sends the fresh and refresh
 * broadcasts, while any other code or a failed call sends the update broadcast for the post. Every
 * path stops the service.
 */
package com.valvavia.tita.android.service;

import com.valvavia.tita.android.modle.DynamicBean;
import com.valvavia.tita.android.net.hessian.HessianCallback;
import com.valvavia.tita.android.net.hessian.api.HessianResult;

/** The post is published: the lists showing posts hear of it; either way the job ends. */
class DynamicPublishCallback extends HessianCallback {

	private final PublicDynamicService service;
	private final DynamicBean bean;

	DynamicPublishCallback(PublicDynamicService service, DynamicBean bean) {
		this.service = service;
		this.bean = bean;
	}

	@Override
	public void onSucced(HessianResult result) {
		if (result.getCode() == 200) {
			service.sendFreshBroadcast(bean);
			service.sendRefreshBroadcast();
		} else {
			service.sendUpdateBroadcast(bean);
		}
		service.stopSelf();
	}

	@Override
	public void onFailure(Throwable error) {
		service.sendUpdateBroadcast(bean);
		service.stopSelf();
	}
}
