/*
 * Mirrors each date-picker change into the activity's year, month and day fields, then formats
 * them with the stored hour and minute. monthOfYear is zero-based (January is 0) and is stored
 * without adjustment.
 */
package org.melrodex.contractdroid.activity;

import android.widget.DatePicker;

final class DatePickerDateChangedListener implements
		DatePicker.OnDateChangedListener {
	final DatePickerActivity activity;

	DatePickerDateChangedListener(
			DatePickerActivity a) {
		activity = a;
	}

	public final void onDateChanged(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		activity.year = year;
		activity.month = monthOfYear;
		activity.day = dayOfMonth;
		DatePickerActivity.formatDateTime(year, activity.month, activity.day, activity.hour,
				activity.minute);
	}
}
