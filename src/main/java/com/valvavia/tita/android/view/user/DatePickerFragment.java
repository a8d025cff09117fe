/*
 * Shows a date picker dialog that starts on the date given to setDateDefault, or on today, and
 * allows only dates from 1900-01-01 to now. The picked date goes to the listener from
 * setDateSetListener, which must be set before the dialog is created.
 */
package com.valvavia.tita.android.view.user;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.widget.DatePicker;

import com.valvavia.tita.android.help.CommonUtils2;

import java.util.Calendar;

/**
 * @Description 选择日期对话框
 */
public class DatePickerFragment extends DialogFragment {
	private DatePickerDialog.OnDateSetListener mDateSetListener;

	/**
	 * -1 means unset, and onCreateDialog then uses today's value for that field.
	 */
	private int mYear = -1;
	private int mMonth = -1;
	private int mDay = -1;
	
	private DatePickerDialog mDatePickerDialog;
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		final Calendar c = Calendar.getInstance();
		int year = (mYear == -1) ? c.get(Calendar.YEAR) : mYear;
		int month = (mMonth == -1) ? c.get(Calendar.MONTH) : mMonth;
		int day = (mDay == -1) ? c.get(Calendar.DAY_OF_MONTH) : mDay;

		mDatePickerDialog = new DatePickerDialog(getActivity(),
				mDateSetListener, year, month, day);
		DatePicker datePicker = mDatePickerDialog.getDatePicker();
		datePicker.setMinDate(CommonUtils2.parseDateMillis("1900-01-01"));
		datePicker.setMaxDate(System.currentTimeMillis());
		return mDatePickerDialog;
	}

	public void setDateSetListener(DatePickerDialog.OnDateSetListener listener) {
		this.mDateSetListener = listener;
	}

	public void setDateDefault(Long date) {
		this.mYear = CommonUtils2.getYear(date.longValue());
		// The dialog counts months from zero, so a getMonth result of 3 is stored as 2.
		this.mMonth = CommonUtils2.getMonth(date.longValue()) - 1;
		this.mDay = CommonUtils2.getDay(date.longValue());
	}
}
