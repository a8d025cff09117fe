package com.valvavia.tita.android.widget.wheelview;

/** Hears a WheelView settle on another item. */
public interface OnWheelChangedListener {
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
