/*
 * Callbacks for a comment deletion, with or without its list position.
 */
package com.valvavia.tita.android.listener;

public interface OnCommentChangeListener {
	public void onDelete();
	public void onDelete(int position);
}
