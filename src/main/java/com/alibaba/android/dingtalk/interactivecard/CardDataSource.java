package com.alibaba.android.dingtalk.interactivecard;

import com.alibaba.android.dingtalk.interactivecard.datacenter.models.CardRequestObject;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

import unnamed.CardPreLoadCallback;

/** Where a card controller takes its cards from. */
public interface CardDataSource {
    CardInfo getCardInfo(long cardId);

    void refreshCardInfo(long cardId);

    void updateCardData(long cardId, JSONObject data);

    void updateCardData(CardRequestObject request, JSONObject data);

    void registerListener(CardChangeListener listener);

    void unregisterListener(CardChangeListener listener);

    void disposeCardById(List<Long> cardIds);

    void clearCard();

    CardInfo getCardInfo(CardRequestObject request);

    void refreshCardInfo(CardRequestObject request);

    void preLoadCards(List<CardRequestObject> requests, CardPreLoadCallback callback);
}
