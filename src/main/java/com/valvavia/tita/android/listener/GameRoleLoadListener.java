/*
 * Callback fired once a load of game roles has finished.
 */
package com.valvavia.tita.android.listener;

public interface GameRoleLoadListener {
	public void loadFinish();
}
