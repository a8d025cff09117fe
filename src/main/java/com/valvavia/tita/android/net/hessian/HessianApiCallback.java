package com.valvavia.tita.android.net.hessian;

public interface HessianApiCallback<T> {
	void onDataCallback(boolean isSuccess, String errorMsg, T data);
}
