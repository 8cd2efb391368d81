package com.alibaba.android.dingtalkbase.uidic.cells;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.widgets.views.ads.AdsView;

/**
 * A list cell of an optional picture, a title, a content text at its end and the mark of an ads
 * slot.
 */
public class C1T1TextCell extends LinearLayout implements Cell {
    private final ImageView leftImage;
    private final TextView titleView;
    private final TextView contentView;
    private final AdsView indicatorView;
    private String leftImageUrl;

    public C1T1TextCell(Context context) {
        this(context, null);
    }

    public C1T1TextCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setMinimumHeight((int) (48 * context.getResources().getDisplayMetrics().density));
        leftImage = new ImageView(context);
        leftImage.setVisibility(GONE);
        addView(leftImage);
        titleView = new TextView(context);
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        if (attrs != null) {
            android.content.res.TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
            titleView.setText(a.getText(0));
            a.recycle();
        }
        contentView = new TextView(context);
        addView(contentView);
        indicatorView = new AdsView(context);
        addView(indicatorView);
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public CharSequence getTitle() {
        return titleView.getText();
    }

    public void setContent(CharSequence content) {
        contentView.setText(content);
    }

    public CharSequence getContent() {
        return contentView.getText();
    }

    public void setBottomDivider(int visibility, DividerAlign align) {
    }

    public AdsView getIndicatorView() {
        return indicatorView;
    }

    /** The picture at the start of the cell, loaded from the url. */
    public void setLeftImageUrl(String url) {
        leftImageUrl = url;
        leftImage.setVisibility(url == null ? GONE : VISIBLE);
    }
}
