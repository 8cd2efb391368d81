package com.alibaba.android.calendar.widget.menu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;

/**
 * A round floating button of the schedule screen: show(animate) shows it, hide(animate) hides it.
 */
public class CalendarFloatingActionButton extends ImageButton {

    public CalendarFloatingActionButton(Context context) {
        super(context);
    }

    public CalendarFloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void show(boolean animate) {
        setVisibility(View.VISIBLE);
        if (animate) {
            setScaleX(0f);
            setScaleY(0f);
            animate().scaleX(1f).scaleY(1f).setDuration(150).start();
        }
    }

    public void hide(boolean animate) {
        if (animate) {
            animate().scaleX(0f).scaleY(0f).setDuration(150).withEndAction(new Runnable() {
                @Override
                public void run() {
                    setVisibility(View.GONE);
                }
            }).start();
        } else {
            setVisibility(View.GONE);
        }
    }
}
