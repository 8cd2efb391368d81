package com.alibaba.android.dingtalk.interactivecard.datacenter.models;

import java.util.Map;

/** A card instance and the context it is shown in (platform, business id, conversation). */
public class CardRequestObject {
    public long cardInstanceId;
    public Map<String, String> context;

    public static CardRequestObject createObject(long cardInstanceId, Map<String, String> context) {
        CardRequestObject object = new CardRequestObject();
        object.cardInstanceId = cardInstanceId;
        object.context = context;
        return object;
    }
}
