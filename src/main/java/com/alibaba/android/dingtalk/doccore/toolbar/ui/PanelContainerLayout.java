package com.alibaba.android.dingtalk.doccore.toolbar.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * The area under the toolbar that the property panels take, as high as the keyboard last was
 * (260dp before the keyboard has shown).
 */
public class PanelContainerLayout extends LinearLayout {

    /** Told the panel area's height when a panel gives way to the keyboard. */
    public interface OnFuncKeyBoardListener {
        void onPanelPop(int height);
    }

    private int funcHeight;
    private OnFuncKeyBoardListener keyBoardListener;

    public PanelContainerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        funcHeight = (int) (260 * context.getResources().getDisplayMetrics().density);
    }

    public int getFuncHeight() {
        return funcHeight;
    }

    public void onSoftKeyboardHeightChanged(int height) {
        funcHeight = height;
    }

    public void setVisible(boolean visible) {
        setVisibility(visible ? VISIBLE : GONE);
    }

    /** Shows the one panel given, in place of the one shown before. */
    public void setCurrentPropertyPanel(View panel) {
        removeAllViews();
        if (panel != null) {
            addView(panel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        setVisible(true);
    }

    public void setOnKeyBoardListener(OnFuncKeyBoardListener listener) {
        keyBoardListener = listener;
    }

    /** Hides the area with nothing in it. */
    public void reset() {
        removeAllViews();
        setVisible(false);
    }

    public void destroy() {
        removeAllViews();
        keyBoardListener = null;
    }
}
