package com.alibaba.android.dingtalk.circle.profession.create.plugin;

import android.view.View;

/** The compose page as its post view sees it: the input panel and the plate row. */
public interface PostComposePluginView {
    /** Shows the input panel again after something was put in the text. */
    void onPullUpInputPanel();

    /** An action of the input panel was tapped (3 face, 5 topic, 7 mention). */
    void onInputPanelItemClick(View view, int itemType);

    /** The plate row was tapped: the page loads the plates to choose from. */
    void onChoosePlateClick();
}
