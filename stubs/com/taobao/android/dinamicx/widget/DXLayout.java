// Stands in for DinamicX's layout node (the maker's dynamic layout engine): a node holding child
// nodes, with the flags of the properties its template set.
package com.taobao.android.dinamicx.widget;

public class DXLayout extends DXWidgetNode {
    public int propertyInitFlag;
}
