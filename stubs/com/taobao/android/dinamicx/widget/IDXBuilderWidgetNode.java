// Stands in for DinamicX's widget builder (the maker's dynamic layout engine): makes a template's
// node of one widget type.
package com.taobao.android.dinamicx.widget;

public interface IDXBuilderWidgetNode {
    DXWidgetNode build(Object context);
}
