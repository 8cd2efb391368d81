package com.alibaba.alimei.mail.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import unnamed.R;

/**
 * The bar over the quoted mail of a reply or forward: 0 the quoted body is in, 1 it is loading,
 * 3 it could not be loaded, 4 it could not be loaded and its sender is outside the account's domain.
 */
public class QuotedBarView extends TextView {

    private int status = 1;

    public QuotedBarView(Context context) {
        this(context, null);
    }

    public QuotedBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setQuotedBarStatus(1);
    }

    public void setQuotedBarStatus(int status) {
        this.status = status;
        switch (status) {
            case 0:
                setVisibility(GONE);
                break;
            case 3:
                setVisibility(VISIBLE);
                setText(R.string.dt_cmail_quoted_load_failed);
                break;
            case 4:
                setVisibility(VISIBLE);
                setText(R.string.dt_cmail_quoted_load_failed_external);
                break;
            default:
                setVisibility(VISIBLE);
                setText(R.string.dt_cmail_quoted_loading);
                break;
        }
    }

    public int getQuotedBarStatus() {
        return status;
    }
}
