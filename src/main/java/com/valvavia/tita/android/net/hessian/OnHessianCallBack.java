/*
 * Gets the result on success, or a message and an integer flag on failure.
 */
package com.valvavia.tita.android.net.hessian;

public interface OnHessianCallBack<T> {
	void onSucceed(T result);

	void onFailure(String result, int flag);
}
