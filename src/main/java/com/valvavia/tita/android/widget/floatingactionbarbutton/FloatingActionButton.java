package com.valvavia.tita.android.widget.floatingactionbarbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

/** A round button floating over a list that slides out of sight while the list scrolls on. */
public class FloatingActionButton extends ImageButton {
	private boolean hidden;

	public FloatingActionButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Slides the button below the screen edge (hide) or back into place. */
	public void toggle(boolean hide) {
		if (hidden != hide) {
			hidden = hide;
			int offset = hide ? getHeight() * 2 : 0;
			animate().translationY(offset).setDuration(200);
		}
	}
}
