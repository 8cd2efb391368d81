// Stands in for the mini-app engine's (ariver) context of a page: its title bar and the screen it shows in.
package com.alibaba.ariver.app.api;

import com.alibaba.ariver.app.api.ui.titlebar.TitleBar;

public class PageContext {
    private TitleBar titleBar;

    public TitleBar getTitleBar() {
        return titleBar;
    }

    public void setTitleBar(TitleBar titleBar) {
        this.titleBar = titleBar;
    }

    // Part lightapp: the screen the page shows in (none until the engine puts it in one).
    private android.app.Activity activity;

    public android.app.Activity getActivity() {
        return activity;
    }

    public void setActivity(android.app.Activity activity) {
        this.activity = activity;
    }
}
