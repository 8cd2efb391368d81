package com.alibaba.android.calendar.widget;

import android.content.Context;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.AppResources;
import unnamed.ResourceUtils4;

/**
 * The schedule's title bar: back, the month and year shown, and the button that opens the
 * drawer of views and calendars.
 */
public class NewScheduleHeaderView extends LinearLayout {

    public interface OnNewScheduleHeaderViewClickListener {
        void onBackClick();

        void OnSettingClick();
    }

    private TextView backView;
    private TextView titleView;
    private OnNewScheduleHeaderViewClickListener listener;

    public NewScheduleHeaderView(Context context) {
        super(context);
    }

    public NewScheduleHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnNewScheduleHeaderViewClickListener(OnNewScheduleHeaderViewClickListener listener) {
        this.listener = listener;
    }

    public void init() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        removeAllViews();
        backView = button(ResourceUtils4.getString(AppResources.string.dt_calendar_header_back));
        backView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onBackClick();
                }
            }
        });
        titleView = new TextView(getContext());
        titleView.setTextSize(17);
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        TextView settingView = button(ResourceUtils4.getString(AppResources.string.dt_calendar_header_setting));
        settingView.setId(AppResources.id.header_setting);
        settingView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.OnSettingClick();
                }
            }
        });
        updateDate(System.currentTimeMillis());
    }

    private TextView button(String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        addView(view);
        return view;
    }

    public void setBackVisible(boolean visible) {
        if (backView != null) {
            backView.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    /** Shows the month and year of the day. */
    public void updateDate(long millis) {
        if (titleView != null) {
            titleView.setText(DateUtils.formatDateTime(getContext(), millis,
                    DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_MONTH_DAY | DateUtils.FORMAT_SHOW_YEAR));
        }
    }

    public void release() {
        listener = null;
    }
}
