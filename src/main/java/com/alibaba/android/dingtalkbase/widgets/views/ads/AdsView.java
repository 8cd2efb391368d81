package com.alibaba.android.dingtalkbase.widgets.views.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import unnamed.AdsData;

/**
 * The mark of an ads slot on an entrance: shown while the slot's data says so.
 */
public class AdsView extends TextView {
    public AdsView(Context context) {
        this(context, null);
    }

    public AdsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    public void bindData(AdsData data) {
        setVisibility(data != null && data.isShow ? VISIBLE : GONE);
    }

    /** Shows the mark of the data: its number in the number style, else its text. */
    public void showAds(AdsData data) {
        if (data == null) {
            setVisibility(GONE);
            return;
        }
        setText(data.styleType == AdsStyleType.STYLE_NUM.getValue() ? String.valueOf(data.number) : data.text);
        setVisibility(VISIBLE);
    }
}
