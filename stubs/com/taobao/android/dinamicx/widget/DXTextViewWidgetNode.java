// Stands in for DinamicX's text node (the maker's dynamic layout engine, which can't be had): a node
// whose view is a text view, with its text and text size (pixels). No engine runs templates here,
// so no template gives it text.
package com.taobao.android.dinamicx.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

public class DXTextViewWidgetNode extends DXWidgetNode {

    @Override
    public DXWidgetNode build(Object context) {
        return new DXTextViewWidgetNode();
    }

    private CharSequence text;
    private float textSize;

    @Override
    public View onCreateView(Context context) {
        return new TextView(context);
    }

    @Override
    public void onRenderView(Context context, View view) {
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
            if (textSize > 0) {
                ((TextView) view).setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, textSize);
            }
        }
    }

    public CharSequence getText() {
        return text;
    }

    public void setText(CharSequence text) {
        this.text = text;
    }

    public float getTextSize() {
        return textSize;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }
}