// Stands in for DinamicX's layout node (the maker's dynamic layout engine): a node holding child
// nodes, with the flags of the properties its template set.
package com.taobao.android.dinamicx.widget;

public class DXLayout extends DXWidgetNode {
    public int propertyInitFlag;

    // The layout's child nodes, in their template's order (part loose: the flow layout).
    private final java.util.List<DXWidgetNode> children = new java.util.ArrayList<DXWidgetNode>();

    public void addChild(DXWidgetNode child) {
        children.add(child);
    }

    public int getChildrenCount() {
        return children.size();
    }

    public DXWidgetNode getChildAt(int index) {
        return children.get(index);
    }
}
