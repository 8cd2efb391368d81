// Stands in for the mini-app engine's (ariver) page of an app.
package com.alibaba.ariver.app.api;

import android.os.Bundle;

import com.alibaba.ariver.kernel.api.node.DataNode;

public interface Page extends DataNode {
    App getApp();

    Bundle getStartParams();

    /** The page's title bar and such; none unless the page was given one. */
    default PageContext getPageContext() {
        return null;
    }

    /** Back pressed on the page; no render engine, so there is no page history to go back in. */
    default void backPressed() {
    }
}
