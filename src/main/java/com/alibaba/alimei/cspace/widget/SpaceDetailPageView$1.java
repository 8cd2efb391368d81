package com.alibaba.alimei.cspace.widget;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

/** Told how the preview of a local file in the page went: on failure the page says it opens elsewhere. */
public final class SpaceDetailPageView$1 implements ApiEventListener<Void> {

    final SpaceDetailPageView page;

    public SpaceDetailPageView$1(SpaceDetailPageView page) {
        this.page = page;
    }

    @Override
    public void onDataReceived(Void data) {
        page.showExtendInfo(0);
    }

    @Override
    public void onException(String code, String reason) {
        page.showExtendInfo(6);
    }

    @Override
    public void onProgress(Void data, int progress) {
    }
}
