package com.alibaba.android.dingtalkui.button;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.alibaba.android.rimet.R;

/**
 * The dialog kit's search button: a field-like button reading "Search" that opens a search page
 * when tapped (its host sets the click).
 */
public class DtSearchButton extends TextView {

    public DtSearchButton(Context context) {
        this(context, null);
    }

    public DtSearchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setText(R.string.dt_search_button_hint);
        setTextColor(0xFF747677);
        setBackgroundColor(0xFFF2F2F6);
        setClickable(true);
    }
}
