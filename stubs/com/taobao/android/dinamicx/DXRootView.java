// Stands in for DinamicX's root view (the maker's dynamic layout engine): the container a template is
// rendered into, with the node tree the render expanded.
package com.taobao.android.dinamicx;

import android.content.Context;
import android.widget.FrameLayout;

import com.taobao.android.dinamicx.widget.DXWidgetNode;

public class DXRootView extends FrameLayout {
    private DXWidgetNode expandWidgetNode;

    public DXRootView(Context context) {
        super(context);
    }

    /** The root node of the last render; null before one. */
    public DXWidgetNode getExpandWidgetNode() {
        return expandWidgetNode;
    }

    void setExpandWidgetNode(DXWidgetNode expandWidgetNode) {
        this.expandWidgetNode = expandWidgetNode;
    }
}
