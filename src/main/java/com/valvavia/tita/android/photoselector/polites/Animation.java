/*
 * One animation step on a GestureImageView for elapsed milliseconds, returning a boolean.
 */
package com.valvavia.tita.android.photoselector.polites;

public interface Animation {
	public boolean update(GestureImageView view, long deltaTime);
}
