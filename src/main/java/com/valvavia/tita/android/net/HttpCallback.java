/*
 * Gets the payload on success, or the message text on failure.
 */
package com.valvavia.tita.android.net;

public interface HttpCallback {
	void onSuccess(Object object);

	void onFailure(Object object);
}
