/*
 * Copies the chosen date into the activity's shared Calendar and refreshes the end-date display.
 * The time-of-day fields of that Calendar are left unchanged.
 */
package org.melrodex.contractdroid.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

final class NewContractDateSetListener implements
		DatePickerDialog.OnDateSetListener {
	final NewContractActivity activity;

	NewContractDateSetListener(
			NewContractActivity a) {
		activity = a;
	}

	public final void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		activity.calendar.set(Calendar.YEAR, year);
		// Calendar.MONTH is zero-based, like the picker's monthOfYear, so the value passes through
		// unchanged.
		activity.calendar.set(Calendar.MONTH, monthOfYear);
		activity.calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
		// The display refresh comes after all three fields are set, so it reflects the full new
		// date.
		activity.showEndDate();
	}
}
