/*
 * Gets the flag, message, payload, total and code; HessianApi passes 0 as type.
 */
package com.valvavia.tita.android.net.hessian;

public interface FHessianCallBack<T> {
	void onFinishedCallBack(boolean success, String from, T data, int total, int status, int type);
}
