package com.alibaba.android.dingtalkui.grouplist;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.alibaba.android.dingtalkui.bubble.DtRedView;
import com.alibaba.android.dingtalkui.widget.DtSwitchView;

/**
 * A row of a settings list: its title and, for a toggled setting, the switch it holds; the text at
 * its end (tagged "action") and its red bubble are added when first set.
 */
public class DtCommonListItemView extends LinearLayout {
    public DtCommonListItemView(Context context) {
        super(context);
    }

    public DtCommonListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The row's title: its first text. */
    public android.widget.TextView getTitleMain() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof android.widget.TextView && !(getChildAt(i) instanceof android.widget.CompoundButton)) {
                return (android.widget.TextView) getChildAt(i);
            }
        }
        return null;
    }

    /** The mark of a row chosen among others (a radio button). */
    public android.widget.CompoundButton getSelectView() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof android.widget.RadioButton) {
                return (android.widget.RadioButton) getChildAt(i);
            }
        }
        return null;
    }

    public void setSelectorChecked(boolean checked) {
        if (getSelectView() != null) {
            getSelectView().setChecked(checked);
        }
    }

    /** The line under the row (tagged "divider"). */
    public android.view.View getEndDivider() {
        return findViewWithTag("divider");
    }

    /** The line under the title: the row's second text, if it has one. */
    public android.widget.TextView getTitleSub1() {
        int texts = 0;
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof android.widget.TextView && !(getChildAt(i) instanceof DtSwitchView)
                    && !(getChildAt(i) instanceof DtRedView) && !"action".equals(getChildAt(i).getTag()) && ++texts == 2) {
                return (android.widget.TextView) getChildAt(i);
            }
        }
        return null;
    }

    public DtSwitchView getSwitch() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof DtSwitchView) {
                return (DtSwitchView) getChildAt(i);
            }
        }
        return null;
    }

    public void setTitleText(CharSequence text) {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof android.widget.TextView) {
                ((android.widget.TextView) getChildAt(i)).setText(text);
                return;
            }
        }
    }

    public void setSubTitleText(CharSequence text) {
        android.widget.TextView sub = getTitleSub1();
        if (sub != null) {
            sub.setText(text);
        }
    }

    public void setActionTitle(CharSequence text) {
        android.widget.TextView action = (android.widget.TextView) findViewWithTag("action");
        if (action == null) {
            action = new android.widget.TextView(getContext());
            action.setTag("action");
            addView(action);
        }
        action.setText(text);
    }

    public android.widget.TextView getActionTitle() {
        android.widget.TextView action = (android.widget.TextView) findViewWithTag("action");
        if (action == null) {
            setActionTitle("");
            action = (android.widget.TextView) findViewWithTag("action");
        }
        return action;
    }

    /** The row's description: its line under the title. */
    public void setDescription(CharSequence text) {
        setSubTitleText(text);
    }

    public DtRedView getRedBubble() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof DtRedView) {
                return (DtRedView) getChildAt(i);
            }
        }
        DtRedView bubble = new DtRedView(getContext());
        bubble.setTextType(1);
        bubble.setVisibility(GONE);
        addView(bubble);
        return bubble;
    }

    /** Adds a view at the row's end, after its action text. */
    public void addActionView(android.view.View view) {
        addView(view);
    }
}
