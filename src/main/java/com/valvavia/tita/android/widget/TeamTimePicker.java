/*
 * A time picker made of two number wheels, hours 00 to 23 and minutes 00 or 30, that starts on the
 * hour 35 minutes from now at half past. getCurrentHour reads the hour wheel directly, and
 * getCurrentMinute turns the minute wheel's index into minutes.
 */
package com.valvavia.tita.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.NumberPicker;

import com.valvavia.tita.daidai.R;

import java.util.Calendar;

public class TeamTimePicker extends FrameLayout implements NumberPicker.OnValueChangeListener {

	private boolean pendingFlag = false;
	private boolean ready = false;
	private NumberPicker hourPicker;
	private NumberPicker minutePicker;

	public TeamTimePicker(Context context) {
		super(context);
		setupPickers(context);
	}

	public TeamTimePicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		setupPickers(context);
	}

	public TeamTimePicker(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setupPickers(context);
	}

	private void setupPickers(Context context) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.team_time_picker, this, true);
		hourPicker = (NumberPicker) findViewById(R.id.hour);
		minutePicker = (NumberPicker) findViewById(R.id.minute);

		// Index i shows i with a leading zero below 10, so 7 shows as "07" and 12 as "12".
		String[] hourDisplayedValues = new String[24];
		for (int i = 0; i < 24; i++) {
			if (i < 10) {
				hourDisplayedValues[i] = 0 + "" + i;
			} else {
				hourDisplayedValues[i] = i + "";
			}
		}
		hourPicker.setOnValueChangedListener(this);
		hourPicker.setDisplayedValues(hourDisplayedValues);
		// The 24 labels cover the values 0 to 23 one to one.
		hourPicker.setMaxValue(23);
		hourPicker.setMinValue(0);

		// 设置默认时间：35 分钟后的小时
		long current = System.currentTimeMillis();
		long target = current + 2100000L;

		Calendar mCalendar = Calendar.getInstance();
		mCalendar.setTimeInMillis(target);
		// At 14:40 the target is 15:15, so the wheel starts at hour 15. Near midnight it wraps,
		// and 23:50 gives 0.
		hourPicker.setValue(mCalendar.get(Calendar.HOUR_OF_DAY));

		String[] minuteDisplayedValues = new String[] { "00", "30" };
		minutePicker.setDisplayedValues(minuteDisplayedValues);
		minutePicker.setMaxValue(1);
		minutePicker.setMinValue(0);
		// Index 1 shows "30", so the default is half past.
		minutePicker.setValue(1);
	}

	@Override
	public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
		Log.i("", "oldVal:" + oldVal + ";newVal:" + newVal);
	}

	/**
	 * Returns the selected hour.
	 *
	 * @return The selected hour.
	 */
	public int getCurrentHour() {
		return hourPicker.getValue();
	}

	public int getCurrentMinute() {
		// Index 1 maps to 30 minutes, and index 0 falls through and returns 0.
		if (minutePicker.getValue() == 2) {
			return 0;
		} else if (minutePicker.getValue() == 1) {
			return 30;
		}
		return minutePicker.getValue();
	}
}
