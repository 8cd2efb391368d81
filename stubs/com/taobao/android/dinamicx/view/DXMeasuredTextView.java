// Stands in for DinamicX's measuring text view (the maker's dynamic layout engine): a text view whose
// measure a text node may call directly, to learn the size of its text.
package com.taobao.android.dinamicx.view;

import android.content.Context;
import android.widget.TextView;

public class DXMeasuredTextView extends TextView {

    public DXMeasuredTextView(Context context) {
        super(context);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
