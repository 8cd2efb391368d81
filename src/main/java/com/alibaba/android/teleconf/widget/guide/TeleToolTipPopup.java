package com.alibaba.android.teleconf.widget.guide;

import android.content.Context;

import com.alibaba.android.dingtalkui.tooltip.DtToolTipPopup;

/**
 * The meeting's guide tip: a text tip shown beside its anchor, moved along the anchor by
 * anchorOffset pixels, and closed by a tap.
 */
public class TeleToolTipPopup extends DtToolTipPopup {
    public int anchorOffset;

    public interface OnCloseListener extends DtToolTipPopup.OnCloseListener {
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
    public void show() {
        if (popupWindow == null) {
            build();
        }
        if (anchorView != null && anchorView.getWindowToken() != null) {
            popupWindow.showAsDropDown(anchorView, 0, anchorOffset);
        }
    }
}
