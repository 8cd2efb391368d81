package com.alibaba.lightapp.runtime.util;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.DatePicker;
import android.widget.TimePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Date and time pickers of the runtime's pages: the value picked comes back formatted in the
 * pattern given.
 */
public final class PikerMagician {

    private PikerMagician() {
    }

    public interface PickCallback {
        void pickCallback(String timeFormat);

        void pickCancel();
    }

    /**
     * Shows a date picker at the day given (month zero-based), bounded by the earliest and latest
     * dates when given (in the same pattern).
     */
    public static void showDatePicker(Activity activity, final String format, String minDate, String maxDate,
            int year, int month, int day, final PickCallback callback) {
        if (activity == null) {
            return;
        }
        DatePickerDialog dialog = new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int y, int m, int d) {
                Calendar calendar = Calendar.getInstance();
                calendar.clear();
                calendar.set(y, m, d);
                callback.pickCallback(new SimpleDateFormat(format).format(calendar.getTime()));
            }
        }, year, month, day);
        Date min = parse(format, minDate);
        if (min != null) {
            dialog.getDatePicker().setMinDate(min.getTime());
        }
        Date max = parse(format, maxDate);
        if (max != null) {
            dialog.getDatePicker().setMaxDate(max.getTime());
        }
        dialog.setOnCancelListener(new CancelListener(callback));
        dialog.show();
    }

    /** Shows a time picker at the hour and minute given. */
    public static void showTimePicker(Activity activity, final String format, int hour, int minute,
            boolean is24HourView, final PickCallback callback) {
        if (activity == null) {
            return;
        }
        TimePickerDialog dialog = new TimePickerDialog(activity, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int h, int m) {
                Calendar calendar = Calendar.getInstance();
                calendar.clear();
                calendar.set(Calendar.HOUR_OF_DAY, h);
                calendar.set(Calendar.MINUTE, m);
                callback.pickCallback(new SimpleDateFormat(format).format(calendar.getTime()));
            }
        }, hour, minute, is24HourView);
        dialog.setOnCancelListener(new CancelListener(callback));
        dialog.show();
    }

    /** The hour of an "HH:mm" time; 0 when it can't be read. */
    public static int parseHour(String time) {
        return parsePart(time, 0);
    }

    /** The minute of an "HH:mm" time; 0 when it can't be read. */
    public static int parseMinute(String time) {
        return parsePart(time, 1);
    }

    private static int parsePart(String time, int index) {
        if (TextUtils.isEmpty(time)) {
            return 0;
        }
        String[] parts = time.split(":");
        if (parts.length <= index) {
            return 0;
        }
        try {
            return Integer.parseInt(parts[index].trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static Date parse(String format, String value) {
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        try {
            return new SimpleDateFormat(format).parse(value);
        } catch (ParseException e) {
            return null;
        }
    }

    private static final class CancelListener implements DialogInterface.OnCancelListener {
        private final PickCallback callback;

        CancelListener(PickCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onCancel(DialogInterface dialog) {
            callback.pickCancel();
        }
    }
}
