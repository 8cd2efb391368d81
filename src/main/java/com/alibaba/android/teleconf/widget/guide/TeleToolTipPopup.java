package com.alibaba.android.teleconf.widget.guide;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.android.dingtalkui.tooltip.DtToolTipPopup;

import unnamed.R;

/**
 * The meeting's guide tip: a text tip shown beside its anchor, moved along the anchor by
 * anchorOffset pixels, and closed by a tap.
 *
 * The guides (the speed-mode remind, the live guide) set it up through its setters:
 * the text, anchor, direction, close mode, colour, width and offsets, the listeners, and the two
 * hooks a subclass overrides to give its own content ({@link #createTipView(ViewGroup)}) and bind it
 * ({@link #bindTipView(View, TeleToolTipPopup)}).
 */
public class TeleToolTipPopup extends DtToolTipPopup {
    public int anchorOffset;
    /** 0: a tap on the tip closes it; 1: only its own close action does. */
    public int closeMode;
    /** The tip's width in pixels (0: as wide as its text). */
    public int width;
    /** The tip's offset from the anchor, across it. */
    public int xOffset;
    /** Whether touches around the tip close it (false: they reach the page under it). */
    public boolean outsideTouchable = true;
    private View.OnClickListener onClickListener;
    private OnShowListener onShowListener;
    private OnOrientationChangeListener onOrientationChangeListener;
    private int shownDirection = -1;

    public interface OnCloseListener extends DtToolTipPopup.OnCloseListener {
    }

    /** Told each time the tip shows. */
    public interface OnShowListener {
        void onShow();
    }

    /** Told when the tip shows on the other side of its anchor than before (0 below, 1 above). */
    public interface OnOrientationChangeListener {
        void onOrientationChange(int orientation);
    }

    public TeleToolTipPopup(Context context) {
        super(context);
    }

    public TeleToolTipPopup setTipText(CharSequence text) {
        this.text = text;
        return this;
    }

    public TeleToolTipPopup setOnCloseListener(OnCloseListener listener) {
        this.onCloseListener = listener;
        return this;
    }

    @Override
    public View createContentView(ViewGroup parentView) {
        // The popup builds its content without a parent; a layout is inflated into a plain frame's params.
        View content = createTipView(parentView != null ? parentView : new FrameLayout(context));
        bindTipView(content, this);
        return content;
    }

    /** The tip's content: its text. A subclass may give a layout of its own (its text in tool_tip_text). */
    public View createTipView(ViewGroup parent) {
        return new TextView(context);
    }

    /** Binds the content: the text, the colour, and a tap that closes the tip (in close mode 0). */
    public void bindTipView(View content, TeleToolTipPopup popup) {
        TextView textView = content instanceof TextView ? (TextView) content
                : (TextView) content.findViewById(R.id.tool_tip_text);
        if (textView != null) {
            textView.setText(text);
        }
        if (backgroundColor != 0) {
            content.setBackgroundColor(backgroundColor);
        }
        content.setOnClickListener(v -> {
            if (onClickListener != null) {
                onClickListener.onClick(v);
            }
            if (closeMode == 0) {
                close();
            }
        });
    }

    @Override
    public void show() {
        if (popupWindow == null) {
            build();
            popupWindow.setOutsideTouchable(outsideTouchable);
            if (width > 0) {
                popupWindow.setWidth(width);
            }
        }
        if (anchorView != null && anchorView.getWindowToken() != null) {
            popupWindow.showAsDropDown(anchorView, xOffset, anchorOffset);
            int orientation = popupWindow.isAboveAnchor() ? 1 : 0;
            if (onShowListener != null) {
                onShowListener.onShow();
            }
            if (shownDirection != -1 && shownDirection != orientation && onOrientationChangeListener != null) {
                onOrientationChangeListener.onOrientationChange(orientation);
            }
            shownDirection = orientation;
        }
    }

    /** The tip's text. */
    public void setText(CharSequence text) {
        setTipText(text);
    }

    /** The view the tip shows beside. */
    public void setAnchor(View anchor) {
        this.anchorView = anchor;
    }

    /** The side of the anchor it shows on (0 below, 1 above). */
    public void setAnchorSide(int direction) {
        setDirection(direction);
    }

    /** Where its arrow points along the anchor: the plain tip draws no arrow, so it is not kept. */
    public void setArrowGravity(int gravity) {
    }

    /** 0: a tap on the tip closes it; 1: only its own close action does. */
    public void setCloseMode(int mode) {
        this.closeMode = mode;
    }

    /** The tip's colour. */
    public void setTipColor(int color) {
        setBackgroundColor(color);
    }

    /** Touches around the tip reach the page under it and leave the tip open. */
    public void passOutsideTouches() {
        this.outsideTouchable = false;
    }

    /** The tip's width in pixels. */
    public void setTipWidth(int width) {
        this.width = width;
        if (popupWindow != null) {
            popupWindow.setWidth(width);
        }
    }

    /** Its offset across the anchor; a tip showing moves there. */
    public void setXOffset(int x) {
        this.xOffset = x;
        update();
    }

    /** Its offset from the anchor (negative: towards it); a tip showing moves there. */
    public void setAnchorOffset(int y) {
        this.anchorOffset = y;
        update();
    }

    @Override
    public void update() {
        PopupWindow window = popupWindow;
        if (window != null && window.isShowing() && anchorView != null) {
            window.update(anchorView, xOffset, anchorOffset, -1, -1);
        }
    }

    /** Closes the tip (its close listener is not told). */
    public void closeQuietly() {
        dismiss();
    }

    public void setCloseListener(OnCloseListener listener) {
        setOnCloseListener(listener);
    }

    public void setOnShowListener(OnShowListener listener) {
        this.onShowListener = listener;
    }

    public void setOnOrientationChangeListener(OnOrientationChangeListener listener) {
        this.onOrientationChangeListener = listener;
    }

    /** Told of a tap on the tip. */
    public void setOnClickListener(View.OnClickListener listener) {
        this.onClickListener = listener;
    }
}
