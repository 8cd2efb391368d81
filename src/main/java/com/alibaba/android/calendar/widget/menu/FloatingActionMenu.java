package com.alibaba.android.calendar.widget.menu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * The column of create buttons the schedule screen's create button opens: showMenu() shows the menu,
 * hideMenu() hides it, setOpened(open) opens or closes its buttons; a click on the menu's own area goes to the
 * menu button listener.
 */
public class FloatingActionMenu extends LinearLayout {
    private boolean opened;

    public FloatingActionMenu(Context context) {
        super(context);
    }

    public FloatingActionMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnMenuButtonClickListener(View.OnClickListener listener) {
        setOnClickListener(listener);
    }

    public void showMenu() {
        setVisibility(View.VISIBLE);
    }

    public void hideMenu() {
        setVisibility(View.GONE);
    }

    public void setOpened(boolean open) {
        opened = open;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof CalendarFloatingActionButton) {
                if (open) {
                    ((CalendarFloatingActionButton) child).show(true);
                } else {
                    ((CalendarFloatingActionButton) child).hide(false);
                }
            }
        }
    }

    public boolean isOpened() {
        return opened;
    }
}
