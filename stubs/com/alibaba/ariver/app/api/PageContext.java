// Stands in for the mini-app engine's (ariver) context of a page: its title bar.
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
}
