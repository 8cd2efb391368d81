package com.alibaba.android.dingtalkbase.dingui.rds;

import android.content.Context;

import com.alibaba.android.dingtalkbase.widgets.views.ads.AdsView;

import unnamed.AdsData;

/**
 * The red mark of a row, shown from its ads object.
 */
public class DtAdsView extends AdsView {
    public DtAdsView(Context context) {
        super(context);
    }

    public void setAdsObject(AdsData data) {
        bindData(data);
    }
}
