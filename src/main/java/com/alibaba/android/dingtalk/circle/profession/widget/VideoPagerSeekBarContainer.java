package com.alibaba.android.dingtalk.circle.profession.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * The seek bar under a video page: its progress is a percentage of the video. Collapsed it is a
 * thin bar alone; expanded (while paused or dragged) it also shows the position and the duration.
 */
public class VideoPagerSeekBarContainer extends LinearLayout {

    public final TextView positionView;
    public final TextView durationView;
    private final SeekBar seekBar;
    private final LinearLayout timeLayout;

    /** True while the finger is on the bar. */
    public boolean isTracking;

    private SeekBar.OnSeekBarChangeListener listener;

    public VideoPagerSeekBarContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        timeLayout = new LinearLayout(context);
        timeLayout.setGravity(Gravity.CENTER);
        positionView = new TextView(context);
        durationView = new TextView(context);
        positionView.setTextColor(0xFFFFFFFF);
        durationView.setTextColor(0x99FFFFFF);
        timeLayout.addView(positionView);
        timeLayout.addView(durationView);
        addView(timeLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        seekBar = new SeekBar(context);
        seekBar.setMax(100);
        addView(seekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                if (listener != null) {
                    listener.onProgressChanged(bar, progress, fromUser);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                isTracking = true;
                if (listener != null) {
                    listener.onStartTrackingTouch(bar);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                isTracking = false;
                if (listener != null) {
                    listener.onStopTrackingTouch(bar);
                }
            }
        });
        setSeekBarExpanded(false);
    }

    public void setOnSeekBarChangeListener(SeekBar.OnSeekBarChangeListener listener) {
        this.listener = listener;
    }

    public void setSeekBarVisible(boolean visible) {
        setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** Expanded shows the position and duration over the bar; collapsed hides them. */
    public void setSeekBarExpanded(boolean expanded) {
        timeLayout.setVisibility(expanded ? View.VISIBLE : View.GONE);
    }

    /** The played percentage; ignored while the person drags the bar. */
    public void setProgress(int percent) {
        if (!isTracking) {
            seekBar.setProgress(percent);
        }
    }
}
