package com.valvavia.tita.android.adapter;

import android.content.Context;

import java.util.ArrayList;

/** The pictures of a chat-style picture grid (a profile's photos, a post's pictures). */
public class ChatPicAdapter extends GridImageAdapter {

	public ChatPicAdapter(Context context, ArrayList<String> pictures) {
		super(context, pictures);
	}

	/** @param maxCount the most pictures the grid shows */
	public ChatPicAdapter(Context context, ArrayList<String> pictures, int maxCount) {
		super(context, pictures, maxCount);
	}
}
