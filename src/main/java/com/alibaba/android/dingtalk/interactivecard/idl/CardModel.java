package com.alibaba.android.dingtalk.interactivecard.idl;

import com.alibaba.android.dingtalk.interactivecard.CardInfo;
import com.selrovel.idl.FieldId;

/** A card instance as the card service sends it; the local data is the device's own. */
public class CardModel implements CardInfo {
    @FieldId(1)
    public Long cardId;
    @FieldId(2)
    public String appId;
    @FieldId(3)
    public String widgetName;
    @FieldId(4)
    public String data;
    @FieldId(5)
    public String privateData;
    @FieldId(6)
    public Long cardVersion;
    public String localData;

    @Override
    public long getCardId() {
        return cardId == null ? 0L : cardId;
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
        return cardVersion == null ? 0L : cardVersion;
    }

    @Override
    public String getLocalData() {
        return localData;
    }
}
