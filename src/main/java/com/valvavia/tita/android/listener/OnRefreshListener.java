/*
 * Single callback asking the implementer to refresh its content.
 */
package com.valvavia.tita.android.listener;

public interface OnRefreshListener {
	public void onRefresh();
}
