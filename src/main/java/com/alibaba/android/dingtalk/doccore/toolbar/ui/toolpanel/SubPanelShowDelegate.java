package com.alibaba.android.dingtalk.doccore.toolbar.ui.toolpanel;

import android.view.View;

/** Shows the second-level panels a panel opens. */
public interface SubPanelShowDelegate {
    void showSubPanel(View panel, String title);

    void showPopupPanel(View panel);
}
