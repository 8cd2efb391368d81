package com.alibaba.android.user.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.dingtalk.runtimebase.web.WebViewInterface;

/** The work phone card's icon: a tap opens the card's page set by {@link #setClickUrl(String)}. */
public class DingSimCardView extends ImageView implements View.OnClickListener {

    private String mClickUrl;

    public DingSimCardView(Context context) {
        this(context, null);
    }

    public DingSimCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public void setClickUrl(String url) {
        mClickUrl = url;
    }

    @Override
    public void onClick(View v) {
        if (!TextUtils.isEmpty(mClickUrl)) {
            WebViewInterface.getInstance().openUrl(getContext(), mClickUrl, null);
        }
    }
}
