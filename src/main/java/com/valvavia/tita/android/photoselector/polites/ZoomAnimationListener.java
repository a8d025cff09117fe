/*
 * Callbacks for a zoom step's scale and point, and for completion.
 */
package com.valvavia.tita.android.photoselector.polites;

public interface ZoomAnimationListener {
	public void onZoom(float scale, float x, float y);
	
	public void onComplete();
}
