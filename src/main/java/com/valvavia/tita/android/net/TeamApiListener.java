/*
 * Gets the reply code and, when it is 200, the value; otherwise the value is null.
 */
package com.valvavia.tita.android.net;

public interface TeamApiListener<T> {
	void result(Object code, T value);
}
