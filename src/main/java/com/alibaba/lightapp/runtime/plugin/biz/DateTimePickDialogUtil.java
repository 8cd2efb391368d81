package com.alibaba.lightapp.runtime.plugin.biz;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * A dialog that picks a date and a time together: it opens at the value given (in the pattern
 * given), its minutes step by the interval, and what is picked stays between the start and end
 * times when they are given. The value picked comes back in the same pattern.
 */
public final class DateTimePickDialogUtil {

    /** The step of the minutes, in minutes. */
    public enum INTERVAL {
        ONE(1), FIVE(5), TEN(10), FIFTEEN(15), THIRTY(30);

        public final int minutes;

        INTERVAL(int minutes) {
            this.minutes = minutes;
        }

        /** The interval of the minutes given; one minute for any other value. */
        public static INTERVAL fromValue(int minutes) {
            for (INTERVAL interval : values()) {
                if (interval.minutes == minutes) {
                    return interval;
                }
            }
            return ONE;
        }
    }

    public interface OnDateAndTimeChooseListener {
        void onChooseTime(String valueStr);

        void onCancel();
    }

    private final Activity activity;
    private final String format;
    private final String initValue;
    private final INTERVAL interval;
    private final boolean dateOnly;
    private String startTime;
    private String endTime;
    private OnDateAndTimeChooseListener listener;

    /** dateOnly: only the date is picked (the time keeps the value's). */
    public DateTimePickDialogUtil(Activity activity, String format, String initValue, INTERVAL interval, boolean dateOnly) {
        this.activity = activity;
        this.format = format;
        this.initValue = initValue;
        this.interval = interval == null ? INTERVAL.ONE : interval;
        this.dateOnly = dateOnly;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setOnDateAndTimeChooseListener(OnDateAndTimeChooseListener listener) {
        this.listener = listener;
    }

    /** Shows the dialog. */
    public void dateTimePicKDialog() {
        if (activity == null) {
            return;
        }
        final Calendar calendar = Calendar.getInstance();
        Date initDate = parse(initValue);
        if (initDate != null) {
            calendar.setTime(initDate);
        }
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        final DatePicker datePicker = new DatePicker(activity);
        datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), null);
        layout.addView(datePicker);
        final TimePicker timePicker = new TimePicker(activity);
        timePicker.setIs24HourView(true);
        timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
        timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
        timePicker.setVisibility(dateOnly ? View.GONE : View.VISIBLE);
        layout.addView(timePicker);
        new AlertDialog.Builder(activity)
                .setView(layout)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                        if (!dateOnly) {
                            calendar.set(Calendar.HOUR_OF_DAY, timePicker.getCurrentHour());
                            calendar.set(Calendar.MINUTE, timePicker.getCurrentMinute());
                        }
                        if (listener != null) {
                            listener.onChooseTime(choose(calendar.getTime()));
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onCancel();
                        }
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (listener != null) {
                            listener.onCancel();
                        }
                    }
                })
                .show();
    }

    /** The time picked, its minutes down to the interval's step and kept between start and end, formatted. */
    String choose(Date picked) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(picked);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        int minute = calendar.get(Calendar.MINUTE);
        calendar.set(Calendar.MINUTE, minute - minute % interval.minutes);
        Date chosen = calendar.getTime();
        Date start = parse(startTime);
        if (start != null && chosen.before(start)) {
            chosen = start;
        }
        Date end = parse(endTime);
        if (end != null && chosen.after(end)) {
            chosen = end;
        }
        return new SimpleDateFormat(format).format(chosen);
    }

    private Date parse(String value) {
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        try {
            return new SimpleDateFormat(format).parse(value);
        } catch (ParseException e) {
            return null;
        }
    }
}
