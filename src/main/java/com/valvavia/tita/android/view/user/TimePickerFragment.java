/*
 * Shows a 24-hour time picker dialog that starts at the time given to setDefaultTime, or 00:00 if
 * none was set, and reports the pick to the listener from setOnTimeSetListener.
 */
package com.valvavia.tita.android.view.user;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.TimePickerDialog;
import android.os.Bundle;

import java.util.Calendar;

/**
 * @Description 选择小时分钟对话框
 */
public class TimePickerFragment extends DialogFragment {
	private TimePickerDialog.OnTimeSetListener mOnTimeSetListener;
	private int mHour = 0;
	private int mMinutes = 0;

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		final Calendar c = Calendar.getInstance();

		// Create a new instance of TimePickerDialog and return it
		return new TimePickerDialog(getActivity(), mOnTimeSetListener, mHour,
				mMinutes, true);
	}

	public void setOnTimeSetListener(TimePickerDialog.OnTimeSetListener listener) {
		this.mOnTimeSetListener = listener;
	}

	/**
	 * This only takes effect if it is called before the dialog is created.
	 */
	public void setDefaultTime(int hour, int minutes) {
		this.mHour = hour;
		this.mMinutes = minutes;
	}
}
