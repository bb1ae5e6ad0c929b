/*
 * Lets the user pick a date, starting from today, and on the Back key returns it as text under
 * "endtime" with result code 1.
 */
package org.melrodex.contractdroid.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.DatePicker;

import com.dratetro.azt.asignon.R;

import java.util.Calendar;

public class DatePickerActivity extends Activity {
	int year;
	int month;
	int day;
	int hour;
	int minute;

	// Builds the date text; the result is not used.
	static void formatDateTime(int year, int month, int day, int hour,
			int minute) {
		String endtime = year + "年" + month + "月" + day + "日" + hour + "时"
				+ minute + "分";
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.choice_time);
		DatePicker dp = (DatePicker) findViewById(R.id.date_picker);
		// Calendar.MONTH is zero-based, and DatePicker.init also takes a zero-based month, so it
		// passes through unchanged. onCreate leaves hour and minute at their default 0.
		final Calendar calendar = Calendar.getInstance();
		year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH);
		day = calendar.get(Calendar.DAY_OF_MONTH);

		dp.init(year, month, day, new DatePickerDateChangedListener(
				DatePickerActivity.this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Adds 1 for display, so month 0 is written as 1.
			String endtime = year + "年" + (month + 1) + "月" + day + "日" + hour + "时"
					+ minute + "分";
			Intent intent = new Intent();
			intent.putExtra("endtime", endtime);
			setResult(1, intent);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
