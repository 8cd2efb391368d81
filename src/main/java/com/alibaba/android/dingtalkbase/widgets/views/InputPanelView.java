package com.alibaba.android.dingtalkbase.widgets.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * The text input bar of the chat and comment screens: operations on the left, the edit text, the
 * face button and the send button, and a panel below them that opens for extra input.
 */
public class InputPanelView extends LinearLayout {
    private final EditText editText;
    private final Button faceButton;
    private final Button sendButton;
    private final FrameLayout extendPanel;

    public InputPanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout bar = new LinearLayout(context);
        LinearLayout leftOperation = new LinearLayout(context);
        leftOperation.setId(unnamed.R.id.ll_left_operation);
        bar.addView(leftOperation);
        editText = new EditText(context);
        bar.addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        faceButton = new Button(context);
        faceButton.setText(unnamed.R.string.circle_input_face);
        bar.addView(faceButton);
        sendButton = new Button(context);
        sendButton.setText(unnamed.R.string.circle_input_send);
        bar.addView(sendButton);
        addView(bar);
        extendPanel = new FrameLayout(context);
        extendPanel.setVisibility(GONE);
        addView(extendPanel);
    }

    public EditText getInputEditText() {
        return editText;
    }

    public View getFaceButton() {
        return faceButton;
    }

    public View getSendButton() {
        return sendButton;
    }

    /** Shows the face button or not. */
    public void setFace(boolean shown) {
        faceButton.setVisibility(shown ? VISIBLE : GONE);
    }

    /** Puts the view in the panel below the bar, in place of what it held. */
    public void setupExtendPanel(View view) {
        extendPanel.removeAllViews();
        if (view != null) {
            extendPanel.addView(view);
        }
    }

    /** Opens or closes the panel below the bar. */
    public void setPanelExpanded(boolean expanded) {
        extendPanel.setVisibility(expanded ? VISIBLE : GONE);
    }

    public boolean isPanelExpanded() {
        return extendPanel.getVisibility() == VISIBLE;
    }

    public void setSendMsgBg(Drawable background) {
        sendButton.setBackground(background);
    }

    public void setBgColor(int color) {
        setBackgroundColor(color);
    }
}
