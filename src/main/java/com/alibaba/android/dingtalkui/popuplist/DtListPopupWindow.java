package com.alibaba.android.dingtalkui.popuplist;

import android.content.Context;
import android.support.v7.widget.ListPopupWindow;

/**
 * The drop-down list a title bar's "more" button opens: a list popup under its anchor.
 */
public class DtListPopupWindow extends ListPopupWindow {

    public DtListPopupWindow(Context context) {
        super(context);
        setModal(true);
    }
}
