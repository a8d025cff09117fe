/*
 * Single callback receiving two floats, a and b, for a move.
 */
package com.valvavia.tita.android.photoselector.polites;

public interface MoveAnimationListener {
	public void onMove(float a, float b);
}
