package com.alibaba.android.dingtalk.interactivecard.datacenter.models;

import com.alibaba.android.dingtalk.interactivecard.CardInfo;

import java.util.Map;

/** A card instance and the context it is shown in (platform, business id, conversation). */
public class CardRequestObject {
    public long cardInstanceId;
    public Map<String, String> context;
    public String uniqueId;
    public String scene;
    /** The host's own card, when the host keeps it (search, circle). */
    public CardInfo mCardInfo;

    public static CardRequestObject createObject(long cardInstanceId, Map<String, String> context) {
        CardRequestObject object = new CardRequestObject();
        object.cardInstanceId = cardInstanceId;
        object.context = context;
        return object;
    }

    public static CardRequestObject createObject(long cardInstanceId, String uniqueId, String scene) {
        CardRequestObject object = new CardRequestObject();
        object.cardInstanceId = cardInstanceId;
        object.uniqueId = uniqueId;
        object.scene = scene;
        return object;
    }
}
