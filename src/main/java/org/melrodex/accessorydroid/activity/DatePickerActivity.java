/*
 * Shows a date picker set to today's date; when back is pressed, it returns the stored date and
 * time as Chinese-formatted text under "endtime" with result code 1.
 */
package org.melrodex.accessorydroid.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.DatePicker;

import com.dratetro.azt.asignon.R;

import java.util.Calendar;

/**
 * DatePickerActivity
 */
public class DatePickerActivity extends Activity {
	/**
	 * year, month and day are set in onCreate; hour and minute keep Java's default of 0 until they
	 * are assigned, and the text then ends in "0时0分".
	 */
	int year;

	int month;

	int day;

	int hour;

	int minute;

	static void formatDateText(int year, int month, int day, int hour, int minute) {
		String date = (year + "年") + month + ("月") + day + ("日") + hour
				+ ("时") + minute + ("分");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.choice_time);

		DatePicker datePicker = (DatePicker) findViewById(R.id.date_picker);

		// Calendar.getInstance uses the device's default time zone, so "today" is the local date.
		Calendar calendar = Calendar.getInstance();
		year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH);// 从0开始计算
		day = calendar.get(Calendar.DAY_OF_MONTH);

		// 初始化日历
		datePicker.init(year, month, day, new DatePickerChangedListener(this));

	}



	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The text shows the stored month plus one, so month 2, day 5, hour 14 and minute
			// 30 give "...年3月5日14时30分".
			String date = (year + "年") + (month + 1) + ("月") + day + ("日") + hour
					+ ("时") + minute + ("分");
			Intent intent = new Intent();
			intent.putExtra("endtime", date);
			// Result code 1 and the "endtime" extra are returned to the caller before the activity
			// closes.
			setResult(1, intent);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
