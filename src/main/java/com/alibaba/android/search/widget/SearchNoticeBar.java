package com.alibaba.android.search.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The notice the server sends with the contact results, shown above them; hidden without one.
 */
public class SearchNoticeBar extends TextView {

    public SearchNoticeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSearchTipsObject(Object tips) {
        setText(tips == null ? "" : String.valueOf(tips));
        setVisibility(tips == null ? GONE : VISIBLE);
    }
}
