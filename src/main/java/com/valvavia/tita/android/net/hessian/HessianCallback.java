package com.valvavia.tita.android.net.hessian;

import com.valvavia.tita.android.net.hessian.api.HessianResult;

/**
 * Answers of a HessianApi call, on the main thread: onStart before the request, then onSucced
 * with the reply (whatever its code) or onFailure when no reply came. The older pair
 * OnHessianCallBack/OnHessianErrorCallBack gets the parsed payload or the error text.
 */
public class HessianCallback {

	public void onStart() {
	}

	public void onSucced(HessianResult result) {
		if (result.getCode() == 200) {
			OnHessianCallBack(result.getObjectList() != null ? result.getObjectList() : result.getObject());
		} else {
			OnHessianErrorCallBack(result.getMessage());
		}
	}

	public void onFailure(Throwable error) {
		OnHessianErrorCallBack(HessianApi.message(error));
	}

	public void OnHessianCallBack(Object bean) {
	}

	public void OnHessianErrorCallBack(String errStr) {
	}
}
