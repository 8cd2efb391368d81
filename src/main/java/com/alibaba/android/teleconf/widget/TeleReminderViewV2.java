package com.alibaba.android.teleconf.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.alibaba.android.teleconf.data.TeleRemindItem;

/** The newer reminder bar, which reminds from other parts of the meeting can also be shown on. */
public class TeleReminderViewV2 extends TeleReminderView {
    public TeleReminderViewV2(Context context) {
        super(context);
    }

    public TeleReminderViewV2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showRemind(TeleRemindItem item) {
        updateReminder(item);
    }
}
