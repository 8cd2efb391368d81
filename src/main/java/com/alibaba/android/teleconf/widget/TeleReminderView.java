package com.alibaba.android.teleconf.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.teleconf.data.TeleRemindItem;

/** The meeting screen's reminder bar: shows one remind's text, coloured by its level. */
public class TeleReminderView extends TextView {
    public TeleReminderView(Context context) {
        super(context);
    }

    public TeleReminderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initReminder() {
        setText(null);
        setVisibility(View.GONE);
    }

    /** Shows the item; null hides the bar. */
    public void updateReminder(TeleRemindItem item) {
        if (item == null || item.message == null) {
            initReminder();
            return;
        }
        setText(item.message);
        setTextColor(item.level == TeleRemindItem.Level.ERROR ? Color.RED
                : item.level == TeleRemindItem.Level.WARNING ? Color.rgb(0xFF, 0x98, 0x00) : Color.WHITE);
        setVisibility(View.VISIBLE);
    }
}
