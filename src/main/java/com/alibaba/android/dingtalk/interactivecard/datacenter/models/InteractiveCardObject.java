package com.alibaba.android.dingtalk.interactivecard.datacenter.models;

import com.alibaba.android.dingtalk.interactivecard.CardInfo;

/**
 * A card instance a host platform shows by its id (the profile page's cards): the widget it
 * draws, the platform and the business id there. Its data comes from the card service.
 */
public class InteractiveCardObject implements CardInfo {
    public long cardInstanceId;
    public String platformBizId;
    public String distPlatform;
    public String widgetName;

    @Override
    public long getCardId() {
        return cardInstanceId;
    }

    @Override
    public String getAppId() {
        return null;
    }

    @Override
    public String getWidgetName() {
        return widgetName;
    }

    @Override
    public String getData() {
        return null;
    }

    @Override
    public String getPrivateData() {
        return null;
    }

    @Override
    public long getCardVersion() {
        return 0;
    }

    @Override
    public String getLocalData() {
        return null;
    }
}
