/*
 * Vertical, centered overlay that inflates the screencast layout and wires the stop button. Only
 * when ScreencastHelper reports audio sharing enabled does it reveal and wire the device-audio
 * toggle. Stop clicks go to the legacy OnClickListener and to the IViewListener; toggle clicks go
 * to the IViewListener only. setSimpleMode shrinks the icon and tip text and hides both buttons.
 * setAudioShareState sets the toggle's look and clickability.
 */
package com.alibaba.android.dingtalk.live.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.ActivityUtils2;
import unnamed.LiveResources;
import unnamed.ScreencastHelper;

/**
 * 直播被投屏的时候，显示的覆盖视图
 */
public class LiveScreencastingView extends LinearLayout {

    private TextView iconView;
    private TextView tipsText;
    private TextView stopButton;
    private TextView toggleAudioButton;

    private OnClickListener itemViewClickListener;
    private IViewListener viewListener;

    public LiveScreencastingView(Context context) {
        this(context, null);
    }

    public LiveScreencastingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveScreencastingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(LiveResources.AppLayout.view_live_screen_casting, this);

        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);

        iconView = findViewById(LiveResources.AppId.view_icon);

        tipsText = findViewById(LiveResources.AppId.tv_tips);
        stopButton = findViewById(LiveResources.AppId.tv_stop_screencast);

        // 让屏幕共享支持共享设备声音
        if (ScreencastHelper.isAudioShareEnabled()) {
            // toggleAudioButton stays null when audio sharing is disabled. Every later use checks
            // for null.
            toggleAudioButton = findViewById(LiveResources.AppId.tv_toggle_audio_share);
            toggleAudioButton.setVisibility(View.VISIBLE);

            // The listener field is read at click time, so it may be set after construction.
            toggleAudioButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (viewListener != null) {
                        viewListener.onToggleAudioShareClick();
                    }
                }
            });
        }

        stopButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A stop click calls the deprecated listener first, then viewListener. Both fire
                // when both are set.
                if (itemViewClickListener != null) {
                    itemViewClickListener.onClick(v);
                }
                if (viewListener != null) {
                    viewListener.onStopShareClick();
                }
            }
        });
    }

    /**
     * 精简模式
     */
    public final void setSimpleMode(boolean simple) {
        // The icon is a TextView, so its size is a text size: 22dp in simple mode, 50dp otherwise.
        iconView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, simple ? 22 : 50);
        tipsText.setText(simple ? LiveResources.AppString.dt_live_screen_sharing_tips_simple
                : LiveResources.AppString.dt_live_screen_sharing_tips);

        MarginLayoutParams params = (MarginLayoutParams) tipsText.getLayoutParams();
        // The top margin is 4dp or 20dp converted to pixels. Setting the params again makes the
        // layout pick up the change.
        params.topMargin = ActivityUtils2.dpToPx(getContext(), simple ? 4.0F : 20.0F);
        tipsText.setLayoutParams(params);

        // 精简模式下，不能停止屏幕共享
        stopButton.setVisibility(simple ? View.GONE : View.VISIBLE);
        if (toggleAudioButton != null) {
            // The toggle is hidden in simple mode only when it exists.
            toggleAudioButton.setVisibility(simple ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * 已经被deprecate，不要再使用
     */
    @Deprecated
    public void setItemViewClickListener(OnClickListener listener) {
        this.itemViewClickListener = listener;
    }

    public void setItemViewListener(IViewListener listener) {
        viewListener = listener;
    }

    /**
     * State 0 enables the toggle with the turn-on text, and 2 enables it with the turn-off text.
     * State 1 deactivates it and makes it unclickable while keeping its last text. Any other value
     * changes nothing, and the call is a no-op when the toggle was never shown.
     */
    public final void setAudioShareState(int state) {
        if (toggleAudioButton == null) {
            return;
        }

        switch (state) {
            case 0:
                toggleAudioButton.setActivated(true);
                toggleAudioButton.setClickable(true);
                toggleAudioButton.setText(LiveResources.AppString.dt_live_sharing_device_audio_trun_on);
                break;
            case 2:
                toggleAudioButton.setActivated(true);
                toggleAudioButton.setClickable(true);
                toggleAudioButton.setText(LiveResources.AppString.dt_live_sharing_device_audio_turn_off);
                break;
            case 1:
                toggleAudioButton.setActivated(false);
                toggleAudioButton.setClickable(false);
                break;
        }
    }

    /**
     * Receives the two button actions through setItemViewListener. While no listener is set, these
     * clicks are dropped.
     */
    public interface IViewListener {
        /**
         * 停止投屏
         */
        void onStopShareClick();

        /**
         * 打开、关闭设备声音投屏
         */
        void onToggleAudioShareClick();
    }
}
