// Stands in for DinamicX's fast text node (the maker's dynamic layout engine, which can't be had):
// a text node that the engine draws without a text view; here it renders as the text node does.
package com.taobao.android.dinamicx.widget;

public class DXFastTextWidgetNode extends DXTextViewWidgetNode {

    @Override
    public DXWidgetNode build(Object context) {
        return new DXFastTextWidgetNode();
    }
}
