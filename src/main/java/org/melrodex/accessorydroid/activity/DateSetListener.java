/*
 * Copies the date picked in a date dialog into the new-accessory activity's calendar and refreshes
 * its end-time text.
 */
package org.melrodex.accessorydroid.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

/**
 * 选择日期
 */
final class DateSetListener implements DatePickerDialog.OnDateSetListener {
	final NewAccessoryActivity newAccessoryActivity;

	DateSetListener(NewAccessoryActivity newAccessoryActivity) {
		this.newAccessoryActivity = newAccessoryActivity;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		// monthOfYear is zero-based, which matches Calendar.MONTH, so it needs no adjustment.
		// Calendar fields other than year, month and date keep their values.
		newAccessoryActivity.calendar.set(Calendar.YEAR, year);
		newAccessoryActivity.calendar.set(Calendar.MONTH, monthOfYear);
		newAccessoryActivity.calendar.set(Calendar.DATE, dayOfMonth);
		newAccessoryActivity.updateEndTimeText();
	}
}
