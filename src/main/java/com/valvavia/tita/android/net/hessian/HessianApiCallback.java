package com.valvavia.tita.android.net.hessian;

/** Answer of a HessianApi call: success, the server's message and the parsed payload (null on failure). */
public abstract class HessianApiCallback<T> {
	public void onDataCallback(boolean isSuccess, String errorMsg, T data) {
	}
}
