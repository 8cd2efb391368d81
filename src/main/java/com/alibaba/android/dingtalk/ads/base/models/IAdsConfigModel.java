package com.alibaba.android.dingtalk.ads.base.models;

import java.util.List;

/**
 * A node of the ads config tree: a widget, the ads position it shows and the widgets under it.
 */
public interface IAdsConfigModel {
    String getWidgetId();

    String getAdsId();

    List<? extends IAdsConfigModel> getSub();
}
