/*
 * Receives each fling step's displacement, then one call when the fling ends.
 */
package com.valvavia.tita.android.photoselector.polites;

public interface FlingAnimationListener {
	public void onMove(float changeX, float changeY);

	public void onComplete();
}
