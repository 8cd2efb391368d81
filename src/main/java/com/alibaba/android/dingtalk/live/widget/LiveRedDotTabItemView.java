/*
 * Tab item view that inflates a layout holding tab text, an indicator and a red dot, with every
 * constructor running initView. Callers set the text through setText or use tabText and indicator
 * directly. showRedDot shows a count; hideRedDot removes the dot.
 */
package com.alibaba.android.dingtalk.live.widget;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import unnamed.LiveResources;

public class LiveRedDotTabItemView extends ConstraintLayout {

    public TextView tabText;
    public View indicator;
    private TextView redDot;

    public LiveRedDotTabItemView(Context context) {
        super(context);
        initView();
    }

    public LiveRedDotTabItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public LiveRedDotTabItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Inflating with this as root attaches the children to this layout.
        inflate(getContext(), LiveResources.AppLayout.item_live_link_mic_manage, this);
        tabText = findViewById(LiveResources.AppId.tab_text);
        redDot = findViewById(LiveResources.AppId.view_red_dot);
        indicator = findViewById(LiveResources.AppId.indicator);
    }

    public void setText(String text) {
        tabText.setText(text);
    }

    public void setText(int resId) {
        tabText.setText(resId);
    }

    /**
     * The number is shown as given, with no check for zero or negative values: 0 shows "0". The
     * dot's starting visibility comes from the layout.
     */
    public final void showRedDot(int number) {
        redDot.setText(String.valueOf(number));
        redDot.setVisibility(View.VISIBLE);
    }

    public final void hideRedDot() {
        // GONE also gives up the dot's space in the constraint layout.
        redDot.setVisibility(View.GONE);
    }
}
