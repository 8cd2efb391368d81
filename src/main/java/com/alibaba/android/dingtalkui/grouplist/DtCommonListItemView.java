package com.alibaba.android.dingtalkui.grouplist;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.alibaba.android.dingtalkui.widget.DtSwitchView;

/**
 * A row of a settings list: its title and, for a toggled setting, the switch it holds.
 */
public class DtCommonListItemView extends LinearLayout {
    public DtCommonListItemView(Context context) {
        super(context);
    }

    public DtCommonListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The line under the title: the row's second text, if it has one. */
    public android.widget.TextView getTitleSub1() {
        int texts = 0;
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof android.widget.TextView && !(getChildAt(i) instanceof DtSwitchView) && ++texts == 2) {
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
}
