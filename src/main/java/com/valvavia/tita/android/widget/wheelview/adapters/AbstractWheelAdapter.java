package com.valvavia.tita.android.widget.wheelview.adapters;

/** Base of the wheel adapters. */
public abstract class AbstractWheelAdapter implements WheelViewAdapter {
}
