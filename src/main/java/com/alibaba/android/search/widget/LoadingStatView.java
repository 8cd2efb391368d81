package com.alibaba.android.search.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The loading row of the search page: shown while state is 1 (loading); a tap asks for a reload.
 */
public class LoadingStatView extends TextView {

    public LoadingStatView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setReloadClickListener(OnClickListener listener) {
        setOnClickListener(listener);
    }

    public void setState(int state) {
        setVisibility(state == 1 ? VISIBLE : GONE);
    }
}
