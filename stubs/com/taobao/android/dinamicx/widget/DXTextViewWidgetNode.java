// Stands in for DinamicX's text node (the maker's dynamic layout engine, which can't be had): a node
// whose view is a text view. No engine runs templates here, so no template gives it text.
package com.taobao.android.dinamicx.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

public class DXTextViewWidgetNode extends DXWidgetNode {

    @Override
    public DXWidgetNode build(Object context) {
        return new DXTextViewWidgetNode();
    }

    @Override
    public View onCreateView(Context context) {
        return new TextView(context);
    }
}
