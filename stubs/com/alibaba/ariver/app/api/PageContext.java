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

    // Part lightapp: the screen the page shows in; none, as no engine puts a page in one here.
    public android.app.Activity getActivity() {
        return null;
    }
}
