package com.valvavia.tita.android.service;

import com.valvavia.tita.android.modle.DynamicBean;
import com.valvavia.tita.android.net.hessian.HessianCallback;
import com.valvavia.tita.android.net.hessian.api.HessianResult;

import java.util.List;

/** The post's pictures are uploaded: the post goes out with their addresses; a failed upload ends the job. */
class ResourceUploadCallback extends HessianCallback {

	private final PublicDynamicService service;
	private final DynamicBean bean;

	ResourceUploadCallback(PublicDynamicService service, DynamicBean bean) {
		this.service = service;
		this.bean = bean;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void onSucced(HessianResult result) {
		if (result.getCode() == 200) {
			service.uploadDynamic(bean, (List<String>) result.getObjectList());
		} else {
			onFailure(new Exception(result.getMessage()));
		}
	}

	@Override
	public void onFailure(Throwable error) {
		service.sendUpdateBroadcast(bean);
		service.stopSelf();
	}
}
