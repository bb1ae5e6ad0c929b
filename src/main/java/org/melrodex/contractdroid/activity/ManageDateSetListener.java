package org.melrodex.contractdroid.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

final class ManageDateSetListener implements DatePickerDialog.OnDateSetListener {
    ManageDateSetListener(NewContractManageActivity activity) {
        this.activity = activity;
    }

    /**
     * DatePicker months are zero-based like Calendar.MONTH, so monthOfYear is stored unchanged (0
     * is January). Other calendar fields are kept, and updateEndTimeText then refreshes the screen.
     */
    public final void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        activity.calendar.set(Calendar.YEAR, year);
        activity.calendar.set(Calendar.MONTH, monthOfYear);
        activity.calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        NewContractManageActivity.updateEndTimeText(activity);
    }

    final NewContractManageActivity activity;
}
