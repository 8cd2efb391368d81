// Stands in for the mini-app engine's (ariver) title bar of a page.
package com.alibaba.ariver.app.api.ui.titlebar;

import android.view.View;

import com.alibaba.ariver.app.api.Page;

public interface TitleBar {
    View getContentView();

    void setTitle(String title);

    void attachPage(Page page);
}
