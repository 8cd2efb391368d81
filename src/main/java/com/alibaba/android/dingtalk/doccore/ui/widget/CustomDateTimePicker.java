package com.alibaba.android.dingtalk.doccore.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import com.alibaba.android.dingtalk.doccore.toolbar.ui.toolpanel.IDateSelectEventListener;

import java.util.Calendar;

import unnamed.DocStringResources;

/**
 * A date and a time to pick, with Clear and OK: OK hands the time picked (milliseconds) and the
 * display type it was shown with to the listener, Clear asks to clear the date.
 */
public class CustomDateTimePicker extends LinearLayout {
    private final DatePicker datePicker;
    private final TimePicker timePicker;
    private IDateSelectEventListener eventListener;
    private int selectMode;

    public CustomDateTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        datePicker = new DatePicker(context);
        timePicker = new TimePicker(context);
        addView(datePicker);
        addView(timePicker);
        LinearLayout buttons = new LinearLayout(context);
        Button clear = new Button(context);
        clear.setText(DocStringResources.string.dt_doc_date_clear);
        clear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (eventListener != null) {
                    eventListener.onClearDateTime(true);
                }
            }
        });
        Button ok = new Button(context);
        ok.setText(DocStringResources.string.dt_common_confirm);
        ok.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (eventListener != null) {
                    Calendar calendar = Calendar.getInstance();
                    calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                            timePicker.getCurrentHour(), timePicker.getCurrentMinute(), 0);
                    calendar.set(Calendar.MILLISECOND, 0);
                    eventListener.onConfirmDateTime(calendar.getTimeInMillis(), selectMode);
                }
            }
        });
        buttons.addView(clear);
        buttons.addView(ok);
        addView(buttons);
    }

    public void setEventListener(IDateSelectEventListener listener) {
        this.eventListener = listener;
    }

    public void setSelectMode(int mode) {
        this.selectMode = mode;
    }

    /** Shows the time given (milliseconds); 0 leaves the picker on now. */
    public void setCurrentTime(long time) {
        if (time <= 0) {
            return;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        datePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
        timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
    }
}
