package com.alibaba.android.dingtalk.circle.profession.userhome;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.alibaba.android.dingtalk.circle.profession.idl.object.CCPersonalPageResponseObject;

/** The statistics row of a user's home page header; hidden while no page is bound. */
public class UserProfileStatisticsView extends LinearLayout {
    public CCPersonalPageResponseObject page;
    public boolean isMyself;
    public boolean compact;
    public boolean showFans;

    public UserProfileStatisticsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStatistics(CCPersonalPageResponseObject page, boolean isMyself, boolean compact, boolean showFans) {
        this.page = page;
        this.isMyself = isMyself;
        this.compact = compact;
        this.showFans = showFans;
        setVisibility(page == null ? GONE : VISIBLE);
    }
}
