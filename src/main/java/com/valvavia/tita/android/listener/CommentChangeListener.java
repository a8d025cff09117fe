package com.valvavia.tita.android.listener;

/** Hears a comment of a list being deleted. */
public interface CommentChangeListener {
	void onCommentDeleted(int position);
}
