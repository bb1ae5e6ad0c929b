package org.melrodex.accessorydroid.activity;

import android.widget.DatePicker;

final class DatePickerChangedListener implements
		DatePicker.OnDateChangedListener {
	final DatePickerActivity datePickerActivity;

	DatePickerChangedListener(DatePickerActivity datePickerActivity) {
		this.datePickerActivity = datePickerActivity;
	}

	/**
	 * month is zero-based as DatePicker reports it (January is 0). The stored hour and minute pass
	 * along unchanged to formatDateText.
	 */
	@Override
	public void onDateChanged(DatePicker datePicker, int year, int month,
			int dayOfMonth) {
		datePickerActivity.year = year;
		datePickerActivity.month = month;
		datePickerActivity.day = dayOfMonth;
		DatePickerActivity.formatDateText(year,
				datePickerActivity.month, datePickerActivity.day,
				datePickerActivity.hour, datePickerActivity.minute);
	}
	
}
