// Stands in for the mini-app engine's (ariver) context of a page: its title bar and the screen it shows in.
package com.alibaba.ariver.app.api;

import com.alibaba.ariver.app.api.ui.titlebar.TitleBar;

public class PageContext {
    // No engine makes a page's title bar here: none.
    public TitleBar getTitleBar() {
        return null;
    }

    // Part lightapp: the screen the page shows in; none, as no engine puts a page in one here.
    public android.app.Activity getActivity() {
        return null;
    }
}
