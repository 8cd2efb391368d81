package com.alibaba.android.dingtalk.circle.profession.interactive;

import com.alibaba.android.dingtalk.interactivecard.CardInfo;

/** A card of the circle feed; a local card keeps its local data here. */
public class PCCardInfo implements CardInfo {
    public long cardId;
    public String appId;
    public String widgetName;
    public String data;
    public String privateData;
    public long cardVersion;
    public String uniqueId;
    public int widgetType;
    public double height;
    private String localData;

    @Override
    public long getCardId() {
        return cardId;
    }

    public void setCardId(long cardId) {
        this.cardId = cardId;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public int getWidgetType() {
        return widgetType;
    }

    @Override
    public String getAppId() {
        return appId;
    }

    @Override
    public String getWidgetName() {
        return widgetName;
    }

    @Override
    public String getData() {
        return data;
    }

    @Override
    public String getPrivateData() {
        return privateData;
    }

    @Override
    public long getCardVersion() {
        return cardVersion;
    }

    @Override
    public String getLocalData() {
        return localData;
    }

    public void setLocalData(String localData) {
        this.localData = localData;
    }
}
