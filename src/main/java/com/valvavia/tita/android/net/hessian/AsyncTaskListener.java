/*
 * onBegin fires before the call is queued; onFinish gets the payload, a Result, or null on
 * failure.
 */
package com.valvavia.tita.android.net.hessian;

public interface AsyncTaskListener {
	void onBegin();

	void onFinish(Object result);
}
