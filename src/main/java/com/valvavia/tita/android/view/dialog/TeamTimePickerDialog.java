/*
 * Builds a time-picker dialog whose two buttons, labelled with the today and tomorrow strings,
 * both confirm the choice and set which day it falls on. Pressing either button sets dayOfMonth,
 * then passes that day and the picker's current hour and minute to the OnTeamTimeSetListener. The
 * layout holding the custom TeamTimePicker is inflated with the dialog's themed context and set as
 * the dialog's view in the constructor.
 */
package com.valvavia.tita.android.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TimePicker;

import com.valvavia.tita.android.widget.TeamTimePicker;
import com.valvavia.tita.daidai.R;

import java.util.Calendar;

public class TeamTimePickerDialog extends AlertDialog implements DialogInterface.OnClickListener,
		TimePicker.OnTimeChangedListener {

	private static final String IS_24_HOUR = "is24hour";
	private static final String HOUR = "hour";
	private static final String MINUTE = "minute";

	private TeamTimePicker mTimePicker;
	private final OnTeamTimeSetListener mCallback;
	private int dayOfMonth;

	int mInitialHourOfDay;
	int mInitialMinute;
	boolean mIs24HourView;

	public interface OnTeamTimeSetListener {

		/**
		 * day is only a day of the month, from 1 to 31, with no month or year, so the listener
		 * must work out the full date itself.
		 */
		void onTimeSet(TeamTimePicker view, int day, int hourOfDay, int minute);
	}

	public TeamTimePickerDialog(Context context,
								OnTeamTimeSetListener callBack,
								int hourOfDay,
								int minute,
								boolean is24HourView) {
		// Theme 0 lets the platform pick the default alert dialog theme.
		this(context, 0, callBack, hourOfDay, minute, is24HourView);
	}

	public TeamTimePickerDialog(Context context,
								int theme,
								OnTeamTimeSetListener callBack,
								int hourOfDay,
								int minute,
								boolean is24HourView) {
		super(context, theme);
		mCallback = callBack;
		mInitialHourOfDay = hourOfDay;
		mInitialMinute = minute;
		mIs24HourView = is24HourView;

		// Today's day of month, set when the dialog is built. The negative button sets it to today
		// again when pressed.
		dayOfMonth = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);

		setIcon(0);
		setTitle(R.string.time_picker_dialog_title);

		// The themed context is used for the button labels and the inflater, so the picker layout
		// follows the dialog's theme.
		Context themeContext = getContext();

		// Both buttons send clicks to this dialog's onClick, which tells them apart by the which
		// value.
		setButton(BUTTON_NEGATIVE, themeContext
				.getText(R.string.today), this);
		setButton(BUTTON_POSITIVE, themeContext
				.getText(R.string.tomorrow), this);

		LayoutInflater inflater =
				(LayoutInflater) themeContext
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.time_picker_dialog, null);
		setView(view);

		mTimePicker = (TeamTimePicker) view.findViewById(R.id.timePicker);

	}

	/**
	 * Positive means tomorrow. Calendar.add rolls over month ends, so pressing it on the 31st of
	 * January gives day 1. Negative sets today again. Any other button keeps the current value,
	 * and the listener is notified in every case.
	 */
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
			case DialogInterface.BUTTON_POSITIVE:
				Calendar calendar = Calendar.getInstance();
				calendar.add(Calendar.DAY_OF_MONTH, 1);
				dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
				break;
			case DialogInterface.BUTTON_NEGATIVE:
				dayOfMonth = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
				break;
			default:
				break;
		}
		tryNotifyTimeSet();
	}

	public void updateTime(int hourOfDay, int minuteOfHour) {
	}

	public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {

	}

	/**
	 * With no callback, nothing is reported and the picker is left as it is.
	 */
	private void tryNotifyTimeSet() {
		if (mCallback != null) {
			mTimePicker.clearFocus();
			mCallback.onTimeSet(mTimePicker,
					dayOfMonth,
					mTimePicker.getCurrentHour(),
					mTimePicker.getCurrentMinute());
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}
}
