/*
 * Callbacks for a publish, a delete by position, and a like change.
 */
package com.valvavia.tita.android.listener;

public interface OnDynamicChangeListener {
	public void onPublish();
	public void onLikeChange(String id,boolean isLiked, int likeCount);
	public void onDelete(int position);
}
