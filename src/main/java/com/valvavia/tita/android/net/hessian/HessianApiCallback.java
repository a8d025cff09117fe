package com.valvavia.tita.android.net.hessian;

public abstract class HessianApiCallback<T> {
	public void onDataCallback(boolean isSuccess, String errorMsg, T data) {
	}
}
