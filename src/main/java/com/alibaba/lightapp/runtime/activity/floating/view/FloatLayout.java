package com.alibaba.lightapp.runtime.activity.floating.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.lightapp.runtime.activity.floating.FloatOnClickListener;

import unnamed.FloatViewManager;

/**
 * The floating bubble of a minimized page: it shows the page's title, follows the finger when
 * dragged (moving its window), and a tap goes to the click listener.
 */
public class FloatLayout extends FrameLayout {
    public FloatOnClickListener onClickListener;
    public TextView titleView;

    private WindowManager.LayoutParams params;
    private final int touchSlop;
    private float downX;
    private float downY;
    private int startX;
    private int startY;
    private boolean moved;

    public FloatLayout(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setMaxLines(2);
        titleView.setTextSize(12);
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        refresh();
    }

    public void setParams(WindowManager.LayoutParams params) {
        this.params = params;
    }

    /** Shows the page that is minimized now. */
    public void refresh() {
        titleView.setText(getScreenShotTitleI18nName());
    }

    /** The minimized page's title, else its app's name. */
    public String getScreenShotTitleI18nName() {
        FloatViewManager manager = FloatViewManager.getInstance();
        return TextUtils.isEmpty(manager.appTitle) ? (manager.appName == null ? "" : manager.appName) : manager.appTitle;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                startX = params == null ? 0 : params.x;
                startY = params == null ? 0 : params.y;
                moved = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downX;
                float dy = event.getRawY() - downY;
                if (!moved && Math.abs(dx) < touchSlop && Math.abs(dy) < touchSlop) {
                    return true;
                }
                moved = true;
                FloatViewManager manager = FloatViewManager.getInstance();
                if (params != null && manager.windowManager != null) {
                    params.x = startX + (int) dx;
                    params.y = startY + (int) dy;
                    manager.windowManager.updateViewLayout(this, params);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!moved && onClickListener != null) {
                    onClickListener.onClick();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
