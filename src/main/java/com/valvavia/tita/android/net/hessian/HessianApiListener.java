/*
 * Receives a call's value with an integer code; TitaAPI.SUCCESS is 0.
 */
package com.valvavia.tita.android.net.hessian;

public interface HessianApiListener<T> {
	void result(T value, int code);
}
