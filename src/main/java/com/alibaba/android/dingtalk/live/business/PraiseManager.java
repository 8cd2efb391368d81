package com.alibaba.android.dingtalk.live.business;

import android.content.Context;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

/**
 * The praise (thumb-up) button of a live and its count: a tap adds one praise, unless praising is
 * turned off for the live.
 */
public final class PraiseManager {
    private final Context context;
    public boolean showFavor;
    public String liveUuid;
    private View favorView;
    private TextView countView;
    private long praiseCount;
    private boolean thumbupDisabled;

    public PraiseManager(Context context) {
        this.context = context;
    }

    public void bindViews(ViewStub favorStub, ViewStub countStub) {
        if (!showFavor || favorStub == null || countStub == null) {
            return;
        }
        favorView = favorStub.inflate();
        countView = (TextView) countStub.inflate();
        favorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!thumbupDisabled) {
                    setPraiseCount(praiseCount + 1);
                }
            }
        });
        updateViews();
    }

    public void setPraiseCount(long count) {
        praiseCount = Math.max(praiseCount, count);
        updateViews();
    }

    /** The server's switch of praising for the person. */
    public void setPraiseCount(unnamed.LinkMicConfig likeConfig) {
        if (likeConfig != null) {
            setThumbupDisabled(!likeConfig.enabled);
        }
    }

    public void setThumbupDisabled(boolean disabled) {
        thumbupDisabled = disabled;
        updateViews();
    }

    private void updateViews() {
        if (favorView != null) {
            favorView.setVisibility(thumbupDisabled ? View.GONE : View.VISIBLE);
            countView.setVisibility(thumbupDisabled || praiseCount <= 0 ? View.GONE : View.VISIBLE);
            countView.setText(String.valueOf(praiseCount));
        }
    }

    public void release() {
        if (favorView != null) {
            favorView.setOnClickListener(null);
        }
    }
}
