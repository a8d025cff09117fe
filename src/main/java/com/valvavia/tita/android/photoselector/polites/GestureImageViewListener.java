/*
 * Callbacks for a gesture image's position, scale and touch coordinates.
 */
package com.valvavia.tita.android.photoselector.polites;

public interface GestureImageViewListener {
	public void onPosition(float x, float y);
	
	public void onScale(float scale);
	
	public void onTouch(float x, float y);
}
